/*
 * Holds two independent lists of OdrOrder, one for orders awaiting payment and one for orders
 * being charged; each is null until its setter runs.
 */
package com.priveno.jv.app.data.bean;

import java.util.ArrayList;

public class OperateOrderNew_Charge {
    private ArrayList<OdrOrder> waitForPayOrders; // 待支付的订单列表
    private ArrayList<OdrOrder> chargingOrders; // 充电中的订单列表

    public ArrayList<OdrOrder> getWaitForPayOrders() {
        return waitForPayOrders;
    }

    public void setWaitForPayOrders(ArrayList<OdrOrder> waitForPayOrders) {
        this.waitForPayOrders = waitForPayOrders;
    }

    /**
     * Hands back the stored list itself, so changes the caller makes show up here.
     */
    public ArrayList<OdrOrder> getChargingOrders() {
        return chargingOrders;
    }

    public void setChargingOrders(ArrayList<OdrOrder> chargingOrders) {
        this.chargingOrders = chargingOrders;
    }
}
