/*
 * Reports an order's state and its place in the swap queue. The getters fill in defaults for
 * missing numbers so callers can unbox them straight away: queue number, wait count and wait
 * minutes fall back to 0, and swap progress falls back to 1. orderStatus and carsInline have no
 * default and may be null.
 */
package com.priveno.jv.app.data.bean;

import java.util.ArrayList;

public class OrderStatus {
    private Integer orderStatus; // 订单状态
    private Integer swapStatus; // 换电进展
    private Integer queueNum; // 等待排队数
    private Integer waitCount; // 等待数量, 排队中的车辆数
    private Integer waitMinutes; // 等待时间 约*分钟
    private ArrayList<OrderStatusCar> carsInline;

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Integer getQueueNum() {
        return queueNum == null ? 0 : queueNum;
    }

    public void setQueueNum(Integer queueNum) {
        this.queueNum = queueNum;
    }

    /**
     * A fresh OrderStatus reports 1 here even though no value was set, so callers cannot tell a
     * stored 1 from a missing value.
     */
    public Integer getSwapStatus() {
        return swapStatus == null ? 1 : swapStatus;
    }

    public void setSwapStatus(Integer swapStatus) {
        this.swapStatus = swapStatus;
    }

    public Integer getWaitCount() {
        return waitCount == null ? 0 : waitCount;
    }

    public void setWaitCount(Integer waitCount) {
        this.waitCount = waitCount;
    }

    public Integer getWaitMinutes() {
        return waitMinutes == null ? 0 : waitMinutes;
    }

    public void setWaitMinutes(Integer waitMinutes) {
        this.waitMinutes = waitMinutes;
    }

    /**
     * The list of queued cars, possibly null; unlike getQueueNum here, the queue numbers of its
     * entries have no default.
     */
    public ArrayList<OrderStatusCar> getCarsInline() {
        return carsInline;
    }

    public void setCarsInline(ArrayList<OrderStatusCar> carsInline) {
        this.carsInline = carsInline;
    }
}
