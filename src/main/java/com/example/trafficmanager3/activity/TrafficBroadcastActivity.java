/*
 * Title-only screen that gives PlainActivity its menu title.
 */
package com.example.trafficmanager3.activity;

/**
 * 路况直播
 */
public class TrafficBroadcastActivity extends PlainActivity {

    public TrafficBroadcastActivity() {
        super("路况直播");
    }
}
