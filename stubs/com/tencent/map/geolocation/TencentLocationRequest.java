// Stand-in for Tencent Location SDK (com.tencent.map.geolocation.TencentLocationRequest): the settings of a location request.
package com.tencent.map.geolocation;

public final class TencentLocationRequest {
    private long interval = 10000;
    private boolean allowGps = true;
    private String qq;
    private int requestLevel; // 0, the SDK's default REQUEST_LEVEL_GEO

    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    /**
     * The flag is only stored and never read here, while the SDK uses it to decide whether GPS may
     * be used for fixes.
     */
    public TencentLocationRequest setAllowGPS(boolean allow) {
        allowGps = allow;
        return this;
    }

    public TencentLocationRequest setQQ(String qq) {
        this.qq = qq;
        return this;
    }

    public TencentLocationRequest setRequestLevel(int level) {
        requestLevel = level;
        return this;
    }
}
