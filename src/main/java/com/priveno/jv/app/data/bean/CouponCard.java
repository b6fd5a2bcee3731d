/*
 * Mutable holder for one coupon: a code and a name, a Float amount, a usage type code, a
 * description, an end of validity kept as text, a phone number and a primitive selection flag, all
 * in private fields behind getter and setter pairs.
 */
package com.priveno.jv.app.data.bean;

/**
 * A coupon; select is a flag kept on the client while coupons are being picked.
 */
public class CouponCard {
    private String code;
    private String name;
    /**
     * Float is binary floating point, so an amount such as 0.1 is stored only approximately; the
     * field is also null until set.
     */
    private Float amount;
    private Integer useType;
    private String description;
    private String validDateEnd;
    private String phone;
    /**
     * Primitive boolean, so it starts false and can never be null; its getter is named getSelect
     * rather than isSelect.
     */
    private boolean select;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Float getAmount() {
        return amount;
    }

    public void setAmount(Float amount) {
        this.amount = amount;
    }

    public Integer getUseType() {
        return useType;
    }

    public void setUseType(Integer useType) {
        this.useType = useType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getValidDateEnd() {
        return validDateEnd;
    }

    public void setValidDateEnd(String validDateEnd) {
        this.validDateEnd = validDateEnd;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
