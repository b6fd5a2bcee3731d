package com.priveno.jv.app.data.bean;

/**
 * Reply to a power pack / card pack order: the order to pay, or a message when there is none.
 */
public class ICBuyPowerPackOrderResult {
    /**
     * Test orderNo for null before paying; the class comment pairs that case with message.
     */
    private String orderNo;
    private String message;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
