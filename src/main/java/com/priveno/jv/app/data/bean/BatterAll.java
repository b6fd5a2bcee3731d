/*
 * Holds a battery model and product text together with a feature code; each getter returns its
 * field as stored, so any field never set reads back null.
 */
package com.priveno.jv.app.data.bean;

public class BatterAll {
    private String batteryModel;
    /**
     * NCM522-111.2-150kWh-1PACK
     */
    private String product;

    public String getBatteryModel() {
        return batteryModel;
    }

    public void setBatteryModel(String batteryModel) {
        this.batteryModel = batteryModel;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    /**
     * Reads featureCode, which is declared at the end of the class; where a field is declared does
     * not change access from these methods.
     */
    public String getFeatureCode() {
        return featureCode;
    }

    public void setFeatureCode(String featureCode) {
        this.featureCode = featureCode;
    }

    /**
     * 需要换电的电池特征码
     */
    private String featureCode;
}
