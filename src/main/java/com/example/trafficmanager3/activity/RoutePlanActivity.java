/*
 * Title-only screen; PlainActivity displays this menu title.
 */
package com.example.trafficmanager3.activity;

/**
 * 出行换乘
 */
public class RoutePlanActivity extends PlainActivity {

    public RoutePlanActivity() {
        super("出行换乘");
    }
}
