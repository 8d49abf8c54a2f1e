/*
 * Maps WeatherInfo to the WEATHER_INFO SQLite table for greenDAO. Properties sets the order of the
 * eight columns, and createTable, bindValues and readEntity all follow it: bind positions are one
 * higher than each ordinal, and cursor reads are relative to an offset. The two-argument
 * readEntity creates an empty entity and fills it through the three-argument form, so field
 * reading is written only once. The row id is written back into the entity after an insert, which
 * makes later updates by key possible.
 */
package com.example.trafficmanager3.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WEATHER_INFO", written the way greenDAO generates it.
 */
public class WeatherInfoDao extends AbstractDao<WeatherInfo, Long> {

    public static final String TABLENAME = "WEATHER_INFO";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LowestTemp = new Property(1, String.class, "lowestTemp", false, "LOWEST_TEMP");
        public final static Property MaxTemp = new Property(2, String.class, "maxTemp", false, "MAX_TEMP");
        public final static Property Suggest = new Property(3, String.class, "suggest", false, "SUGGEST");
        /**
         * The only primitive property; its column is declared NOT NULL, unlike the text columns.
         */
        public final static Property AirQuality = new Property(4, int.class, "airQuality", false, "AIR_QUALITY");
        public final static Property TodayRule = new Property(5, String.class, "todayRule", false, "TODAY_RULE");
        public final static Property TomorrowRule = new Property(6, String.class, "tomorrowRule", false, "TOMORROW_RULE");
        public final static Property Weather = new Property(7, String.class, "weather", false, "WEATHER");
    }

    public WeatherInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here must match the Properties ordinals, because bindValues and
        // readEntity work by position rather than by name.
        db.execSQL("CREATE TABLE " + constraint + "\"WEATHER_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"LOWEST_TEMP\" TEXT," +
                "\"MAX_TEMP\" TEXT," +
                "\"SUGGEST\" TEXT," +
                "\"AIR_QUALITY\" INTEGER NOT NULL ," +
                "\"TODAY_RULE\" TEXT," +
                "\"TOMORROW_RULE\" TEXT," +
                "\"WEATHER\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEATHER_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WeatherInfo entity) {
        // Clearing first matters because the statement is reused: a null text field below is
        // skipped and so becomes NULL, not the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // These fields are bound at position i + 2, so lowestTemp goes to 2, maxTemp (i = 1) to 3
        // and suggest to 4.
        String[] texts = {entity.getLowestTemp(), entity.getMaxTemp(), entity.getSuggest()};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                stmt.bindString(i + 2, texts[i]);
            }
        }
        // Always bound, since an int can't be null and the column rejects NULL.
        stmt.bindLong(5, entity.getAirQuality());
        // These fields are bound at position i + 6, so weather (i = 2) lands on 8, the last
        // column.
        String[] rules = {entity.getTodayRule(), entity.getTomorrowRule(), entity.getWeather()};
        for (int i = 0; i < rules.length; i++) {
            if (rules[i] != null) {
                stmt.bindString(i + 6, rules[i]);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WeatherInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public WeatherInfo readEntity(Cursor cursor, int offset) {
        WeatherInfo entity = new WeatherInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WeatherInfo entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setLowestTemp(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMaxTemp(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSuggest(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // No null check here: the column is NOT NULL and the field is a primitive int.
        entity.setAirQuality(cursor.getInt(offset + 4));
        entity.setTodayRule(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTomorrowRule(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWeather(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(WeatherInfo entity, long rowId) {
        // Storing the generated id makes hasKey true and lets getKey return it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WeatherInfo entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(WeatherInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
