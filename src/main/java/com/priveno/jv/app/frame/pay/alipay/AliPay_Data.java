package com.priveno.jv.app.frame.pay.alipay;

/**
 * Alipay pay parameters from the server: the order number and the signed order string handed to
 * the Alipay SDK.
 */
public class AliPay_Data {

    private String orderNo;
    private String orderInfo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
