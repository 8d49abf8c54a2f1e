/*
 * Base for the app's screens: each subclass supplies initData, and getContext returns the activity
 * itself for use inside anonymous listeners.
 */
package com.example.trafficmanager3.activity;

import android.support.v7.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    public abstract void initData();

    public BaseActivity getContext() {
        return this;
    }
}
