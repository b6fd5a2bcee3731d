/*
 * Holds counts of charging guns by state and by kind in fourteen boxed Integer fields, each with a
 * plain getter and setter. The counts are independent of each other: the class stores whatever it
 * is given and derives nothing.
 */
package com.priveno.jv.app.data.bean;

public class Operate_Charge_GunTotal {
    private Integer idleCount; // 空闲
    private Integer pushCount; // 推送
    private Integer chargingCount; // 充电中
    private Integer offlineCount; // 离线
    private Integer faultCount; // 故障
    /**
     * Stored, not computed. Nothing here checks it against the sum of the idle, push, charging,
     * offline and fault counts, or of the quick and slow counts, so a caller that changes one
     * count must update the related ones itself.
     */
    private Integer totalCount; // 总数
    private Integer quickCount; // 快充总数
    private Integer slowCount; // 慢充总数
    /**
     * Not bounded by quickCount; a value above the total is kept as is.
     */
    private Integer availableQuickCount; // 可用快充总数
    private Integer availableSlowCount; // 可用慢充总数
    /**
     * These four names keep their underscores in the accessors too, as in getZl_Count, so renaming
     * a field without also renaming its getter and setter breaks the pairing.
     */
    private Integer zl_Count; // 直流枪总数
    private Integer zl_Use_Count; // 直流枪使用数
    private Integer jl_Count; // 交流枪总数
    private Integer jl_Use_Count; // 交流枪使用数

    /**
     * Each getter returns null when its count was never set, and unboxing null into an int throws
     * NullPointerException; for example, int idle = getIdleCount() fails on a fresh object.
     */
    public Integer getIdleCount() {
        return idleCount;
    }

    public void setIdleCount(Integer idleCount) {
        this.idleCount = idleCount;
    }

    public Integer getPushCount() {
        return pushCount;
    }

    public void setPushCount(Integer pushCount) {
        this.pushCount = pushCount;
    }

    public Integer getChargingCount() {
        return chargingCount;
    }

    public void setChargingCount(Integer chargingCount) {
        this.chargingCount = chargingCount;
    }

    public Integer getOfflineCount() {
        return offlineCount;
    }

    public void setOfflineCount(Integer offlineCount) {
        this.offlineCount = offlineCount;
    }

    public Integer getFaultCount() {
        return faultCount;
    }

    public void setFaultCount(Integer faultCount) {
        this.faultCount = faultCount;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public Integer getQuickCount() {
        return quickCount;
    }

    public void setQuickCount(Integer quickCount) {
        this.quickCount = quickCount;
    }

    public Integer getSlowCount() {
        return slowCount;
    }

    public void setSlowCount(Integer slowCount) {
        this.slowCount = slowCount;
    }

    public Integer getAvailableQuickCount() {
        return availableQuickCount;
    }

    public void setAvailableQuickCount(Integer availableQuickCount) {
        this.availableQuickCount = availableQuickCount;
    }

    public Integer getAvailableSlowCount() {
        return availableSlowCount;
    }

    public void setAvailableSlowCount(Integer availableSlowCount) {
        this.availableSlowCount = availableSlowCount;
    }

    public Integer getZl_Count() {
        return zl_Count;
    }

    public void setZl_Count(Integer zl_Count) {
        this.zl_Count = zl_Count;
    }

    public Integer getZl_Use_Count() {
        return zl_Use_Count;
    }

    public void setZl_Use_Count(Integer zl_Use_Count) {
        this.zl_Use_Count = zl_Use_Count;
    }

    public Integer getJl_Count() {
        return jl_Count;
    }

    public void setJl_Count(Integer jl_Count) {
        this.jl_Count = jl_Count;
    }

    public Integer getJl_Use_Count() {
        return jl_Use_Count;
    }

    public void setJl_Use_Count(Integer jl_Use_Count) {
        this.jl_Use_Count = jl_Use_Count;
    }
}
