package com.priveno.jv.app.data.bean;

/**
 * A company found by name in the tax number lookup.
 */
public class ICInvoiceCompanyResultItem {
    private String name;
    /**
     * Held as a string, so leading zeros and letters in the code are kept.
     */
    private String creditCode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }
}
