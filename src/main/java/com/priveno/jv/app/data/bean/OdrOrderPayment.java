/*
 * Mutable holder for one payment line of an order: channel and type codes, the type's display name
 * and a card count, each behind a getter and setter.
 */
package com.priveno.jv.app.data.bean;

/**
 * One payment of an order: channel, type (with its name) and the card quantity used.
 */
public class OdrOrderPayment {
    private Integer payChannel;
    private Integer payType;
    private String payTypeName;
    /**
     * The count is a string, not a number, so it must be parsed before any arithmetic, and that
     * parsing may fail.
     */
    private String elecCardCount;

    public Integer getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(Integer payChannel) {
        this.payChannel = payChannel;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public String getElecCardCount() {
        return elecCardCount;
    }

    public void setElecCardCount(String elecCardCount) {
        this.elecCardCount = elecCardCount;
    }
}
