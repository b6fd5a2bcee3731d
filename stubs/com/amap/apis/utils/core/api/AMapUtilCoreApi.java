// Stand-in for AMap util core (com.amap.apis.utils.core.api.AMapUtilCoreApi): keeps the data-collection switches the app sets.
package com.amap.apis.utils.core.api;

public final class AMapUtilCoreApi {
    private static boolean collectInfoEnable = true, collectIPEnable = true;

    private AMapUtilCoreApi() {
    }

    public static void setCollectInfoEnable(boolean enable) {
        collectInfoEnable = enable;
    }

    public static void setCollectIPEnable(boolean enable) {
        collectIPEnable = enable;
    }
}
