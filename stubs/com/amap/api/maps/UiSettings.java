// Stand-in for AMap 3D Map SDK (com.amap.api.maps.UiSettings): the map's control switches (kept only).
package com.amap.api.maps;

public final class UiSettings {
    private boolean zoomControls = true, rotateGestures = true, compass;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }
}
