// Stand-in for AMap Search SDK (com.amap.api.services.route.DriveStep): one leg of a driving path with its points and length.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DriveStep {
    private final List<LatLonPoint> polyline;
    private final float distance;

    DriveStep(List<LatLonPoint> polyline, float distance) {
        this.polyline = polyline;
        this.distance = distance;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    public float getDistance() {
        return distance;
    }
}
