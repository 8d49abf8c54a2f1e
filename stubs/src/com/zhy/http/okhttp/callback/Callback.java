// Stand-in for okhttputils' Callback (library not served): the three members the app's
// AbsJsonHttpResponse overrides. NetService drives it: parseNetworkResponse off the main thread,
// then onResponse or onError on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
