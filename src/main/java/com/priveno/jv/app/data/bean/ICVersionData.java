/*
 * Mutable holder for one version entry: a version label, the update text, a force flag code, a
 * market string and a reminder rate, each behind a plain getter and setter.
 */
package com.priveno.jv.app.data.bean;

/**
 * One released app version: forceUpdate 1 forces the update, remindRate says how often to remind.
 */
public class ICVersionData {
    /**
     * The version is kept as a string, so comparing versions with String.compareTo is lexical and
     * puts 1.10 before 1.9.
     */
    private String version;
    private String updateContent;
    /**
     * Boxed, so it is null until set.
     */
    private Integer forceUpdate;
    private String market;
    private Integer remindRate;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public Integer getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(Integer forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public Integer getRemindRate() {
        return remindRate;
    }

    public void setRemindRate(Integer remindRate) {
        this.remindRate = remindRate;
    }
}
