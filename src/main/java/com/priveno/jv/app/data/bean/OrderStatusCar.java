/*
 * Pairs a plate with a queue number for one car in line; both are null until set, and getQueueNum
 * has no fallback default.
 */
package com.priveno.jv.app.data.bean;

public class OrderStatusCar {
    private String plate;
    private Integer queueNum;

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public Integer getQueueNum() {
        return queueNum;
    }

    public void setQueueNum(Integer queueNum) {
        this.queueNum = queueNum;
    }
}
