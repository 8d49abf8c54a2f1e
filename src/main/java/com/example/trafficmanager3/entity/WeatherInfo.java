/*
 * Plain entity for one weather and driving-restriction snapshot: the temperatures and weather as
 * text, an integer air quality value, and the rule text for today and tomorrow. WeatherInfoDao
 * maps each field to a column and fills instances through the no-argument constructor and setters.
 * NetManager.getWeatherInfo also builds one from the data field of a server reply.
 */
package com.example.trafficmanager3.entity;

/**
 * 天气与限行，保存在本地数据库（WeatherInfoDao）
 */
public class WeatherInfo {
    /**
     * Null until the entity is stored; WeatherInfoDao copies the generated row id here after an
     * insert.
     */
    private Long id;
    private String lowestTemp;
    private String maxTemp;
    private String suggest;
    /**
     * A primitive int, so it can't be null and defaults to 0 when unset; its column is NOT NULL to
     * match.
     */
    private int airQuality;
    private String todayRule;
    private String tomorrowRule;
    private String weather;

    public WeatherInfo() {
    }

    public WeatherInfo(Long id, String lowestTemp, String maxTemp, String suggest, int airQuality,
                       String todayRule, String tomorrowRule, String weather) {
        this.id = id;
        this.lowestTemp = lowestTemp;
        this.maxTemp = maxTemp;
        this.suggest = suggest;
        this.airQuality = airQuality;
        this.todayRule = todayRule;
        this.tomorrowRule = tomorrowRule;
        this.weather = weather;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLowestTemp() {
        return lowestTemp;
    }

    public void setLowestTemp(String lowestTemp) {
        this.lowestTemp = lowestTemp;
    }

    public String getMaxTemp() {
        return maxTemp;
    }

    public void setMaxTemp(String maxTemp) {
        this.maxTemp = maxTemp;
    }

    public String getSuggest() {
        return suggest;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public int getAirQuality() {
        return airQuality;
    }

    public void setAirQuality(int airQuality) {
        this.airQuality = airQuality;
    }

    public String getTodayRule() {
        return todayRule;
    }

    public void setTodayRule(String todayRule) {
        this.todayRule = todayRule;
    }

    public String getTomorrowRule() {
        return tomorrowRule;
    }

    public void setTomorrowRule(String tomorrowRule) {
        this.tomorrowRule = tomorrowRule;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }
}
