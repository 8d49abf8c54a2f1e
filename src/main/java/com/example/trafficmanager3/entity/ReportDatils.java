/*
 * Holds a parsed violation list, where each MsgBean pairs the text wfmc with the number wfxw and
 * exposes both through read-only getters.
 */
package com.example.trafficmanager3.entity;

import java.util.List;

/**
 * 违法行为列表：{"status":1,"msg":[{"wfmc":"","wfxw":0}]}
 */
public class ReportDatils {
    private List<MsgBean> msg;

    public List<MsgBean> getMsg() {
        return msg;
    }

    public static class MsgBean {
        private String wfmc;
        /**
         * Kept as a double, the same type that NetManager.reportProblemInfo takes for wfxw.
         */
        private double wfxw;

        public String getWfmc() {
            return wfmc;
        }

        public double getWfxw() {
            return wfxw;
        }
    }
}
