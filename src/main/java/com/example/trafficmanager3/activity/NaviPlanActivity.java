/*
 * Screen whose only code of its own hands a fixed title to the PlainActivity constructor.
 */
package com.example.trafficmanager3.activity;

/**
 * 智能导航
 */
public class NaviPlanActivity extends PlainActivity {

    public NaviPlanActivity() {
        super("智能导航");
    }
}
