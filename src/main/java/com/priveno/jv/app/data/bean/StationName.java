/*
 * Mutable pair of a station number and a station name, both strings, set and read through getter
 * and setter pairs with no checks.
 */
package com.priveno.jv.app.data.bean;

/**
 * Number and name of a station (station name list).
 */
public class StationName {
    private String stationNo;
    private String stationName;

    public String getStationNo() {
        return stationNo;
    }

    public void setStationNo(String stationNo) {
        this.stationNo = stationNo;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }
}
