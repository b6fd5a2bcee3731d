package com.priveno.jv.app.data.bean;

/**
 * Result of the check before a swap order is placed; failReason null means the order may go on.
 */
public class ICAddOrderCheck {
    /**
     * Must stay boxed: as an int it would read 0 when absent, and the null test in the class
     * comment could not work.
     */
    private Integer failReason;
    private String failMessage;
    private String orderNo;

    public Integer getFailReason() {
        return failReason;
    }

    public void setFailReason(Integer failReason) {
        this.failReason = failReason;
    }

    public String getFailMessage() {
        return failMessage;
    }

    public void setFailMessage(String failMessage) {
        this.failMessage = failMessage;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
