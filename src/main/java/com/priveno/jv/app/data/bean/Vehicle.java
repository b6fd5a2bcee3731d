package com.priveno.jv.app.data.bean;

import java.io.Serializable;

/**
 * A vehicle of the customer. Serializable: it is passed in an Intent extra.
 */
public class Vehicle implements Serializable {
    private Integer id;
    private String vin;
    private String plate;
    private String vehicleType;
    private Integer isAuth;
    private Integer isMaster;
    private Integer isOwner;
    private String owner;
    private String engineCode;
    private String cttSupportModels;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public Integer getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(Integer isAuth) {
        this.isAuth = isAuth;
    }

    public Integer getIsMaster() {
        return isMaster;
    }

    public void setIsMaster(Integer isMaster) {
        this.isMaster = isMaster;
    }

    public Integer getIsOwner() {
        return isOwner;
    }

    public void setIsOwner(Integer isOwner) {
        this.isOwner = isOwner;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getEngineCode() {
        return engineCode;
    }

    public void setEngineCode(String engineCode) {
        this.engineCode = engineCode;
    }

    public String getCttSupportModels() {
        return cttSupportModels;
    }

    public void setCttSupportModels(String cttSupportModels) {
        this.cttSupportModels = cttSupportModels;
    }
}
