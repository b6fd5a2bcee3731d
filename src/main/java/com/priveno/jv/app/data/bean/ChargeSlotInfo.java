/*
 * Holds two slot identifiers, chrgRacNo and chrgBinNo, as strings; the accessors read and write
 * them without validation or defaults.
 */
package com.priveno.jv.app.data.bean;

public class ChargeSlotInfo {
    private String chrgRacNo;
    private String chrgBinNo;//保留字段：当前充电插槽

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
}
