/*
 * Holds the state a caller reads to judge whether one battery can be used: its number, feature
 * code, connection status, SOC, remaining charge time and several Boolean flags. Every Boolean and
 * numeric field is boxed, so each getter returns null when the value was never set. A caller that
 * unboxes one, for instance in an if test, needs a null check first. The accessors only read and
 * write fields, and no flag is derived from another.
 */
package com.priveno.jv.app.data.bean;

public class BatteryDetail {
    /**
     * 是否满足 SOC 用电要求
     */
    private Boolean isSocMeet;
    /**
     * 电池连接状态
     * <p>
     * 0: 正常连接（可充电可放电）
     * <p>
     * 1: 断开连接（不可充电和放电）
     * <p>
     * 2: 未正常连接（放电断开可充电）
     * <p>
     * 3: 未正常连接（充电断开可放电）
     */
    private Integer chargeStatus;

    public String getBatteryNo() {
        return batteryNo;
    }

    public void setBatteryNo(String batteryNo) {
        this.batteryNo = batteryNo;
    }

    /**
     * chargeStatus is a raw Integer, and nothing here checks that it stays within the four codes
     * listed on the field, so any other value passes through unchanged.
     */
    public Integer getChargeStatus() {
        return chargeStatus;
    }

    public void setChargeStatus(Integer chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public String getFeatureCode() {
        return featureCode;
    }

    public void setFeatureCode(String featureCode) {
        this.featureCode = featureCode;
    }

    /**
     * The Boolean accessors drop the is prefix of their fields, so isAvailable is read through
     * getAvailable and written through setAvailable, and the same holds for the other flags.
     */
    public Boolean getAvailable() {
        return isAvailable;
    }

    public void setAvailable(Boolean available) {
        isAvailable = available;
    }

    public Boolean getAvailableRegardlessOfSoc() {
        return isAvailableRegardlessOfSoc;
    }

    public void setAvailableRegardlessOfSoc(Boolean availableRegardlessOfSoc) {
        isAvailableRegardlessOfSoc = availableRegardlessOfSoc;
    }

    public Boolean getSocMeet() {
        return isSocMeet;
    }

    public void setSocMeet(Boolean socMeet) {
        isSocMeet = socMeet;
    }

    public Integer getLeftChargeTime() {
        return leftChargeTime;
    }

    public void setLeftChargeTime(Integer leftChargeTime) {
        this.leftChargeTime = leftChargeTime;
    }

    public Float getSoc() {
        return soc;
    }

    public void setSoc(Float soc) {
        this.soc = soc;
    }

    /**
     * 电池编号
     */
    private String batteryNo;

    /**
     * 电池特征码
     */
    private String featureCode;

    /**
     * 是否可用
     */
    private Boolean isAvailable;

    /**
     * 无论充放电,连接正常且无故障
     */
    private Boolean isAvailableRegardlessOfSoc;
    /**
     * 剩余充电时间，单位：分钟，仅在充电中时存在
     */
    private Integer leftChargeTime;
    /**
     * 电池soc
     */
    private Float soc;
    private Boolean isSupport;

    public Boolean getSupport() {
        return isSupport;
    }

    public void setSupport(Boolean support) {
        isSupport = support;
    }
}
