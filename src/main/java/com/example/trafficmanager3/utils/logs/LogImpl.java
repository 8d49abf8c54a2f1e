/*
 * A single shared LogImpl instance passes each debug or error message, with its tag, straight to
 * android.util.Log.
 */
package com.example.trafficmanager3.utils.logs;

import android.util.Log;

public class LogImpl {
    private static final LogImpl INSTANCE = new LogImpl();

    public static LogImpl getInstance() {
        return INSTANCE;
    }

    public void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
