/*
 * Plain record with private fields and matching accessors; every field is boxed or a reference and
 * is null until set.
 */
package com.priveno.jv.app.data.bean;

import java.math.BigDecimal;

/**
 * One use or top-up record of a benefit card; points is the quantity (kWh).
 */
public class BenefitsCardDetail {
    private Integer type;
    /**
     * BigDecimal keeps the exact quantity digits, so summing records with add avoids the rounding
     * that float sums would give.
     */
    private BigDecimal points;
    private String orderNo;
    /**
     * The creation time is a String as received, so sorting or comparing records by time needs
     * parsing first.
     */
    private String createTime;
    private String phone;
    private String explanation;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public BigDecimal getPoints() {
        return points;
    }

    public void setPoints(BigDecimal points) {
        this.points = points;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }
}
