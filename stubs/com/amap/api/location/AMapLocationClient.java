// Stand-in for AMap Location SDK (com.amap.api.location.AMapLocationClient): a location device. startLocation posts a fix
// to the listener on the main looper (again every interval unless "once"), until stopLocation. The fix comes from
// the public static settings below, which a test may change (errorCode != 0 makes it a failed fix).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    public static double latitude = 31.279039;
    public static double longitude = 121.195257;
    public static String province = "上海市";
    public static String city = "上海市";
    public static String cityCode = "021";
    public static String adCode = "310114";
    public static String address = "上海市嘉定区";
    public static int errorCode = 0;
    public static String errorInfo = "success";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
            if (listener != null) {
                listener.onLocationChanged(currentFix(option.isNeedAddress()));
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    /** The fix the stand-in reports now, from the static settings. */
    static AMapLocation currentFix(boolean withAddress) {
        AMapLocation l = new AMapLocation("lbs");
        l.setErrorCode(errorCode);
        l.setErrorInfo(errorInfo);
        if (errorCode == 0) {
            l.setLatitude(latitude);
            l.setLongitude(longitude);
            l.setTime(System.currentTimeMillis());
            if (withAddress) {
                l.setProvince(province);
                l.setCity(city);
                l.setCityCode(cityCode);
                l.setAdCode(adCode);
                l.setAddress(address);
            }
        } else {
            l.setLocationDetail(errorInfo);
        }
        return l;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        handler.post(deliver);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
