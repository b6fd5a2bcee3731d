/*
 * Holds a day count and a total amount kept as text, with plain getters and setters and no checks,
 * so either field may be null.
 */
package com.priveno.jv.app.data.bean;

public class StationAllData {
    private Integer days;
    private String totalAmount;

    public Integer getDays() {
        return days;
    }

    public void setDays(Integer days) {
        this.days = days;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
