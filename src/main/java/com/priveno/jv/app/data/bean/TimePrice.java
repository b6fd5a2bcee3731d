/*
 * Pairs the price in effect now with the full list of time-period prices and a prepay flag, all
 * held as plain stored fields.
 */
package com.priveno.jv.app.data.bean;

import java.util.ArrayList;

public class TimePrice {


    private TimePriceData currentPrice;

    private ArrayList<TimePriceData> allPrices;

    private Boolean supportPrepay;

    public TimePriceData getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(TimePriceData currentPrice) {
        this.currentPrice = currentPrice;
    }

    public ArrayList<TimePriceData> getAllPrices() {
        return allPrices;
    }

    public void setAllPrices(ArrayList<TimePriceData> allPrices) {
        this.allPrices = allPrices;
    }

    /**
     * Returns the boxed flag, which is null when unset, so if (getSupportPrepay()) throws
     * NullPointerException in that case.
     */
    public Boolean getSupportPrepay() {
        return supportPrepay;
    }

    public void setSupportPrepay(Boolean supportPrepay) {
        this.supportPrepay = supportPrepay;
    }
}
