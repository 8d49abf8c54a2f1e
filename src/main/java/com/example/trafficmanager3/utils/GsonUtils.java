/*
 * Parses JSON text into an instance of the given class, using one shared Gson object.
 */
package com.example.trafficmanager3.utils;

import com.google.gson.Gson;

public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
