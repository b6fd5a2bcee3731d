// Stand-in for AMap 3D Map SDK (com.amap.api.maps.model.MyLocationStyle): how the own-location dot is shown (settings kept only).
package com.amap.api.maps.model;

public final class MyLocationStyle {
    public static final int LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER = 5;

    private int type = 4; // the SDK's default, LOCATION_TYPE_LOCATION_ROTATE
    private BitmapDescriptor icon;
    private long interval;
    private boolean show = true;
    private int strokeColor, radiusFillColor;
    private float strokeWidth;

    public MyLocationStyle myLocationType(int type) {
        this.type = type;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        this.show = show;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }
}
