/*
 * Sends every request as a form POST through one shared OkHttp client. The stored user token is
 * added as a token field ahead of the caller's fields, and fields with null values are skipped.
 * The callback parses the response on the OkHttp worker thread, and the result or error is then
 * posted through a Handler, so onResponse and onError run on the main thread. A non-2xx reply or
 * an exception during parsing goes to the same error path as a network failure.
 */
package com.example.trafficmanager3.net;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 执行网络请求：表单 POST，附带用户 token；在子线程解析，在主线程回调。
 * 系统属性 traffic.api（如 http://127.0.0.1:8090）替换地址中的 https://traffic-api.example。
 */
public class NetService {
    private static final String API_HOST = "https://traffic-api.example";
    private static final NetService INSTANCE = new NetService();

    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by setUserToken and read on each post; while it is null, no token field is sent.
     */
    private String mUserToken;

    public static NetService getInstance() {
        return INSTANCE;
    }

    public void setUserToken(String token) {
        mUserToken = token;
    }

    public static String resolve(String url) {
        String api = System.getProperty("traffic.api");
        // Only URLs that begin with the default host are rewritten: the rest of the URL is
        // appended to the property value, so the path is kept unchanged. An unset or empty
        // property leaves the URL as it is.
        if (api != null && !api.isEmpty() && url.startsWith(API_HOST)) {
            return api + url.substring(API_HOST.length());
        }
        return url;
    }

    @SuppressWarnings("unchecked")
    public void post(String url, Map<String, String> params, final Callback callback) {
        FormBody.Builder body = new FormBody.Builder();
        if (mUserToken != null) {
            body.add("token", mUserToken);
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        Request request = new Request.Builder().url(resolve(url)).post(body.build()).build();
        mClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e, 0);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response's code is : " + response.code());
                    }
                    final Object result = callback.parseNetworkResponse(response, 0);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, 0);
                        }
                    });
                } catch (final Exception e) {
                    // Exceptions other than IOException are wrapped, so onFailure, and through it
                    // onError, always receives an IOException.
                    onFailure(call, e instanceof IOException ? (IOException) e : new IOException(e));
                } finally {
                    // Closed on every branch, failures included, which releases the connection.
                    response.close();
                }
            }
        });
    }
}
