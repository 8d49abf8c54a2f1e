/*
 * Title-only screen passing its menu title to PlainActivity.
 */
package com.example.trafficmanager3.activity;

/**
 * 快拍停车
 */
public class TakePhotoActivity extends PlainActivity {

    public TakePhotoActivity() {
        super("快拍停车");
    }
}
