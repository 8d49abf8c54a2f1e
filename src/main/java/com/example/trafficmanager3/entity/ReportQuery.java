/*
 * Holds the result of a report query as a total count plus a list of rows, where each row is a
 * flat set of string fields and one int. Both classes are plain Serializable holders whose getters
 * and setters store and return values with no checks or conversion. QueryReportAdapter reads four
 * row fields for display: WFXW_NAME, ILLT_TIME, ILLT_ADDRESS and ILLT_STATE_NAME.
 */
package com.example.trafficmanager3.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 查询报告信息bean类
 */
public class ReportQuery implements Serializable {

    /**
     * This is kept apart from rows; nothing here ties it to rows.size(), and it is 0 until set.
     */
    private int total;
    /**
     * This is null until setRows is called, so callers must handle null before handing it to
     * QueryReportAdapter, whose item count reads the list directly.
     */
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the stored list itself, so changes made through it also change this object.
     */
    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Also implements Serializable, so a ReportQuery can be serialized together with its rows when
     * the list type itself supports serialization.
     */
    public static class RowsBean implements Serializable {

        private String CARD_ID;
        private String ILLT_ADDRESS;
        private String ILLT_PIC1;
        private String ILLT_PIC2;
        private String ILLT_PIC3;
        /**
         * ILLT_STATE and ILLT_STATE_NAME are set independently of each other, and the adapter
         * shows only the name.
         */
        private String ILLT_STATE;
        private String ILLT_STATE_NAME;
        /**
         * Held as a String and shown unchanged by the adapter, with no parsing or formatting here.
         */
        private String ILLT_TIME;
        private String NAME;
        private String PHONE;
        private String PLATE_TYPE_NAME;
        private String PLAT_TEXT;
        /**
         * This is the only int field, so it defaults to 0 when never set, while every String field
         * defaults to null.
         */
        private int RN;
        private String WFXW_NAME;

        public String getCARD_ID() {
            return CARD_ID;
        }

        public void setCARD_ID(String CARD_ID) {
            this.CARD_ID = CARD_ID;
        }

        public String getILLT_ADDRESS() {
            return ILLT_ADDRESS;
        }

        public void setILLT_ADDRESS(String ILLT_ADDRESS) {
            this.ILLT_ADDRESS = ILLT_ADDRESS;
        }

        public String getILLT_PIC1() {
            return ILLT_PIC1;
        }

        public void setILLT_PIC1(String ILLT_PIC1) {
            this.ILLT_PIC1 = ILLT_PIC1;
        }

        public String getILLT_PIC2() {
            return ILLT_PIC2;
        }

        public void setILLT_PIC2(String ILLT_PIC2) {
            this.ILLT_PIC2 = ILLT_PIC2;
        }

        public String getILLT_PIC3() {
            return ILLT_PIC3;
        }

        public void setILLT_PIC3(String ILLT_PIC3) {
            this.ILLT_PIC3 = ILLT_PIC3;
        }

        public String getILLT_STATE() {
            return ILLT_STATE;
        }

        public void setILLT_STATE(String ILLT_STATE) {
            this.ILLT_STATE = ILLT_STATE;
        }

        public String getILLT_STATE_NAME() {
            return ILLT_STATE_NAME;
        }

        public void setILLT_STATE_NAME(String ILLT_STATE_NAME) {
            this.ILLT_STATE_NAME = ILLT_STATE_NAME;
        }

        public String getILLT_TIME() {
            return ILLT_TIME;
        }

        public void setILLT_TIME(String ILLT_TIME) {
            this.ILLT_TIME = ILLT_TIME;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public String getPHONE() {
            return PHONE;
        }

        public void setPHONE(String PHONE) {
            this.PHONE = PHONE;
        }

        public String getPLATE_TYPE_NAME() {
            return PLATE_TYPE_NAME;
        }

        public void setPLATE_TYPE_NAME(String PLATE_TYPE_NAME) {
            this.PLATE_TYPE_NAME = PLATE_TYPE_NAME;
        }

        public String getPLAT_TEXT() {
            return PLAT_TEXT;
        }

        public void setPLAT_TEXT(String PLAT_TEXT) {
            this.PLAT_TEXT = PLAT_TEXT;
        }

        public int getRN() {
            return RN;
        }

        public void setRN(int RN) {
            this.RN = RN;
        }

        public String getWFXW_NAME() {
            return WFXW_NAME;
        }

        public void setWFXW_NAME(String WFXW_NAME) {
            this.WFXW_NAME = WFXW_NAME;
        }
    }
}
