/*
 * Describes one charging pile port: pile and port numbers, standard, rated power and upper voltage
 * limit, current charge level, port status and location. Values pass through plain getters and
 * setters unchanged, and each stays null until set.
 */
package com.priveno.jv.app.data.bean;

public class PileData {
    private String pileNo;
    private String portNo;
    private Integer nationalStandard; // 国标
    /**
     * Rated power and upper voltage limit are Strings with no unit in this class, so numeric use
     * needs parsing.
     */
    private String ratedPower; // 额定功率
    private String ratedVoltageUpper; // 额定电压上限
    /**
     * A Float that may be null; unboxing a null getSoc() into a float throws NullPointerException.
     */
    private Float soc; // 当前充电枪电量SOC
    /**
     * An integer code with no constants defined here.
     */
    private Integer portStatus; // 充电枪状态
    /**
     * Latitude and longitude are Doubles here, while Order keeps its coordinates as BigDecimal, so
     * converting between the two may change trailing digits.
     */
    private Double latitude;
    private Double longitude;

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

    public Integer getNationalStandard() {
        return nationalStandard;
    }

    public void setNationalStandard(Integer nationalStandard) {
        this.nationalStandard = nationalStandard;
    }

    public String getRatedPower() {
        return ratedPower;
    }

    public void setRatedPower(String ratedPower) {
        this.ratedPower = ratedPower;
    }

    public String getRatedVoltageUpper() {
        return ratedVoltageUpper;
    }

    public void setRatedVoltageUpper(String ratedVoltageUpper) {
        this.ratedVoltageUpper = ratedVoltageUpper;
    }

    public Float getSoc() {
        return soc;
    }

    public void setSoc(Float soc) {
        this.soc = soc;
    }

    public Integer getPortStatus() {
        return portStatus;
    }

    public void setPortStatus(Integer portStatus) {
        this.portStatus = portStatus;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
