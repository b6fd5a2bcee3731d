/*
 * Mutable holder for station order figures: an order count, order and settle amounts as strings, a
 * vehicle amount and a change quantity as BigDecimal, a nested OperateOrderData_Content and a
 * direct list of OdrOrder. Every field is set and read on its own, and nothing here derives totals
 * from the orders.
 */
package com.priveno.jv.app.data.bean;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Order statistics of a station for the operator: counts and amounts with the order page.
 */
public class OperateOrderData {
    private Integer orderCount;
    /**
     * These amounts are strings while vehicleAmount is a BigDecimal, so combining them in
     * arithmetic needs a parse step first.
     */
    private String orderAmount;
    private String settleAmount;
    private BigDecimal vehicleAmount;
    private BigDecimal changeQuantity;
    /**
     * Two order collections sit side by side, the nested orderList and the flat content list;
     * neither is filled from the other, and either may be null.
     */
    private OperateOrderData_Content orderList;
    private ArrayList<OdrOrder> content;

    public Integer getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(Integer orderCount) {
        this.orderCount = orderCount;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getSettleAmount() {
        return settleAmount;
    }

    public void setSettleAmount(String settleAmount) {
        this.settleAmount = settleAmount;
    }

    public BigDecimal getVehicleAmount() {
        return vehicleAmount;
    }

    public void setVehicleAmount(BigDecimal vehicleAmount) {
        this.vehicleAmount = vehicleAmount;
    }

    public BigDecimal getChangeQuantity() {
        return changeQuantity;
    }

    public void setChangeQuantity(BigDecimal changeQuantity) {
        this.changeQuantity = changeQuantity;
    }

    public OperateOrderData_Content getOrderList() {
        return orderList;
    }

    public void setOrderList(OperateOrderData_Content orderList) {
        this.orderList = orderList;
    }

    public ArrayList<OdrOrder> getContent() {
        return content;
    }

    public void setContent(ArrayList<OdrOrder> content) {
        this.content = content;
    }
}
