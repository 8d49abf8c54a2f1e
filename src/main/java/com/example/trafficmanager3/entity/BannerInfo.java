/*
 * Plain holder for one banner: the image address that HomeBannerAdapter loads and a target URL.
 */
package com.example.trafficmanager3.entity;

/**
 * 首页轮播
 */
public class BannerInfo {
    private String image;
    private String targetUrl;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
