// Stand-in for Tencent Location SDK (com.tencent.map.geolocation.TencentLocationManager): a location device. A request posts
// a fix to its listener on the given looper (main looper if null) every interval until removeUpdates. The fix
// comes from the public static settings below, which a test may change (error != 0 makes it a failed fix).
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public final class TencentLocationManager {
    public static double latitude = 31.279039;
    public static double longitude = 121.195257;
    public static String province = "上海市";
    public static String city = "上海市";
    public static String address = "上海市嘉定区";
    public static int error = 0;
    public static String reason = "OK";

    private static TencentLocationManager instance;

    private final Map<TencentLocationListener, Runnable> requests = new HashMap<>();
    private Handler handler;

    private TencentLocationManager() {
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    public int requestLocationUpdates(final TencentLocationRequest request, final TencentLocationListener listener, Looper looper) {
        removeUpdates(listener);
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                if (requests.get(listener) != this) {
                    return;
                }
                handler.postDelayed(this, request.getInterval());
                listener.onLocationChanged(new Fix(), error, reason);
            }
        };
        requests.put(listener, tick);
        handler.post(tick);
        // This always reports 0, while the SDK returns a non-zero code when the request cannot be
        // registered.
        return 0;
    }

    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        return requestLocationUpdates(request, listener, Looper.myLooper());
    }

    /** Stops the given listener's updates; null stops all. */
    public void removeUpdates(TencentLocationListener listener) {
        if (listener == null) {
            for (Runnable r : requests.values()) {
                handler.removeCallbacks(r);
            }
            requests.clear();
        } else {
            Runnable r = requests.remove(listener);
            if (r != null) {
                handler.removeCallbacks(r);
            }
        }
    }

    private static final class Fix implements TencentLocation {
        private final double lat = latitude, lng = longitude;
        private final String prov = province, cty = city, addr = address;

        public double getLatitude() {
            return lat;
        }

        public double getLongitude() {
            return lng;
        }

        public String getProvince() {
            return prov;
        }

        public String getCity() {
            return cty;
        }

        public String getAddress() {
            return addr;
        }
    }
}
