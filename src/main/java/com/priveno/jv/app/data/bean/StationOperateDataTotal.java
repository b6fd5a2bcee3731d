/*
 * Holds an overview of station orders: all-time counts of total, finished, failed, cancelled and
 * unpaid orders, the same five counts for a single day, and an Integer date marker. Each accessor
 * only stores or returns its Integer, so every field reads as null until it is set. Nothing links
 * the parts to their totals, or the daily figures to the all-time ones.
 */
package com.priveno.jv.app.data.bean;

/**
 * @Description 站点数据概览
 */
public class StationOperateDataTotal {

    /**
     * 总订单数
     */
    private Integer totalOrderCount;

    /**
     * 已完成订单数
     */
    private Integer totalFinishedOrderCount;

    /**
     * 支付失败订单数
     */
    private Integer totalFailedOrderCount;
    /**
     * 已取消订单数
     */
    private Integer totalCanceledOrderCount;
    /**
     * 待支付订单数
     */
    private Integer totalUnpaidOrderCount;
    /**
     * 当天总订单数
     */
    private Integer dailyOrderCount;
    /**
     * 当天支付失败订单数
     */
    private Integer dailyFailedOrderCount;
    /**
     * 当天待支付订单数
     */
    private Integer dailyUnpaidOrderCount;
    /**
     * 当天已取消订单数
     */
    private Integer dailyCanceledOrderCount;
    /**
     * 当天已完成订单数
     */
    private Integer dailyFinishedOrderCount;

    /**
     * 数据日期
     */
    private Integer dailyData;

    /**
     * The total is stored as given and is not computed from the finished, failed, cancelled and
     * unpaid counts; with a total of 10 and parts of 4, 3, 2 and 0, the missing 1 goes unnoticed
     * here.
     */
    public Integer getTotalOrderCount() {
        return totalOrderCount;
    }

    /**
     * Unboxing a null from this or any other getter here into int throws NullPointerException, so
     * check before doing arithmetic.
     */
    public void setTotalOrderCount(Integer totalOrderCount) {
        this.totalOrderCount = totalOrderCount;
    }

    public Integer getTotalFinishedOrderCount() {
        return totalFinishedOrderCount;
    }

    public void setTotalFinishedOrderCount(Integer totalFinishedOrderCount) {
        this.totalFinishedOrderCount = totalFinishedOrderCount;
    }

    public Integer getTotalFailedOrderCount() {
        return totalFailedOrderCount;
    }

    public void setTotalFailedOrderCount(Integer totalFailedOrderCount) {
        this.totalFailedOrderCount = totalFailedOrderCount;
    }

    public Integer getTotalCanceledOrderCount() {
        return totalCanceledOrderCount;
    }

    public void setTotalCanceledOrderCount(Integer totalCanceledOrderCount) {
        this.totalCanceledOrderCount = totalCanceledOrderCount;
    }

    public Integer getTotalUnpaidOrderCount() {
        return totalUnpaidOrderCount;
    }

    public void setTotalUnpaidOrderCount(Integer totalUnpaidOrderCount) {
        this.totalUnpaidOrderCount = totalUnpaidOrderCount;
    }

    /**
     * The daily counts are set separately and are not bounded by the all-time counts above.
     */
    public Integer getDailyOrderCount() {
        return dailyOrderCount;
    }

    public void setDailyOrderCount(Integer dailyOrderCount) {
        this.dailyOrderCount = dailyOrderCount;
    }

    public Integer getDailyFailedOrderCount() {
        return dailyFailedOrderCount;
    }

    public void setDailyFailedOrderCount(Integer dailyFailedOrderCount) {
        this.dailyFailedOrderCount = dailyFailedOrderCount;
    }

    public Integer getDailyUnpaidOrderCount() {
        return dailyUnpaidOrderCount;
    }

    public void setDailyUnpaidOrderCount(Integer dailyUnpaidOrderCount) {
        this.dailyUnpaidOrderCount = dailyUnpaidOrderCount;
    }

    public Integer getDailyCanceledOrderCount() {
        return dailyCanceledOrderCount;
    }

    public void setDailyCanceledOrderCount(Integer dailyCanceledOrderCount) {
        this.dailyCanceledOrderCount = dailyCanceledOrderCount;
    }

    public Integer getDailyFinishedOrderCount() {
        return dailyFinishedOrderCount;
    }

    public void setDailyFinishedOrderCount(Integer dailyFinishedOrderCount) {
        this.dailyFinishedOrderCount = dailyFinishedOrderCount;
    }

    /**
     * The date is an Integer, not a String like StationOperateData's statisticDate, and its format
     * is not fixed here.
     */
    public Integer getDailyData() {
        return dailyData;
    }

    public void setDailyData(Integer dailyData) {
        this.dailyData = dailyData;
    }
}
