/*
 * Summarises reports for one fault level: the level, how many reports it had and their share of
 * the total. An instance can be built empty and filled by setters, or filled at once through the
 * three-argument constructor.
 */
package com.priveno.jv.app.data.bean;

/**
 * 		"levelPercentage": "0.9933774834437086", //上报次数占比
 * 		"level": 2,//故障等级1一般告警, 2.一般故障, 3.重大故障, 4.紧急故障
 * 		"levelSize": 300 //上报次数
 */
public class FaultLogTotal {
    public Integer getLevel() {
        return level;
    }

    /**
     * Arguments go straight into the fields with no check. levelSize stays a String, so a count
     * must be parsed before any arithmetic.
     */
    public FaultLogTotal(Integer level, Float levelPercentage, String levelSize) {
        this.level = level;
        this.levelPercentage = levelPercentage;
        this.levelSize = levelSize;
    }

    public FaultLogTotal() {
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getLevelSize() {
        return levelSize;
    }

    public void setLevelSize(String levelSize) {
        this.levelSize = levelSize;
    }

    public Float getLevelPercentage() {
        return levelPercentage;
    }

    public void setLevelPercentage(Float levelPercentage) {
        this.levelPercentage = levelPercentage;
    }

    /**
     * 上报次数占比
     */
    private Float levelPercentage;
    /**
     * 故障等级1一般告警, 2.一般故障, 3.重大故障, 4.紧急故障
     */
    private Integer level;
    /**
     * 上报次数
     */
    private String levelSize;
}
