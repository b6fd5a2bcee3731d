/*
 * Mutable holder for one tariff period: its start and end as text, an electricity price and a
 * service price.
 */
package com.priveno.jv.app.data.bean;

/**
 * Prices of one time period; the prices are numeric strings.
 */
public class TimePriceData {
    /**
     * Nothing checks that the start comes before the end or that the two period strings share a
     * format.
     */
    private String periodStart;
    private String periodEnd;
    /**
     * The prices stay strings here, so adding the electricity and service prices together needs
     * parsing first.
     */
    private String elePrice;
    private String servicePrice;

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
}
