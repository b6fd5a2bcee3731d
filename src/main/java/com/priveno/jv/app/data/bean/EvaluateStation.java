/*
 * Mutable holder for one station review: a url, the reviewer's nickname, a star count, an update
 * time as text and the review text, each behind a getter and setter with no validation.
 */
package com.priveno.jv.app.data.bean;

/**
 * A user review of a station; url is the reviewer's avatar path.
 */
public class EvaluateStation {
    private String url;
    private String nickName;
    /**
     * Boxed Integer, null until set; unboxing it for display or arithmetic throws a
     * NullPointerException in that case.
     */
    private Integer evaluateStar;
    private String updateTime;
    private String evaluateText;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Integer getEvaluateStar() {
        return evaluateStar;
    }

    public void setEvaluateStar(Integer evaluateStar) {
        this.evaluateStar = evaluateStar;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getEvaluateText() {
        return evaluateText;
    }

    public void setEvaluateText(String evaluateText) {
        this.evaluateText = evaluateText;
    }
}
