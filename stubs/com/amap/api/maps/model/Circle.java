// Stand-in for AMap 3D Map SDK (com.amap.api.maps.model.Circle): a circle kept on the stand-in map.
package com.amap.api.maps.model;

import java.util.List;

public final class Circle {
    private final List<Circle> owner;
    private final CircleOptions options;
    private boolean visible = true;

    /** Made by AMap.addCircle; owner is the map's circle list. */
    public Circle(CircleOptions options, List<Circle> owner) {
        this.options = options;
        this.owner = owner;
    }

    public LatLng getCenter() {
        return options.center;
    }

    public boolean isVisible() {
        return visible;
    }

    public void remove() {
        visible = false;
        owner.remove(this);
    }
}
