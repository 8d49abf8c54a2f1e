/*
 * Session with one DAO per entity. Each DAO gets its own copy of the master's config with the
 * chosen identity scope. Each is registered against its entity class, so the session's generic
 * calls can find it.
 */
package com.example.trafficmanager3.entity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session of the DAOs, written the way greenDAO generates it.
 */
public class DaoSession extends AbstractDaoSession {

    private final UserInfoDao userInfoDao;
    private final WeatherInfoDao weatherInfoDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope per session instead of sharing it through the master's
        // config map.
        DaoConfig userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);
        DaoConfig weatherInfoDaoConfig = daoConfigMap.get(WeatherInfoDao.class).clone();
        weatherInfoDaoConfig.initIdentityScope(type);

        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        weatherInfoDao = new WeatherInfoDao(weatherInfoDaoConfig, this);

        // Maps each entity class to its DAO for the generic insert and load methods of
        // AbstractDaoSession.
        registerDao(UserInfo.class, userInfoDao);
        registerDao(WeatherInfo.class, weatherInfoDao);
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public WeatherInfoDao getWeatherInfoDao() {
        return weatherInfoDao;
    }
}
