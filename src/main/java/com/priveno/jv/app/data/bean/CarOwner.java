/*
 * Two nullable fields, a boxed Integer customer id and a String phone, read and written through
 * plain accessors with no checks.
 */
package com.priveno.jv.app.data.bean;

/**
 * A customer bound to a vehicle.
 */
public class CarOwner {
    private Integer customerId;
    private String phone;

    public Integer getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
