// Stand-in for AMap Search SDK (com.amap.api.services.core.LatLonPoint): a latitude/longitude pair of the search API.
package com.amap.api.services.core;

public class LatLonPoint {
    private double latitude;
    private double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Great-circle distance in metres. */
    public static float distance(LatLonPoint a, LatLonPoint b) {
        double r = 6371000, dLat = Math.toRadians(b.latitude - a.latitude), dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (float) (2 * r * Math.asin(Math.sqrt(h)));
    }

    @Override
    public String toString() {
        return latitude + "," + longitude;
    }
}
