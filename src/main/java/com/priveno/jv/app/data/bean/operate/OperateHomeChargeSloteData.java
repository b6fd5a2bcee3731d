/*
 * Pairs a rack ID and a bin ID with the OperateBatteryListData for the battery in that slot.
 * batteryData is null until set, and the getter returns the same object, so edits made through it
 * show up here.
 */
package com.priveno.jv.app.data.bean.operate;

public class OperateHomeChargeSloteData {

    private String chrgRacNo;//仓架ID
    private String chrgBinNo;//	仓架对应仓位ID
    private OperateBatteryListData batteryData;


    public String getChrgRacNo() {
        return chrgRacNo;
    }

    public void setChrgRacNo(String chrgRacNo) {
        this.chrgRacNo = chrgRacNo;
    }

    public String getChrgBinNo() {
        return chrgBinNo;
    }

    public void setChrgBinNo(String chrgBinNo) {
        this.chrgBinNo = chrgBinNo;
    }

    public OperateBatteryListData getBatteryData() {
        return batteryData;
    }

    public void setBatteryData(OperateBatteryListData batteryData) {
        this.batteryData = batteryData;
    }
}
