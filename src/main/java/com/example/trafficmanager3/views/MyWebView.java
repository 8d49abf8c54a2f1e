/*
 * Layout-inflatable view that adds nothing to the com.tencent.smtt.sdk WebView it extends.
 */
package com.example.trafficmanager3.views;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * X5 WebView
 */
public class MyWebView extends WebView {

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
