/*
 * Compresses a Bitmap to JPEG at quality 80 and returns the bytes as Base64 text with no line
 * breaks; a null bitmap gives null.
 */
package com.example.trafficmanager3.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class Base64Util {

    /**
     * JPEG 压缩后转为 Base64 文本
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
