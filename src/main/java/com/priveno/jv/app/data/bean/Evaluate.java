/*
 * Mutable holder for one order evaluation: order and station numbers, the order type as text, a
 * numeric level, the free text, a nickname, a creation time as text and a url, all behind plain
 * getter and setter pairs with no checks or defaults.
 */
package com.priveno.jv.app.data.bean;

/**
 * Evaluation of an order: read back for an order, and sent when the user rates one.
 */
public class Evaluate {
    private String orderNo;
    private String stationNo;
    private String orderType;
    /**
     * Boxed Integer left null until set; no range is enforced here, so any value passed to the
     * setter is kept.
     */
    private Integer evaluateLevel;
    private String evaluateText;
    private String nickName;
    /**
     * The time is held as an unparsed string, so its format is whatever the caller supplies.
     */
    private String createTime;
    private String url;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getStationNo() {
        return stationNo;
    }

    public void setStationNo(String stationNo) {
        this.stationNo = stationNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public Integer getEvaluateLevel() {
        return evaluateLevel;
    }

    public void setEvaluateLevel(Integer evaluateLevel) {
        this.evaluateLevel = evaluateLevel;
    }

    public String getEvaluateText() {
        return evaluateText;
    }

    public void setEvaluateText(String evaluateText) {
        this.evaluateText = evaluateText;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
