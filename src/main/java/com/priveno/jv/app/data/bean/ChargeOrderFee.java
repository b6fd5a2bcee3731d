/*
 * Carries the fee breakdown for one time period of a charging order: the period bounds, the fee
 * amounts and the unit prices behind them. Every value is a String and no accessor parses or
 * checks it. A caller that sums fees or multiplies a price by energy must parse each value and
 * handle null or malformed text itself.
 */
package com.priveno.jv.app.data.bean;

/**
 * 充电费用明细
 */
public class ChargeOrderFee {
    public String getPeriodStart() {
        return periodStart;
    }

    public void setPeriodStart(String periodStart) {
        this.periodStart = periodStart;
    }

    public String getPeriodEnd() {
        return periodEnd;
    }

    public void setPeriodEnd(String periodEnd) {
        this.periodEnd = periodEnd;
    }

    /**
     * eleFee and serviceFee are stored apart from elePrice and servicePrice, and nothing here
     * links a fee to its price.
     */
    public String getEleFee() {
        return eleFee;
    }

    public void setEleFee(String eleFee) {
        this.eleFee = eleFee;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public String getElePrice() {
        return elePrice;
    }

    public void setElePrice(String elePrice) {
        this.elePrice = elePrice;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(String servicePrice) {
        this.servicePrice = servicePrice;
    }

    /**
     * 时段开始时间
     */
    private String periodStart;
    /**
     * 时段结束时间
     */
    private String periodEnd;
    /**
     * 电费
     */
    private String eleFee;
    /**
     * 服务费
     */
    private String serviceFee;
    /**
     * 电价
     */
    private String elePrice;
    /**
     * 服务价格
     */
    private String servicePrice;
}
