/*
 * Mutable holder for four driver fields: idCard, fileNum, driverName and bankId. Each has a plain
 * getter and setter with no checks, so any field stays null until it is set.
 */
package com.example.trafficmanager3.entity;

/**
 * 驾驶证信息
 */
public class DriverInfo {
    private String idCard;
    private String fileNum;
    private String driverName;
    private String bankId;

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getFileNum() {
        return fileNum;
    }

    public void setFileNum(String fileNum) {
        this.fileNum = fileNum;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }
}
