/*
 * Title-only screen; PlainActivity shows this menu title.
 */
package com.example.trafficmanager3.activity;

/**
 * 限行信息
 */
public class LimitListActivity extends PlainActivity {

    public LimitListActivity() {
        super("限行信息");
    }
}
