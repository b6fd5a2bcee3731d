/*
 * Summarizes one station's batteries and bins as four Integer counts and a station number, plus a
 * list with one OperateBatteryCategoryStateListData per battery category. All fields start null,
 * as there is no constructor.
 */
package com.priveno.jv.app.data.bean.operate;

import java.util.ArrayList;

public class OperateBatteryOverviewDtoData {
    private Integer batteryDisabledNum;//int32  禁用电池数
    private Integer batteryNum;//int32  电池总数量
    private Integer binDisabledNum;//   int32  禁用仓位数量
    private Integer binNum;//  int32  仓位总数量

    private String stationNo;//  string 	 电池所在的站点编号
    /**
     * The getter hands back this same ArrayList, not a copy, so adding or removing elements
     * through it changes this object. The list is null, not empty, until the setter is called, so
     * iterate only after a null check.
     */
    private ArrayList<OperateBatteryCategoryStateListData> batteryCategoryStatList;//  array 	 检索结果


    public Integer getBatteryDisabledNum() {
        return batteryDisabledNum;
    }

    public void setBatteryDisabledNum(Integer batteryDisabledNum) {
        this.batteryDisabledNum = batteryDisabledNum;
    }

    public Integer getBatteryNum() {
        return batteryNum;
    }

    public void setBatteryNum(Integer batteryNum) {
        this.batteryNum = batteryNum;
    }

    public Integer getBinDisabledNum() {
        return binDisabledNum;
    }

    public void setBinDisabledNum(Integer binDisabledNum) {
        this.binDisabledNum = binDisabledNum;
    }

    public Integer getBinNum() {
        return binNum;
    }

    public void setBinNum(Integer binNum) {
        this.binNum = binNum;
    }

    public String getStationNo() {
        return stationNo;
    }

    public void setStationNo(String stationNo) {
        this.stationNo = stationNo;
    }

    public ArrayList<OperateBatteryCategoryStateListData> getBatteryCategoryStatList() {
        return batteryCategoryStatList;
    }

    public void setBatteryCategoryStatList(ArrayList<OperateBatteryCategoryStateListData> batteryCategoryStatList) {
        this.batteryCategoryStatList = batteryCategoryStatList;
    }
}
