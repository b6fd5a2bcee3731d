/*
 * Mutable holder for one invoice entry: an id, order type and status codes, a BigDecimal amount,
 * the creation time as text and the title name, all set and read through getter and setter pairs.
 */
package com.priveno.jv.app.data.bean;

import java.math.BigDecimal;

/**
 * One invoice application in the invoice record lists.
 */
public class Invoice {
    private Integer id;
    private Integer orderType;
    /**
     * BigDecimal keeps the scale it was given; compare amounts with compareTo, because equals also
     * compares scale.
     */
    private BigDecimal amount;
    private String createTime;
    /**
     * Boxed Integer, so a status can be null as well as any code.
     */
    private Integer invoiceStatus;
    private String titleName;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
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

    public Integer getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(Integer invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }
}
