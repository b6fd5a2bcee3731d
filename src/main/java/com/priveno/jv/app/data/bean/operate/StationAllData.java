/*
 * Gathers one station's summary figures together with its station record, battery overview and
 * battery list into a single mutable holder. Each field is read and written through its own get
 * and set pair. Only getTotalVehicleCount changes a value on the way out, turning null into 0. The
 * nested objects and the list are stored by reference, so changes made on either side after a set
 * are visible to both.
 */
package com.priveno.jv.app.data.bean.operate;

import java.util.ArrayList;

public class StationAllData {

    private Integer days;
    private String totalAmount;
    private Integer ttlQueNum;
    private Integer ttlWaitTime;
    private Boolean online;
    private Integer alarmNum;
    private Integer exchangeOrderNum;
    private String lastReportTime;
    /**
     * Null until setStationDto is called, so a chained call such as
     * getStationDto().getStationName() throws NullPointerException when it is unset.
     */
    private OperateStationDtoData stationDto;
    private OperateBatteryOverviewDtoData batteryOverviewDto;
    /**
     * Declared as ArrayList rather than List, so callers must pass that concrete type; a list from
     * List.of or Arrays.asList has to be copied into a new ArrayList first.
     */
    private ArrayList<OperateBatteryListData> batteryList;
    private String totalChangeQuantity;
    private Integer totalVehicleCount;
    /**
     * Rates and averages are text, so no rounding or formatting is applied here and each one is
     * returned exactly as it was set.
     */
    private String firstSuccessRate;
    private String totalSuccessRate;
    private String dailyAvgOrder;
    private String monthAvgOrder;
    private String orgContact;
    private String orgPhone;

    public Integer getDays() {
        return days;
    }

    public void setDays(Integer days) {
        this.days = days;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public Integer getTtlQueNum() {
        return ttlQueNum;
    }

    public void setTtlQueNum(Integer ttlQueNum) {
        this.ttlQueNum = ttlQueNum;
    }

    public Integer getTtlWaitTime() {
        return ttlWaitTime;
    }

    public void setTtlWaitTime(Integer ttlWaitTime) {
        this.ttlWaitTime = ttlWaitTime;
    }

    public Boolean getOnline() {
        return online;
    }

    public void setOnline(Boolean online) {
        this.online = online;
    }

    public Integer getAlarmNum() {
        return alarmNum;
    }

    public void setAlarmNum(Integer alarmNum) {
        this.alarmNum = alarmNum;
    }

    public Integer getExchangeOrderNum() {
        return exchangeOrderNum;
    }

    public void setExchangeOrderNum(Integer exchangeOrderNum) {
        this.exchangeOrderNum = exchangeOrderNum;
    }

    public String getLastReportTime() {
        return lastReportTime;
    }

    public void setLastReportTime(String lastReportTime) {
        this.lastReportTime = lastReportTime;
    }

    public OperateStationDtoData getStationDto() {
        return stationDto;
    }

    public void setStationDto(OperateStationDtoData stationDto) {
        this.stationDto = stationDto;
    }

    public OperateBatteryOverviewDtoData getBatteryOverviewDto() {
        return batteryOverviewDto;
    }

    public void setBatteryOverviewDto(OperateBatteryOverviewDtoData batteryOverviewDto) {
        this.batteryOverviewDto = batteryOverviewDto;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this object's list.
     */
    public ArrayList<OperateBatteryListData> getBatteryList() {
        return batteryList;
    }

    public void setBatteryList(ArrayList<OperateBatteryListData> batteryList) {
        this.batteryList = batteryList;
    }

    public String getTotalChangeQuantity() {
        return totalChangeQuantity;
    }

    public void setTotalChangeQuantity(String totalChangeQuantity) {
        this.totalChangeQuantity = totalChangeQuantity;
    }

    /**
     * Reports null as 0: with the field unset this returns 0, and after setTotalVehicleCount(12)
     * it returns 12. This makes unboxing safe here, but a caller cannot tell an unset count from a
     * real zero.
     */
    public Integer getTotalVehicleCount() {
        return totalVehicleCount == null ? Integer.valueOf(0) : totalVehicleCount;
    }

    public void setTotalVehicleCount(Integer totalVehicleCount) {
        this.totalVehicleCount = totalVehicleCount;
    }

    public String getFirstSuccessRate() {
        return firstSuccessRate;
    }

    public void setFirstSuccessRate(String firstSuccessRate) {
        this.firstSuccessRate = firstSuccessRate;
    }

    public String getTotalSuccessRate() {
        return totalSuccessRate;
    }

    public void setTotalSuccessRate(String totalSuccessRate) {
        this.totalSuccessRate = totalSuccessRate;
    }

    public String getDailyAvgOrder() {
        return dailyAvgOrder;
    }

    public String getMonthAvgOrder() {
        return monthAvgOrder;
    }

    public void setMonthAvgOrder(String monthAvgOrder) {
        this.monthAvgOrder = monthAvgOrder;
    }

    public void setDailyAvgOrder(String dailyAvgOrder) {
        this.dailyAvgOrder = dailyAvgOrder;
    }

    public String getOrgContact() {
        return orgContact;
    }

    public void setOrgContact(String orgContact) {
        this.orgContact = orgContact;
    }

    public String getOrgPhone() {
        return orgPhone;
    }

    public void setOrgPhone(String orgPhone) {
        this.orgPhone = orgPhone;
    }
}
