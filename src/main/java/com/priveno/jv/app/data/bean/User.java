/*
 * Mutable holder for a user profile: phone, nickname, gender code, birthday, city and url, each
 * behind a getter and setter with no validation.
 */
package com.priveno.jv.app.data.bean;

/**
 * Profile of the customer as shown and edited on the user screen.
 */
public class User {
    private String phone;
    private String nickName;
    /**
     * The gender is a boxed Integer, so it is null until set and no range of codes is enforced.
     */
    private Integer gender;
    /**
     * The birthday is plain text rather than a date type, so its format is whatever the caller
     * stores.
     */
    private String birthday;
    private String city;
    private String url;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
