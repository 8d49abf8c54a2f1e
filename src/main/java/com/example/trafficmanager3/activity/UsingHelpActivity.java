/*
 * Title-only screen; the menu title is shown by PlainActivity.
 */
package com.example.trafficmanager3.activity;

/**
 * 使用帮助
 */
public class UsingHelpActivity extends PlainActivity {

    public UsingHelpActivity() {
        super("使用帮助");
    }
}
