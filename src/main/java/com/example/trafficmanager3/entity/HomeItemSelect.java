/*
 * Immutable grid item: a drawable resource id for the icon, which HomeMenuAdapter passes to
 * setImageResource, and the label text.
 */
package com.example.trafficmanager3.entity;

/**
 * 首页九宫格的一项
 */
public class HomeItemSelect {
    private int icon;
    private String name;

    public HomeItemSelect(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
