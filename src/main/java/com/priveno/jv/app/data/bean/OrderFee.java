/*
 * Holds an order's fee breakdown as strings. Three getters return "0" in place of a missing value,
 * while the other three return null. Callers can therefore parse the order, discount and charge
 * amounts directly, but must null-check the charge fee, service fee and paid amount first.
 */
package com.priveno.jv.app.data.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class OrderFee {
    private String orderAmount; // 订单金额
    @JSONField
    private String chargeFee; // 充电费
    private String serviceFee; // 服务费
    private String discountAmount; // 优惠金额
    private String chargeAmount; // 充电金额
    private String actualPayAmount; // 实际支付金额

    /**
     * Nothing here checks that this equals the order amount minus the discount; each amount is
     * stored as given.
     */
    public String getActualPayAmount() {
        return actualPayAmount;
    }

    public void setActualPayAmount(String actualPayAmount) {
        this.actualPayAmount = actualPayAmount;
    }

    public String getChargeAmount() {
        return chargeAmount == null ? "0" : chargeAmount;
    }

    public void setChargeAmount(String chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public String getChargeFee() {
        return chargeFee;
    }

    public void setChargeFee(String chargeFee) {
        this.chargeFee = chargeFee;
    }

    public String getDiscountAmount() {
        return discountAmount == null ? "0" : discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    /**
     * For example, an OrderFee with only chargeFee set returns "0" here and from
     * getDiscountAmount, but null from getServiceFee.
     */
    public String getOrderAmount() {
        return orderAmount == null ? "0" : orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }
}
