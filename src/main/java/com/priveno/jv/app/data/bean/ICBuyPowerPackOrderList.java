package com.priveno.jv.app.data.bean;

import java.math.BigDecimal;

/**
 * One entry of the power pack purchase history (fields inferred: the reply is read by no code in the tree).
 */
public class ICBuyPowerPackOrderList {
    private String orderNo;
    private String packageName;
    /**
     * BigDecimal: compare with compareTo, since equals also weighs scale (2.0 is not equal to
     * 2.00).
     */
    private BigDecimal amount;
    /**
     * Raw text, not parsed here.
     */
    private String createTime;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
