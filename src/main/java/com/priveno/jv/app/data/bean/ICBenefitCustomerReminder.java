/*
 * Carries two renewal reminder values, powerPack and monthCard, as boxed Integers with plain
 * accessors.
 */
package com.priveno.jv.app.data.bean;

public class ICBenefitCustomerReminder {
    //续费提醒：1 调用续费弹窗  null 不调用续费弹窗
    private Integer powerPack;
    /**
     * monthCard has no comment of its own; it is a nullable Integer returned as stored.
     */
    private Integer monthCard;

    public Integer getPowerPack() {
        return powerPack;
    }

    public void setPowerPack(Integer powerPack) {
        this.powerPack = powerPack;
    }

    public Integer getMonthCard() {
        return monthCard;
    }

    public void setMonthCard(Integer monthCard) {
        this.monthCard = monthCard;
    }
}
