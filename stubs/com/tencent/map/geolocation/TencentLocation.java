// Stand-in for Tencent Location SDK (com.tencent.map.geolocation.TencentLocation): one fix with its address parts.
package com.tencent.map.geolocation;

public interface TencentLocation {
    double getLatitude();

    double getLongitude();

    String getProvince();

    String getCity();

    String getAddress();
}
