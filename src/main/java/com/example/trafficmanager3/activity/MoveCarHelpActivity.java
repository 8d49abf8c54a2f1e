/*
 * Screen whose only code of its own hands a fixed title to the PlainActivity constructor.
 */
package com.example.trafficmanager3.activity;

/**
 * 移车求助
 */
public class MoveCarHelpActivity extends PlainActivity {

    public MoveCarHelpActivity() {
        super("移车求助");
    }
}
