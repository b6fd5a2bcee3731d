// Stand-in for AMap 3D Map SDK (com.amap.api.maps.model.PolylineOptions): the points and look of a line to draw.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    final List<LatLng> points = new ArrayList<>();
    float width;
    int color;

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng p : points) {
            this.points.add(p);
        }
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    /**
     * The argument is ignored here; in AMap, geodesic(true) draws the line along great circles.
     */
    public PolylineOptions setUseTexture(boolean useTexture) {
        return this;
    }

    public PolylineOptions geodesic(boolean geodesic) {
        return this;
    }
}
