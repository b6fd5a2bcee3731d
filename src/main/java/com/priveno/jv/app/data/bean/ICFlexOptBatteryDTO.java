/*
 * Holds the full record of one battery: its identity and source, cell and module codes, current
 * and original feature codes, packaging, production and audit times, rated capacity, energy and
 * voltage, SOC limits, type and warranty text. The types follow no single rule. id, batteryHeight
 * and fromWhiteList are strings, capacity and voltage are Number, and energies and limits are
 * Integer, so each field must be read with its own type. The class only stores values, and no
 * accessor converts, checks or links one field to another.
 */
package com.priveno.jv.app.data.bean;

public class ICFlexOptBatteryDTO {
    /**
     * batteryHeight : 111
     * batteryNo : QJXB5424369G000076
     * batterySource : 3
     * cellCode : CECAA3PLG2
     * cellManuCode : CATL
     * createTime : 2022-03-23 10:55:00
     * createUserName :
     * disable : 1
     * dodEnergy : 388
     * featureCode : NCM622-111.6-420Ah-1PACK
     * fromWhiteList : 1
     * id : 556903380066160640
     * moduleCode : 01
     * originFeatureCode : NCM622-111.6-420Ah
     * packageType : PACK
     * produceDate : 20220323
     * pushTime : 2022-11-01 12:30:27
     * ratedCapacity : 420
     * ratedEnergy : 387
     * ratedVoltage : 86.4
     * socLimitHigh : 95
     * socLimitLow : 5
     * type : 1
     * updateTime : 2022-11-01 12:30:27
     * updateUserName :
     * warrantyPeriod : 6年10万公里
     */

    private String batteryHeight;
    private String batteryNo;
    private Integer batterySource;
    private String cellCode;
    private String cellManuCode;
    /**
     * createTime, pushTime and updateTime are plain text, and produceDate is text too. In the
     * sample produceDate is digits only, while the other times carry separators and a clock part,
     * so each needs its own parsing pattern.
     */
    private String createTime;
    private String createUserName;
    /**
     * disable is a boxed Integer code whose values are not defined here. A check must compare the
     * Integer with a code rather than treat it as a boolean, and it must allow for null.
     */
    private Integer disable;
    private Integer dodEnergy;
    private String featureCode;
    /**
     * fromWhiteList is a String, not a number or a boolean, so any comparison against it must
     * compare text.
     */
    private String fromWhiteList;
    /**
     * id is a String, so a long numeric identifier keeps every digit. To use it as a number, parse
     * it with Long, because Integer overflows above 2147483647.
     */
    private String id;
    private String moduleCode;
    /**
     * originFeatureCode sits beside featureCode, and nothing here derives one from the other; each
     * is set and read on its own.
     */
    private String originFeatureCode;
    private String packageType;
    private String produceDate;
    private String pushTime;
    /**
     * ratedCapacity and ratedVoltage are Number, so they can hold fractional values. ratedEnergy
     * and dodEnergy are Integer and cannot.
     */
    private Number ratedCapacity;
    private Integer ratedEnergy;
    private Number ratedVoltage;
    /**
     * socLimitHigh and socLimitLow are independent Integers. Nothing checks that the low limit is
     * below the high one, so a caller building a range from them must check both and allow for
     * null.
     */
    private Integer socLimitHigh;
    private Integer socLimitLow;
    private Integer type;
    private String updateTime;
    private String updateUserName;
    /**
     * warrantyPeriod is free text and is not parsed into parts.
     */
    private String warrantyPeriod;

    public String getBatteryHeight() {
        return batteryHeight;
    }

    public void setBatteryHeight(String batteryHeight) {
        this.batteryHeight = batteryHeight;
    }

    public String getBatteryNo() {
        return batteryNo;
    }

    public void setBatteryNo(String batteryNo) {
        this.batteryNo = batteryNo;
    }

    public Integer getBatterySource() {
        return batterySource;
    }

    public void setBatterySource(Integer batterySource) {
        this.batterySource = batterySource;
    }

    public String getCellCode() {
        return cellCode;
    }

    public void setCellCode(String cellCode) {
        this.cellCode = cellCode;
    }

    public String getCellManuCode() {
        return cellManuCode;
    }

    public void setCellManuCode(String cellManuCode) {
        this.cellManuCode = cellManuCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public Integer getDisable() {
        return disable;
    }

    public void setDisable(Integer disable) {
        this.disable = disable;
    }

    public Integer getDodEnergy() {
        return dodEnergy;
    }

    public void setDodEnergy(Integer dodEnergy) {
        this.dodEnergy = dodEnergy;
    }

    public String getFeatureCode() {
        return featureCode;
    }

    public void setFeatureCode(String featureCode) {
        this.featureCode = featureCode;
    }

    public String getFromWhiteList() {
        return fromWhiteList;
    }

    public void setFromWhiteList(String fromWhiteList) {
        this.fromWhiteList = fromWhiteList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public String getOriginFeatureCode() {
        return originFeatureCode;
    }

    public void setOriginFeatureCode(String originFeatureCode) {
        this.originFeatureCode = originFeatureCode;
    }

    public String getPackageType() {
        return packageType;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public String getProduceDate() {
        return produceDate;
    }

    public void setProduceDate(String produceDate) {
        this.produceDate = produceDate;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public Number getRatedCapacity() {
        return ratedCapacity;
    }

    public void setRatedCapacity(Number ratedCapacity) {
        this.ratedCapacity = ratedCapacity;
    }

    public Integer getRatedEnergy() {
        return ratedEnergy;
    }

    public void setRatedEnergy(Integer ratedEnergy) {
        this.ratedEnergy = ratedEnergy;
    }

    public Number getRatedVoltage() {
        return ratedVoltage;
    }

    public void setRatedVoltage(Number ratedVoltage) {
        this.ratedVoltage = ratedVoltage;
    }

    public Integer getSocLimitHigh() {
        return socLimitHigh;
    }

    public void setSocLimitHigh(Integer socLimitHigh) {
        this.socLimitHigh = socLimitHigh;
    }

    public Integer getSocLimitLow() {
        return socLimitLow;
    }

    public void setSocLimitLow(Integer socLimitLow) {
        this.socLimitLow = socLimitLow;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateUserName() {
        return updateUserName;
    }

    public void setUpdateUserName(String updateUserName) {
        this.updateUserName = updateUserName;
    }

    public String getWarrantyPeriod() {
        return warrantyPeriod;
    }

    public void setWarrantyPeriod(String warrantyPeriod) {
        this.warrantyPeriod = warrantyPeriod;
    }
}
