/*
 * Screen whose only code of its own hands a fixed title to the PlainActivity constructor.
 */
package com.example.trafficmanager3.activity;

/**
 * 我的车证
 */
public class MyCarDriverActivity extends PlainActivity {

    public MyCarDriverActivity() {
        super("我的车证");
    }
}
