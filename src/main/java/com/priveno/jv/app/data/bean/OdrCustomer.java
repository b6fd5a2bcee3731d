/*
 * Mutable holder for a customer profile: a nickname, a url, a gender code, birthday and city as
 * text, a phone number and a creation time held as java.util.Date, all behind getter and setter
 * pairs.
 */
package com.priveno.jv.app.data.bean;

import java.util.Date;

/**
 * The logged-in customer as returned by the login self query.
 */
public class OdrCustomer {
    private String nickName;
    private String url;
    private Integer gender;
    /**
     * The birthday is text while createTime is a Date, so the two need different handling when
     * formatted or compared.
     */
    private String birthday;
    private String city;
    private String phone;
    /**
     * Date is mutable and the getter returns the stored instance, so a caller who calls setTime on
     * it changes this object's value too.
     */
    private Date createTime;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
