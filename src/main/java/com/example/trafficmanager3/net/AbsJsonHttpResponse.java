/*
 * Handles the result of an HTTP call whose body is JSON and passes it to a
 * NetManager.RequestCallback and to the subclass. parseNetworkResponse runs first: it reads and
 * logs the body and checks its integer status field, posting a login-needed event on the default
 * EventBus when that status is 0. The string it returns then reaches onResponse, which hands it to
 * onSuccess. A failed call goes to onError, which reports a network issue.
 */
package com.example.trafficmanager3.net;

import com.example.trafficmanager3.entity.eventBus.MainEvent;
import com.example.trafficmanager3.utils.logs.LogImpl;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Http请求的抽象类，
 */
public abstract class AbsJsonHttpResponse extends Callback {
    private static final String TAG = "Net.AskSky";

    /**
     * May be null; parseNetworkResponse then skips reading the body and returns null.
     */
    private NetManager.RequestCallback callback;
    private boolean hideError;

    public AbsJsonHttpResponse(NetManager.RequestCallback callback) {
        this.callback = callback;
    }

    public AbsJsonHttpResponse(NetManager.RequestCallback callback, boolean hideError) {
        this.hideError = hideError;
        this.callback = callback;
    }

    /**
     * Returns the raw body text, or null when there is no callback or when reading or parsing
     * fails; onResponse turns a null into ERROR_UNKNOWN for the callback, if there is one.
     */
    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        String responseString = null;
        if (callback == null) {
            LogImpl.getInstance().e(TAG, "callback is null!");
        } else {
            try {
                // The body can be read only once, so this text serves both for parsing and as the
                // return value.
                responseString = response.body().string();
                LogImpl.getInstance().d(TAG, ">>>" + responseString);
                JSONObject jsonObject = new JSONObject(responseString);

                // A body that is not JSON or has no integer status throws here and ends in the
                // catch. A status of 0 still returns the body, so onSuccess runs as well.
                if (jsonObject.getInt("status") == 0) {
                    EventBus.getDefault().post(new MainEvent(MainEvent.TYPE_LOGIN_NEED));
                } else if (jsonObject.getInt("status") == 1) {
                } else {
                    if (jsonObject.has("msg")) {
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The text may already be set when parsing fails, so it is cleared here; a
                // non-JSON body then reaches onResponse as null and is reported as ERROR_UNKNOWN.
                responseString = null;
            }
        }
        return responseString;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        LogImpl.getInstance().d(TAG, e.toString());
        if (callback != null) {
            callback.onResult(NetConstants.NetErrorCode.ERROR_NETWORK_ISSUE, null);
        }
    }

    @Override
    public void onResponse(Object response, int id) {
        // response is the string that parseNetworkResponse returned.
        if (response != null) {
            try {
                // An exception from onSuccess is printed and the callback gets ERROR_JSON_PARSE.
                onSuccess(response.toString());
            } catch (Exception e) {
                e.printStackTrace();
                callback.onResult(NetConstants.NetErrorCode.ERROR_JSON_PARSE, null);
            }
        } else if (callback != null) {
            callback.onResult(NetConstants.NetErrorCode.ERROR_UNKNOWN, null);
        }
    }

    /**
     * 请求成功后的回调。
     * 在这里，连接断开的异常已经被拦截，网络请求得到的数据也将拦截业务错误导致的异常，不需要 catch。
     *
     * @param result JSON 原始数据
     */
    protected abstract void onSuccess(String result);
}
