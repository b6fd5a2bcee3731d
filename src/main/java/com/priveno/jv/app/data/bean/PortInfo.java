/*
 * Mutable holder for one port: a pile number, a port number and name, status and type codes and a
 * rated power value, each behind a getter and setter.
 */
package com.priveno.jv.app.data.bean;

/**
 * A charging port (gun) of a pile.
 */
public class PortInfo {
    private String pileNo;
    /**
     * The port number is text, so ordering ports by it is lexical and puts 10 before 2.
     */
    private String portNo;
    private String portName;
    /**
     * Status, type and power are boxed Integers, null until set, so unboxing them without a null
     * check throws a NullPointerException.
     */
    private Integer portStatus;
    private Integer portType;
    private Integer ratedPower;

    public String getPileNo() {
        return pileNo;
    }

    public void setPileNo(String pileNo) {
        this.pileNo = pileNo;
    }

    public String getPortNo() {
        return portNo;
    }

    public void setPortNo(String portNo) {
        this.portNo = portNo;
    }

    public String getPortName() {
        return portName;
    }

    public void setPortName(String portName) {
        this.portName = portName;
    }

    public Integer getPortStatus() {
        return portStatus;
    }

    public void setPortStatus(Integer portStatus) {
        this.portStatus = portStatus;
    }

    public Integer getPortType() {
        return portType;
    }

    public void setPortType(Integer portType) {
        this.portType = portType;
    }

    public Integer getRatedPower() {
        return ratedPower;
    }

    public void setRatedPower(Integer ratedPower) {
        this.ratedPower = ratedPower;
    }
}
