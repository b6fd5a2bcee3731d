/*
 * Gathers the inputs for one order: the customer, the plate and VIN, the original battery and its
 * charge, the target battery's feature code and the station. Each field has a plain getter and
 * setter with no validation, so a field the caller never sets stays null.
 */
package com.priveno.jv.app.data.bean;

public class OrderDTO {
    private String appCustomerId; // 客户id
    private String plate; // 车牌号
    private String originBatteryNo; // 原电池编号
    /**
     * A Float here, while OperateBatteryDetail keeps its charge level as a String, so moving a
     * value between the two needs a conversion and a null check.
     */
    private Float originBatterySoc; // 原电池电量
    private String targetFeatureCode; // 目标电池特征码
    private String stationNo; // 站点编号
    /**
     * Stored alongside plate with no check that the two match.
     */
    private String vin;

    public String getStationNo() {
        return stationNo;
    }

    public void setStationNo(String stationNo) {
        this.stationNo = stationNo;
    }

    public Float getOriginBatterySoc() {
        return originBatterySoc;
    }

    public void setOriginBatterySoc(Float originBatterySoc) {
        this.originBatterySoc = originBatterySoc;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getAppCustomerId() {
        return appCustomerId;
    }

    public void setAppCustomerId(String appCustomerId) {
        this.appCustomerId = appCustomerId;
    }

    public String getOriginBatteryNo() {
        return originBatteryNo;
    }

    public void setOriginBatteryNo(String originBatteryNo) {
        this.originBatteryNo = originBatteryNo;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getTargetFeatureCode() {
        return targetFeatureCode;
    }

    public void setTargetFeatureCode(String targetFeatureCode) {
        this.targetFeatureCode = targetFeatureCode;
    }
}
