/*
 * Mutable holder that carries invoice title data (name, type, default marker, tax number, company
 * address and phone, bank name and account) alongside invoice request data (order ids, order type,
 * invoice type and e-mail). No field depends on another: each is null until set and is read or
 * written only through its own getter and setter, so any rule linking the two groups has to be
 * kept by the code that fills the object.
 */
package com.priveno.jv.app.data.bean;

import java.util.ArrayList;

/**
 * Invoice title (company or person) of the customer; also the body of an invoice application
 * (with the orders, order type, invoice type and e-mail).
 */
public class Head {
    private Integer id;
    private String titleName;
    private Integer titleType;
    /**
     * Boxed Integer, so a title can hold null here as well as any number; code that tests it by
     * unboxing must handle null first.
     */
    private Integer titleDefault;
    private String companyTin;
    private String companyAddress;
    private String companyPhone;
    private String bankName;
    private String bankAccount;
    /**
     * The setter stores the given list reference and the getter hands back that same list, so
     * changes a caller makes after setOrderIds are visible through this object, and the reverse.
     */
    private ArrayList<Integer> orderIds;
    private Integer orderType;
    /**
     * The invoice type is free text, unlike the Integer title type and order type.
     */
    private String invoiceType;
    private String email;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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

    public Integer getTitleDefault() {
        return titleDefault;
    }

    public void setTitleDefault(Integer titleDefault) {
        this.titleDefault = titleDefault;
    }

    public String getCompanyTin() {
        return companyTin;
    }

    public void setCompanyTin(String companyTin) {
        this.companyTin = companyTin;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getCompanyPhone() {
        return companyPhone;
    }

    public void setCompanyPhone(String companyPhone) {
        this.companyPhone = companyPhone;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public ArrayList<Integer> getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(ArrayList<Integer> orderIds) {
        this.orderIds = orderIds;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
