/*
 * Static helpers for validation, casting, date and location text, file paths, weekday names, air
 * quality labels and weather icons; the weekday table is the only static state.
 */
package com.example.trafficmanager3.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.example.trafficmanager3.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Utils {

    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * 11 位手机号，1 开头，第二位 3-9
     */
    public static boolean isPhoneNumber(String num) {
        // String.matches tests the whole string, so there must be exactly 11 digits and nothing
        // else; a number whose second digit is 2 fails.
        return num != null && num.matches("1[3-9]\\d{9}");
    }

    @SuppressWarnings("unchecked")
    public static <T> T cast(Object obj) {
        // The cast is unchecked: a wrong target type fails only where the result is used, with a
        // ClassCastException.
        return (T) obj;
    }

    public static <T> T notNullCheck(T obj) {
        if (obj == null) {
            throw new NullPointerException("data is null");
        }
        return obj;
    }

    /**
     * @param pattern 为 null 时用 yyyy-MM-dd HH:mm:ss
     */
    public static String formatUTC(long time, String pattern) {
        if (TextUtils.isEmpty(pattern)) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static String getLocationStr(AMapLocation location) {
        if (location == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // Code 0 is treated as success; any other code prints the code and its info instead of
        // coordinates.
        if (location.getErrorCode() == 0) {
            sb.append("定位成功" + "\n");
            sb.append("经    度    : " + location.getLongitude() + "\n");
            sb.append("纬    度    : " + location.getLatitude() + "\n");
            sb.append("区    域    : " + location.getDistrict() + "\n");
            sb.append("地    址    : " + location.getAddress() + "\n");
        } else {
            sb.append("定位失败" + "\n");
            sb.append("错误码:" + location.getErrorCode() + "\n");
            sb.append("错误信息:" + location.getErrorInfo() + "\n");
        }
        sb.append("定位时间: " + formatUTC(location.getTime(), null) + "\n");
        return sb.toString();
    }

    /**
     * 下载文件的保存路径：外部存储下载目录 + 地址中的文件名
     */
    public static String getSaveFilePath(String url) {
        // With no slash, lastIndexOf gives -1, so the whole url becomes the name; a trailing slash
        // gives an empty name and thus the directory path itself.
        String name = url.substring(url.lastIndexOf('/') + 1);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        return new File(dir, name).getAbsolutePath();
    }

    public static String getWeekDay() {
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives the table
        // index: Monday, value 2, maps to index 1.
        return WEEK_DAYS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * PM2.5 数值转为空气质量描述
     */
    public static String pm2String(int pm) {
        // Upper bounds are inclusive: 35 is still in the best band, 80 falls in the third band
        // (above 75, at most 115), and anything over 250 gets the last label.
        if (pm <= 35) {
            return "空气优";
        } else if (pm <= 75) {
            return "空气良";
        } else if (pm <= 115) {
            return "轻度污染";
        } else if (pm <= 150) {
            return "中度污染";
        } else if (pm <= 250) {
            return "重度污染";
        }
        return "严重污染";
    }

    public static Bitmap getWeatherIco(Context context, String weather) {
        int res = R.mipmap.weather_sunny;
        // Checked in the order snow, rain, then cloud or overcast, so text containing both snow
        // and rain shows the snow icon; text with no match keeps the sunny icon.
        if (weather.contains("雪")) {
            res = R.mipmap.weather_snow;
        } else if (weather.contains("雨")) {
            res = R.mipmap.weather_rain;
        } else if (weather.contains("云") || weather.contains("阴")) {
            res = R.mipmap.weather_cloudy;
        }
        return BitmapFactory.decodeResource(context.getResources(), res);
    }
}
