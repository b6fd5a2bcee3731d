/*
 * Reports the state of one charging order: a status code, start and end times, SOC, total power
 * and money, and a list of ChargeDetails entries for its priced periods. All fields are boxed or
 * reference types and start null. The getters return the stored values as they are, including the
 * list object itself.
 */
package com.priveno.jv.app.data.bean;

import java.util.ArrayList;

public class ChargeOrderStatus {
    private Integer StartChargeSeqStat;
    private String StartTime;
    private Float Soc;
    private String TotalPower;

    public Integer getStartChargeSeqStat() {
        return StartChargeSeqStat;
    }

    public void setStartChargeSeqStat(Integer startChargeSeqStat) {
        StartChargeSeqStat = startChargeSeqStat;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public Float getSoc() {
        return Soc;
    }

    public void setSoc(Float soc) {
        Soc = soc;
    }

    public String getTotalPower() {
        return TotalPower;
    }

    public void setTotalPower(String totalPower) {
        TotalPower = totalPower;
    }

    public String getTotalMoney() {
        return TotalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        TotalMoney = totalMoney;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public ArrayList<ChargeDetails> getChargeDetails() {
        return ChargeDetails;
    }

    public void setChargeDetails(ArrayList<ChargeDetails> chargeDetails) {
        ChargeDetails = chargeDetails;
    }

    private String TotalMoney;
    private String EndTime;
    /**
     * The field shares its name with the ChargeDetails class; the generic argument still names the
     * class because it sits in a type position.
     */
    private ArrayList<ChargeDetails> ChargeDetails;
}
