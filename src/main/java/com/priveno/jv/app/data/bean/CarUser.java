/*
 * Plain mutable holder for one vehicle user record: a numeric id, a name and a phone, an ownership
 * marker and the vehicle VIN, each reached only through its getter and setter pair.
 */
package com.priveno.jv.app.data.bean;

/**
 * A user allowed to use a vehicle; isOwner 1 marks the owner.
 */
public class CarUser {
    private Integer id;
    private String userName;
    private String userPhone;
    /**
     * Boxed Integer, so it is null until set; comparing it by unboxing, as in isOwner == 1, throws
     * a NullPointerException when it is null.
     */
    private Integer isOwner;
    private String vin;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public Integer getIsOwner() {
        return isOwner;
    }

    public void setIsOwner(Integer isOwner) {
        this.isOwner = isOwner;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
