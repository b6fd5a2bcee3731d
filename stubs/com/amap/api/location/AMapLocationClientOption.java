// Stand-in for AMap Location SDK (com.amap.api.location.AMapLocationClientOption): the settings of a location request.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private long interval = 2000;
    private boolean onceLocation;
    private boolean needAddress = true;
    /**
     * The mode, mock, cache, sensor and Wi-Fi scan settings are stored but have no getters, so the
     * stub client never uses them, unlike the SDK option, which exposes and applies them.
     */
    private boolean mockEnable, locationCacheEnable = true, sensorEnable, wifiActiveScan = true;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        onceLocation = once;
        return this;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public AMapLocationClientOption setMockEnable(boolean enable) {
        mockEnable = enable;
        return this;
    }

    public AMapLocationClientOption setLocationCacheEnable(boolean enable) {
        locationCacheEnable = enable;
        return this;
    }

    public AMapLocationClientOption setSensorEnable(boolean enable) {
        sensorEnable = enable;
        return this;
    }

    public AMapLocationClientOption setWifiActiveScan(boolean enable) {
        wifiActiveScan = enable;
        return this;
    }
}
