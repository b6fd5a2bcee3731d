package com.priveno.jv.app.data.bean;

/**
 * A city of the area tree (child of Province).
 */
public class City {
    /**
     * Code and name are unchecked strings; this class keeps no reference back to its Province.
     */
    private String areaCode;
    private String areaName;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
