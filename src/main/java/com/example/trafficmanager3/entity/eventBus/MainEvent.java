/*
 * Event object whose type code, such as TYPE_LOGIN_NEED, tells the receiver what to do.
 */
package com.example.trafficmanager3.entity.eventBus;

/**
 * 发给 MainActivity 的事件
 */
public class MainEvent {
    public static final int TYPE_LOGIN_NEED = 1;

    public int type;

    public MainEvent(int type) {
        this.type = type;
    }
}
