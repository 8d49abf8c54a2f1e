// Stand-in for the HTTPCaller library (not served): downloads a file over OkHttp and reports the
// progress on the main thread.
package com.ansen.http.net;

import android.os.Handler;
import android.os.Looper;

import io.github.lizhangqu.coreprogress.ProgressUIListener;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HTTPCaller {
    private static final HTTPCaller INSTANCE = new HTTPCaller();
    private final OkHttpClient mClient = new OkHttpClient();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static HTTPCaller getInstance() {
        return INSTANCE;
    }

    public void downloadFile(String url, final String saveFilePath, Map<String, String> headers,
                             final ProgressUIListener listener) {
        Request.Builder request = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.header(header.getKey(), header.getValue());
            }
        }
        mClient.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final long total = response.body().contentLength();
                final long start = System.currentTimeMillis();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onUIProgressStart(total);
                    }
                });
                byte[] buffer = new byte[8192];
                long done = 0;
                try (InputStream in = response.body().byteStream();
                     OutputStream out = new FileOutputStream(saveFilePath)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        final long numBytes = done;
                        final float seconds = Math.max(1, System.currentTimeMillis() - start) / 1000f;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onUIProgressChanged(numBytes, total,
                                        total > 0 ? (float) numBytes / total : 0, numBytes / seconds);
                            }
                        });
                    }
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onUIProgressFinish();
                    }
                });
            }
        });
    }
}
