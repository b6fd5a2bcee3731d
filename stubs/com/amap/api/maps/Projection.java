// Stand-in for AMap 3D Map SDK (com.amap.api.maps.Projection): Web-Mercator conversion of map points to screen points of the stand-in map.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {
    private final CameraPosition camera;
    private final int width, height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    /** World pixel x (0..256*2^zoom) of a longitude. */
    static double worldX(double lng, double zoom) {
        return (lng + 180) / 360 * 256 * Math.pow(2, zoom);
    }

    /** World pixel y of a latitude. */
    static double worldY(double lat, double zoom) {
        double s = Math.sin(Math.toRadians(lat));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * 256 * Math.pow(2, zoom);
    }

    public Point toScreenLocation(LatLng p) {
        double x = worldX(p.longitude, camera.zoom) - worldX(camera.target.longitude, camera.zoom) + width / 2.0;
        double y = worldY(p.latitude, camera.zoom) - worldY(camera.target.latitude, camera.zoom) + height / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }
}
