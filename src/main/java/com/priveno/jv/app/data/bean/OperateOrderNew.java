/*
 * Sorts orders into five separate lists, one per stage given in the field comments, each with its
 * own getter and setter. The lists are independent of each other. Nothing here moves an order from
 * one list to another, keeps one order out of two lists, or puts an empty list in place of an
 * unset one, so any getter may return null.
 */
package com.priveno.jv.app.data.bean;

import java.util.ArrayList;

public class OperateOrderNew {
    private ArrayList<OdrOrder> swappingOrders; // 换电中的订单列表
    private ArrayList<OdrOrder> waitForPayOrders; // 待支付的订单列表
    private ArrayList<OdrOrder> waitForSwapOrders; // 排队中的订单列表
    private ArrayList<OdrOrder> cancelledOrders; // 已取消的订单列表
    private ArrayList<OdrOrder> swapSuccessOrders; // 换电成功的订单列表

    /**
     * Returns the stored list rather than a copy, so adding or removing elements through it
     * changes this object; the other four getters behave the same way.
     */
    public ArrayList<OdrOrder> getSwappingOrders() {
        return swappingOrders;
    }

    public void setSwappingOrders(ArrayList<OdrOrder> swappingOrders) {
        this.swappingOrders = swappingOrders;
    }

    public ArrayList<OdrOrder> getWaitForPayOrders() {
        return waitForPayOrders;
    }

    public void setWaitForPayOrders(ArrayList<OdrOrder> waitForPayOrders) {
        this.waitForPayOrders = waitForPayOrders;
    }

    public ArrayList<OdrOrder> getWaitForSwapOrders() {
        return waitForSwapOrders;
    }

    public void setWaitForSwapOrders(ArrayList<OdrOrder> waitForSwapOrders) {
        this.waitForSwapOrders = waitForSwapOrders;
    }

    public ArrayList<OdrOrder> getCancelledOrders() {
        return cancelledOrders;
    }

    public void setCancelledOrders(ArrayList<OdrOrder> cancelledOrders) {
        this.cancelledOrders = cancelledOrders;
    }

    public ArrayList<OdrOrder> getSwapSuccessOrders() {
        return swapSuccessOrders;
    }

    public void setSwapSuccessOrders(ArrayList<OdrOrder> swapSuccessOrders) {
        this.swapSuccessOrders = swapSuccessOrders;
    }
}
