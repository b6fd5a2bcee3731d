/*
 * Pairs a battery type and an Integer energy value with a nested OperateBatteryDetail.
 */
package com.priveno.jv.app.data.bean;

public class Operate_Battery {
    private String batteryType; // 电池类型
    /**
     * Integer here, while the nested detail keeps its charge level as a String; nothing keeps the
     * two values in step.
     */
    private Integer energy; // 电量
    private OperateBatteryDetail battery; // 电池详细信息

    public String getBatteryType() {
        return batteryType;
    }

    public void setBatteryType(String batteryType) {
        this.batteryType = batteryType;
    }

    public Integer getEnergy() {
        return energy;
    }

    public void setEnergy(Integer energy) {
        this.energy = energy;
    }

    /**
     * Null until setBattery is called, so callers must check it before reading the detail's
     * fields.
     */
    public OperateBatteryDetail getBattery() {
        return battery;
    }

    public void setBattery(OperateBatteryDetail battery) {
        this.battery = battery;
    }
}
