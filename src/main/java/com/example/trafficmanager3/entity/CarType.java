/*
 * Holds the msg array of the vehicle type response shown in the Javadoc. Each entry has vname and
 * vzdid, readable only through getters.
 */
package com.example.trafficmanager3.entity;

import java.util.List;

/**
 * 车辆类型列表：{"status":1,"msg":[{"vname":"","vzdid":""}]}
 */
public class CarType {
    private List<MsgBean> msg;

    public List<MsgBean> getMsg() {
        return msg;
    }

    public static class MsgBean {
        private String vname;
        private String vzdid;

        public String getVname() {
            return vname;
        }

        public String getVzdid() {
            return vzdid;
        }
    }
}
