/*
 * ImageView for the home weather icon that only passes its layout attributes on to ImageView.
 */
package com.example.trafficmanager3.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 首页天气图标
 */
public class WeatherImage extends ImageView {

    public WeatherImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
