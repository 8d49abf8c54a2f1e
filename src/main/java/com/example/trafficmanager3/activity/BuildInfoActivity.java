/*
 * Title-only screen; its menu title is passed up to PlainActivity.
 */
package com.example.trafficmanager3.activity;

/**
 * 施工信息
 */
public class BuildInfoActivity extends PlainActivity {

    public BuildInfoActivity() {
        super("施工信息");
    }
}
