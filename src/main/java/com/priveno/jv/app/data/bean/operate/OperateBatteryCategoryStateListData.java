/*
 * Carries the battery counts for one category, keyed by a feature code and a product string, as
 * boxed Integer and String fields behind plain getters and setters with no other logic.
 * OperateBatteryOverviewDtoData holds a list of these, one element per category. There is no
 * constructor, so every field starts as null and stays null until its setter is called. A count
 * that was never filled therefore reads back as null, not 0.
 */
package com.priveno.jv.app.data.bean.operate;

public class OperateBatteryCategoryStateListData {

    /**
     * The counts are independent fields. Nothing here derives totalNum from the others or checks
     * that, say, availableNum plus disabledNum stays within totalNum, so that consistency rests
     * with whoever fills the object.
     */
    private Integer alarmNum;//新增报警的数量 int32
    private Integer availableNum;//  int32  可用数量
    private Integer	chargingNum;//  int32  充电中数量
    private Integer	disabledNum;//  int32  禁用数量
    private Integer	faultNum;//  int32  故障数量
    private String featureCode;//  string 	 电池特征码
    private Integer	fullChargeNum;//  int32  已充满数量
    private Integer	lockedNum;//  int32  锁定数量
    private Integer	needQuantity;// 	 int32  需求数量
    private Integer	notChargingNum;//  int32  未充电数量
    private String product;//  string 	 电池产品型号
    /**
     * As an Integer this cannot hold a fractional energy value, so a reading of 12.5 would have to
     * be rounded or scaled before it is set.
     */
    private Integer	ratedEnergy;//  int32  电池额定能量
    private Integer	switchQuantity;//  int32  切换数量
    private Integer	totalNum;//   int32  电池总数

    /**
     * Each getter returns the stored Integer as is, so unboxing the result into an int throws
     * NullPointerException when its setter was never called.
     */
    public Integer getAlarmNum() {
        return alarmNum;
    }

    public void setAlarmNum(Integer alarmNum) {
        this.alarmNum = alarmNum;
    }

    public Integer getAvailableNum() {
        return availableNum;
    }

    public void setAvailableNum(Integer availableNum) {
        this.availableNum = availableNum;
    }

    public Integer getChargingNum() {
        return chargingNum;
    }

    public void setChargingNum(Integer chargingNum) {
        this.chargingNum = chargingNum;
    }

    public Integer getDisabledNum() {
        return disabledNum;
    }

    public void setDisabledNum(Integer disabledNum) {
        this.disabledNum = disabledNum;
    }

    public Integer getFaultNum() {
        return faultNum;
    }

    public void setFaultNum(Integer faultNum) {
        this.faultNum = faultNum;
    }

    public String getFeatureCode() {
        return featureCode;
    }

    public void setFeatureCode(String featureCode) {
        this.featureCode = featureCode;
    }

    public Integer getFullChargeNum() {
        return fullChargeNum;
    }

    public void setFullChargeNum(Integer fullChargeNum) {
        this.fullChargeNum = fullChargeNum;
    }

    public Integer getLockedNum() {
        return lockedNum;
    }

    public void setLockedNum(Integer lockedNum) {
        this.lockedNum = lockedNum;
    }

    public Integer getNeedQuantity() {
        return needQuantity;
    }

    public void setNeedQuantity(Integer needQuantity) {
        this.needQuantity = needQuantity;
    }

    public Integer getNotChargingNum() {
        return notChargingNum;
    }

    public void setNotChargingNum(Integer notChargingNum) {
        this.notChargingNum = notChargingNum;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public Integer getRatedEnergy() {
        return ratedEnergy;
    }

    public void setRatedEnergy(Integer ratedEnergy) {
        this.ratedEnergy = ratedEnergy;
    }

    public Integer getSwitchQuantity() {
        return switchQuantity;
    }

    public void setSwitchQuantity(Integer switchQuantity) {
        this.switchQuantity = switchQuantity;
    }

    public Integer getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(Integer totalNum) {
        this.totalNum = totalNum;
    }
}
