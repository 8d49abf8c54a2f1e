/*
 * Title-only screen whose menu title goes to PlainActivity.
 */
package com.example.trafficmanager3.activity;

/**
 * 实时路况
 */
public class RealTimeTraffic extends PlainActivity {

    public RealTimeTraffic() {
        super("实时路况");
    }
}
