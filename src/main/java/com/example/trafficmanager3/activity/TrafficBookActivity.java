/*
 * Title-only screen; its menu title is handed to PlainActivity.
 */
package com.example.trafficmanager3.activity;

/**
 * 出行路书
 */
public class TrafficBookActivity extends PlainActivity {

    public TrafficBookActivity() {
        super("出行路书");
    }
}
