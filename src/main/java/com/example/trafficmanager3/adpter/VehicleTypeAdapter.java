package com.example.trafficmanager3.adpter;

/**
 * 弹出列表（车辆类型），与 MyAdapter 相同
 */
public class VehicleTypeAdapter extends MyAdapter {
}
