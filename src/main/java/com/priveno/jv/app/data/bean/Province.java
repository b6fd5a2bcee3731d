/*
 * Mutable holder for one province: an area code, an area name and a list of City children.
 */
package com.priveno.jv.app.data.bean;

import java.util.ArrayList;

/**
 * A province of the area tree with its cities.
 */
public class Province {
    private String areaCode;
    private String areaName;
    /**
     * The setter keeps the given list and the getter returns that same reference, so the list is
     * null until set and is shared with the caller.
     */
    private ArrayList<City> children;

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

    public ArrayList<City> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<City> children) {
        this.children = children;
    }
}
