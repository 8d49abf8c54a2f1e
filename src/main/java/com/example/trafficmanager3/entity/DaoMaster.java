/*
 * Ties the UserInfo and WeatherInfo greenDAO tables into one schema. It creates or drops both
 * tables, registers both DAO classes so their configs sit in daoConfigMap, and opens sessions over
 * that map. DevOpenHelper creates the tables on first open. On any version change it drops and
 * recreates them, losing the stored rows.
 */
package com.example.trafficmanager3.entity;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1), written the way greenDAO generates it.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this value makes DevOpenHelper.onUpgrade run on the next open, which wipes both
     * tables.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * With ifNotExists true, tables that already exist are left as they are.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        UserInfoDao.createTable(db, ifNotExists);
        WeatherInfoDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        UserInfoDao.dropTable(db, ifExists);
        WeatherInfoDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration has to cover every DAO that DaoSession looks up, or daoConfigMap.get
        // returns null there.
        registerDaoClass(UserInfoDao.class);
        registerDaoClass(WeatherInfoDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default session uses a session identity scope, so the same row loaded twice gives
        // the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false is used because on a fresh database the tables cannot exist yet.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // The tables are dropped with ifExists true and then recreated; old rows are not
            // migrated.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
