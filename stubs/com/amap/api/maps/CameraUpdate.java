// Stand-in for AMap 3D Map SDK (com.amap.api.maps.CameraUpdate): a camera change that the stand-in AMap applies.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    final LatLng target;
    final Float zoom;
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(LatLng target, Float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }
}
