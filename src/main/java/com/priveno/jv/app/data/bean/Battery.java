/*
 * Plain data holder with no logic: each field has a matching getter and setter. The numeric fields
 * are boxed Integers that stay null until set, while flexible is a primitive that reads false
 * until set.
 */
package com.priveno.jv.app.data.bean;

import java.util.ArrayList;

/**
 * Battery model offered at a station or in an order: product name, energy (kWh),
 * available count out of total, feature code and the batteries of this model.
 */
public class Battery {
    /**
     * Adapter_Exchange_Batter_New shows this value only when the product name has no kwh marker to
     * split on.
     */
    private Integer energy;
    private String productName;
    private Integer count;
    private Integer total;
    /**
     * Assigned and returned as the same list object, so edits through the getter change this
     * model's list.
     */
    private ArrayList<BatteryDetail> batteryDetailList;
    private String featureCode;
    private boolean flexible;

    public Integer getEnergy() {
        return energy;
    }

    public void setEnergy(Integer energy) {
        this.energy = energy;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public ArrayList<BatteryDetail> getBatteryDetailList() {
        return batteryDetailList;
    }

    public void setBatteryDetailList(ArrayList<BatteryDetail> batteryDetailList) {
        this.batteryDetailList = batteryDetailList;
    }

    public String getFeatureCode() {
        return featureCode;
    }

    public void setFeatureCode(String featureCode) {
        this.featureCode = featureCode;
    }

    public boolean isFlexible() {
        return flexible;
    }

    public void setFlexible(boolean flexible) {
        this.flexible = flexible;
    }
}
