// Stand-in for Tencent Location SDK (com.tencent.map.geolocation.TencentLocationListener): receives fixes (error 0 = success).
package com.tencent.map.geolocation;

public interface TencentLocationListener {
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
