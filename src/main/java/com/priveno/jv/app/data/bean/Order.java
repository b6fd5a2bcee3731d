/*
 * Carries one order's data as a flat set of fields: identity and status, prices, trip start, end
 * and passenger positions, driver and owner contacts, a block of sx-prefixed live readings, and
 * creation and update times. Every field has a plain getter and setter that neither checks nor
 * converts, so each value is null until set. Callers decide what missing data means, and no field
 * is derived from another.
 */
package com.priveno.jv.app.data.bean;

import java.math.BigDecimal;
import java.util.Date;

public class Order {
    /**
     * Boxed Integer, so an order built without an id reports null rather than zero.
     */
    private Integer id;
    private String orderno;
    /**
     * A plain integer code with no constants or checks here, so the meaning of each value lives
     * with the code that sets and reads it.
     */
    private Integer status;
    private String plateNo;
    /**
     * A Double, while predictPrice below is a String, so comparing a price with its prediction
     * means parsing one side first.
     */
    private Double price;
    /**
     * Kept as text, unlike the Date fields at the bottom, so this class does no date parsing or
     * time-zone handling for it.
     */
    private String goTime;
    private Integer blue;
    private String remark;
    private String predictPrice;
    /**
     * distance and useTime are Integers with no unit fixed in this class, so every caller must
     * agree on the unit.
     */
    private Integer distance;
    private Integer useTime;
    /**
     * The wz-prefixed fields form three longitude, latitude and address triples, for the start,
     * the end and the passenger. Coordinates use BigDecimal, so the decimal digits passed in are
     * kept exactly rather than rounded as a double would round them.
     */
    private BigDecimal wzStartLongitude;
    private BigDecimal wzStartLatitude;
    private String wzStartAddress;
    private BigDecimal wzEndLongitude;
    private BigDecimal wzEndLatitude;
    private String wzEndAddress;
    private BigDecimal wzPeopleLongitude;
    private BigDecimal wzPeopleLatitude;
    private String wzPeopleAddress;
    /**
     * Driver and owner fields are stored independently; nothing checks that a name comes with a
     * phone number or a remark.
     */
    private String userDriverName;
    private String userDriverPhone;
    private String userDriverRemark;
    private String userOwnerName;
    private String userOwnerPhone;
    private String userOwnerRemark;
    /**
     * The sx-prefixed fields mix Float and Integer, so some readings keep fractions and others
     * hold whole numbers only. Changing a field's type also changes the signature of its getter
     * and setter, which every caller uses.
     */
    private Float sxSpeedCurrent;
    private Float sxSpeedAvg;
    private Float sxDyCurrent;
    private Integer sxDliuCurrent; // 当前电流
    private Integer sxDliangAll; // 总电量
    private Integer sxDliangCurrent;
    private Integer sxAddSpeed;
    private Integer sxReduceSpeed;
    private Float sxIncarTemperature;
    /**
     * createTime and updateTime are never filled in by this class, and setting one does not touch
     * the other.
     */
    private Date createTime;
    private Date updateTime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    /**
     * Returns null when no price was set, and assigning that straight to a double throws
     * NullPointerException.
     */
    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getGoTime() {
        return goTime;
    }

    public void setGoTime(String goTime) {
        this.goTime = goTime;
    }

    public Integer getBlue() {
        return blue;
    }

    public void setBlue(Integer blue) {
        this.blue = blue;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPredictPrice() {
        return predictPrice;
    }

    public void setPredictPrice(String predictPrice) {
        this.predictPrice = predictPrice;
    }

    public Integer getDistance() {
        return distance;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public Integer getUseTime() {
        return useTime;
    }

    public void setUseTime(Integer useTime) {
        this.useTime = useTime;
    }

    public BigDecimal getWzStartLongitude() {
        return wzStartLongitude;
    }

    public void setWzStartLongitude(BigDecimal wzStartLongitude) {
        this.wzStartLongitude = wzStartLongitude;
    }

    public BigDecimal getWzStartLatitude() {
        return wzStartLatitude;
    }

    public void setWzStartLatitude(BigDecimal wzStartLatitude) {
        this.wzStartLatitude = wzStartLatitude;
    }

    public String getWzStartAddress() {
        return wzStartAddress;
    }

    public void setWzStartAddress(String wzStartAddress) {
        this.wzStartAddress = wzStartAddress;
    }

    public BigDecimal getWzEndLongitude() {
        return wzEndLongitude;
    }

    public void setWzEndLongitude(BigDecimal wzEndLongitude) {
        this.wzEndLongitude = wzEndLongitude;
    }

    public BigDecimal getWzEndLatitude() {
        return wzEndLatitude;
    }

    public void setWzEndLatitude(BigDecimal wzEndLatitude) {
        this.wzEndLatitude = wzEndLatitude;
    }

    public String getWzEndAddress() {
        return wzEndAddress;
    }

    public void setWzEndAddress(String wzEndAddress) {
        this.wzEndAddress = wzEndAddress;
    }

    public BigDecimal getWzPeopleLongitude() {
        return wzPeopleLongitude;
    }

    public void setWzPeopleLongitude(BigDecimal wzPeopleLongitude) {
        this.wzPeopleLongitude = wzPeopleLongitude;
    }

    public BigDecimal getWzPeopleLatitude() {
        return wzPeopleLatitude;
    }

    public void setWzPeopleLatitude(BigDecimal wzPeopleLatitude) {
        this.wzPeopleLatitude = wzPeopleLatitude;
    }

    public String getWzPeopleAddress() {
        return wzPeopleAddress;
    }

    public void setWzPeopleAddress(String wzPeopleAddress) {
        this.wzPeopleAddress = wzPeopleAddress;
    }

    public String getUserDriverName() {
        return userDriverName;
    }

    public void setUserDriverName(String userDriverName) {
        this.userDriverName = userDriverName;
    }

    public String getUserDriverPhone() {
        return userDriverPhone;
    }

    public void setUserDriverPhone(String userDriverPhone) {
        this.userDriverPhone = userDriverPhone;
    }

    public String getUserDriverRemark() {
        return userDriverRemark;
    }

    public void setUserDriverRemark(String userDriverRemark) {
        this.userDriverRemark = userDriverRemark;
    }

    public String getUserOwnerName() {
        return userOwnerName;
    }

    public void setUserOwnerName(String userOwnerName) {
        this.userOwnerName = userOwnerName;
    }

    public String getUserOwnerPhone() {
        return userOwnerPhone;
    }

    public void setUserOwnerPhone(String userOwnerPhone) {
        this.userOwnerPhone = userOwnerPhone;
    }

    public String getUserOwnerRemark() {
        return userOwnerRemark;
    }

    public void setUserOwnerRemark(String userOwnerRemark) {
        this.userOwnerRemark = userOwnerRemark;
    }

    public Float getSxSpeedCurrent() {
        return sxSpeedCurrent;
    }

    public void setSxSpeedCurrent(Float sxSpeedCurrent) {
        this.sxSpeedCurrent = sxSpeedCurrent;
    }

    public Float getSxSpeedAvg() {
        return sxSpeedAvg;
    }

    public void setSxSpeedAvg(Float sxSpeedAvg) {
        this.sxSpeedAvg = sxSpeedAvg;
    }

    public Float getSxDyCurrent() {
        return sxDyCurrent;
    }

    public void setSxDyCurrent(Float sxDyCurrent) {
        this.sxDyCurrent = sxDyCurrent;
    }

    public Integer getSxDliuCurrent() {
        return sxDliuCurrent;
    }

    public void setSxDliuCurrent(Integer sxDliuCurrent) {
        this.sxDliuCurrent = sxDliuCurrent;
    }

    public Integer getSxDliangAll() {
        return sxDliangAll;
    }

    public void setSxDliangAll(Integer sxDliangAll) {
        this.sxDliangAll = sxDliangAll;
    }

    public Integer getSxDliangCurrent() {
        return sxDliangCurrent;
    }

    public void setSxDliangCurrent(Integer sxDliangCurrent) {
        this.sxDliangCurrent = sxDliangCurrent;
    }

    public Integer getSxAddSpeed() {
        return sxAddSpeed;
    }

    public void setSxAddSpeed(Integer sxAddSpeed) {
        this.sxAddSpeed = sxAddSpeed;
    }

    public Integer getSxReduceSpeed() {
        return sxReduceSpeed;
    }

    public void setSxReduceSpeed(Integer sxReduceSpeed) {
        this.sxReduceSpeed = sxReduceSpeed;
    }

    public Float getSxIncarTemperature() {
        return sxIncarTemperature;
    }

    public void setSxIncarTemperature(Float sxIncarTemperature) {
        this.sxIncarTemperature = sxIncarTemperature;
    }

    /**
     * Returns the stored Date object itself, so a caller that changes it also changes this order's
     * time; setCreateTime and setUpdateTime likewise keep the caller's object.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
