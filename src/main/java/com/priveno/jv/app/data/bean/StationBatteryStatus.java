/*
 * Mutable holder for the battery counts of one product: charging, full, not-charging and fault
 * counts plus a total, each a boxed Integer behind a getter and setter.
 */
package com.priveno.jv.app.data.bean;

/**
 * Battery state counts of one battery model at a station (fields inferred from the station totals
 * in StationOperateBatterTotal, whose modelList holds these).
 */
public class StationBatteryStatus {
    private String productName;
    private Integer chargingCount;
    private Integer fullCount;
    private Integer notChargeCount;
    private Integer faultCount;
    /**
     * The total is stored, not computed, and nothing here checks it against the other four counts;
     * for example, 3 charging, 5 full, 1 not charging and 1 fault can sit beside any total.
     */
    private Integer totalCount;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Integer getChargingCount() {
        return chargingCount;
    }

    public void setChargingCount(Integer chargingCount) {
        this.chargingCount = chargingCount;
    }

    public Integer getFullCount() {
        return fullCount;
    }

    public void setFullCount(Integer fullCount) {
        this.fullCount = fullCount;
    }

    public Integer getNotChargeCount() {
        return notChargeCount;
    }

    public void setNotChargeCount(Integer notChargeCount) {
        this.notChargeCount = notChargeCount;
    }

    public Integer getFaultCount() {
        return faultCount;
    }

    public void setFaultCount(Integer faultCount) {
        this.faultCount = faultCount;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }
}
