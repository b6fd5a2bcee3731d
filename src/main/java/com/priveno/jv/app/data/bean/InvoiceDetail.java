/*
 * Mutable holder for the full view of one invoice request: its status, a BigDecimal amount, the
 * invoice type and title data, a tax number, completion and creation times as text, an e-mail and
 * the list of OdrOrder entries it covers. The amount is stored on its own and is not computed from
 * the list, so the two stay consistent only if the code that fills this object keeps them so.
 */
package com.priveno.jv.app.data.bean;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Details of one invoice application and the orders it covers.
 */
public class InvoiceDetail {
    private Integer invoiceStatus;
    private BigDecimal amount;
    private String invoiceType;
    private String titleName;
    private Integer titleType;
    private String companyTin;
    /**
     * The completion time is a separate string from the creation time and stays null until
     * something sets it.
     */
    private String completeTime;
    private String createTime;
    private String email;
    /**
     * Stored and returned by reference: the getter gives back the very list passed to the setter,
     * and the field is null until set.
     */
    private ArrayList<OdrOrder> contentList;

    public Integer getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(Integer invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public Integer getTitleType() {
        return titleType;
    }

    public void setTitleType(Integer titleType) {
        this.titleType = titleType;
    }

    public String getCompanyTin() {
        return companyTin;
    }

    public void setCompanyTin(String companyTin) {
        this.companyTin = companyTin;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public ArrayList<OdrOrder> getContentList() {
        return contentList;
    }

    public void setContentList(ArrayList<OdrOrder> contentList) {
        this.contentList = contentList;
    }
}
