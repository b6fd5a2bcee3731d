/*
 * Holds one battery's charging-bin number, battery code and charge level as plain strings. Each
 * field has a matching getter and setter that apply no checks or defaults.
 */
package com.priveno.jv.app.data.bean;

public class OperateBatteryDetail {
    private String chrgBinNo; // 充电仓号
    private String batteryCode; // 电池编号
    /**
     * Kept as text, so a caller doing arithmetic on it must parse it first and handle null or
     * non-numeric values.
     */
    private String battSoc; // 电池电量

    public String getChrgBinNo() {
        return chrgBinNo;
    }

    public void setChrgBinNo(String chrgBinNo) {
        this.chrgBinNo = chrgBinNo;
    }

    public String getBatteryCode() {
        return batteryCode;
    }

    public void setBatteryCode(String batteryCode) {
        this.batteryCode = batteryCode;
    }

    public String getBattSoc() {
        return battSoc;
    }

    public void setBattSoc(String battSoc) {
        this.battSoc = battSoc;
    }
}
