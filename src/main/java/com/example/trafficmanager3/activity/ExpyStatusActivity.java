/*
 * Title-only screen that hands its menu title to PlainActivity.
 */
package com.example.trafficmanager3.activity;

/**
 * 高速路况
 */
public class ExpyStatusActivity extends PlainActivity {

    public ExpyStatusActivity() {
        super("高速路况");
    }
}
