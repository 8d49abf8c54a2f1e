/*
 * Mutable holder for a request outcome: a result object, a status code, a message and a
 * NetConstants error code. Each is set and read on its own, with no checks.
 */
package com.example.trafficmanager3.net;

/**
 * 通过 EventBus 发给 MainActivity 的请求结果，MainActivity 显示其 msg
 */
public class HttpResultMsg {
    /**
     * Typed as Object, so a reader has to cast it to the type it expects.
     */
    private Object obj;
    private int statusCode;
    private String msg;
    private NetConstants.NetErrorCode errorCode;

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public NetConstants.NetErrorCode getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(NetConstants.NetErrorCode errorCode) {
        this.errorCode = errorCode;
    }
}
