/*
 * Sets up app-wide helpers once per process: the database and toast helpers get the application
 * context, and the network service gets the token returned by ConfigUtils.getUserToken.
 */
package com.example.trafficmanager3;

import android.app.Application;

import com.example.trafficmanager3.net.NetService;
import com.example.trafficmanager3.utils.ConfigUtils;
import com.example.trafficmanager3.utils.DBHelper;
import com.example.trafficmanager3.utils.ToastUtil;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        DBHelper.init(this);
        ToastUtil.init(this);
        NetService.getInstance().setUserToken(ConfigUtils.getUserToken(this));
    }
}
