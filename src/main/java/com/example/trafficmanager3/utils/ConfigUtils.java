/*
 * Reads and writes the user token in the private "config" preferences under a single key.
 */
package com.example.trafficmanager3.utils;

import android.content.Context;

/**
 * 保存在 SharedPreferences 中的配置
 */
public class ConfigUtils {
    private static final String PREFS = "config";
    private static final String KEY_TOKEN = "user_token";

    public static String getUserToken(Context context) {
        // Returns an empty string rather than null when no token has been saved.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_TOKEN, "");
    }

    public static void setUserToken(Context context, String token) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_TOKEN, token).apply();
    }
}
