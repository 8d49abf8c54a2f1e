/*
 * Plain entity for the logged-in user that UserInfoDao maps column by column; the no-argument
 * constructor and setters let the DAO fill an existing instance.
 */
package com.example.trafficmanager3.entity;

/**
 * 登录用户，保存在本地数据库（UserInfoDao）
 */
public class UserInfo {
    /**
     * Null until the entity is stored; UserInfoDao then writes the generated row id back here.
     */
    private Long id;
    private String token;
    private String phoneNum;

    public UserInfo() {
    }

    public UserInfo(Long id, String token, String phoneNum) {
        this.id = id;
        this.token = token;
        this.phoneNum = phoneNum;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
