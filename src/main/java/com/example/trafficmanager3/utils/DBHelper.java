/*
 * Opens the traffic.db database once and keeps a single greenDAO session for the whole app. init
 * must run before getInstance, which otherwise returns null. Calling init again replaces the
 * instance with a new session.
 */
package com.example.trafficmanager3.utils;

import android.content.Context;

import com.example.trafficmanager3.entity.DaoMaster;
import com.example.trafficmanager3.entity.DaoSession;

/**
 * 本地数据库（greenDAO），App 启动时初始化
 */
public class DBHelper {
    private static final String DB_NAME = "traffic.db";
    private static DBHelper instance;
    private final DaoSession session;

    private DBHelper(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
        session = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static void init(Context context) {
        instance = new DBHelper(context.getApplicationContext());
    }

    public static DBHelper getInstance() {
        return instance;
    }

    public DaoSession getSession() {
        return session;
    }
}
