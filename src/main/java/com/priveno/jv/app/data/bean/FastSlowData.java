/*
 * Describes one charging port: its status code, port and station numbers, rated power, the lower
 * and upper rated voltage bounds and a standard code. Every numeric value is a boxed Integer, so
 * an unset field reads as null. The accessors keep no rule between fields. Nothing checks that
 * ratedVoltageLower stays below ratedVoltageUpper or that portStatus stays within the codes listed
 * on its field.
 */
package com.priveno.jv.app.data.bean;

public class FastSlowData {

    /**
     * 充电枪状态 0：离线 1：故障 2：未占用（空闲）3：占用（未充电）4：占用（充电中）
     */
    private Integer portStatus;
    /**
     * ratedPower : 60 //额定功率
     * ratedVoltageLower : 170 //额定下限电压
     * ratedVoltageUpper : 270 //额定上限电压
     * nationalStandard : 4 //国家标准
     */

    private String portNo;
    private String stationNo;
    /**
     * The comment block above portNo describes ratedPower and the fields that follow it, not
     * portNo.
     */
    private Integer ratedPower;
    private Integer ratedVoltageLower;
    private Integer ratedVoltageUpper;
    private Integer nationalStandard;

    public Integer getPortStatus() {
        return portStatus;
    }

    public void setPortStatus(Integer portStatus) {
        this.portStatus = portStatus;
    }

    public String getPortNo() {
        return portNo;
    }

    public void setPortNo(String portNo) {
        this.portNo = portNo;
    }

    public String getStationNo() {
        return stationNo;
    }

    public void setStationNo(String stationNo) {
        this.stationNo = stationNo;
    }

    public Integer getRatedPower() {
        return ratedPower;
    }

    public void setRatedPower(Integer ratedPower) {
        this.ratedPower = ratedPower;
    }

    public Integer getRatedVoltageLower() {
        return ratedVoltageLower;
    }

    public void setRatedVoltageLower(Integer ratedVoltageLower) {
        this.ratedVoltageLower = ratedVoltageLower;
    }

    public Integer getRatedVoltageUpper() {
        return ratedVoltageUpper;
    }

    public void setRatedVoltageUpper(Integer ratedVoltageUpper) {
        this.ratedVoltageUpper = ratedVoltageUpper;
    }

    public Integer getNationalStandard() {
        return nationalStandard;
    }

    public void setNationalStandard(Integer nationalStandard) {
        this.nationalStandard = nationalStandard;
    }
}
