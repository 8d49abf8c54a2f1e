/*
 * Manages one shared progress dialog. loading first removes any dialog still showing, then opens
 * an indeterminate one the user can't cancel; remove dismisses it and clears the reference.
 */
package com.example.trafficmanager3.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 网络请求时的等待框
 */
public class Loading {
    private static final Loading INSTANCE = new Loading();
    private ProgressDialog mDialog;

    public static Loading getInstance() {
        return INSTANCE;
    }

    public void loading(Context context) {
        remove();
        mDialog = ProgressDialog.show(context, null, "加载中...", true, false);
    }

    public void remove() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }
}
