// Stand-in for AMap 3D Map SDK (com.amap.api.maps.model.Marker): a marker kept on the stand-in map with its position, icon and object.
package com.amap.api.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> owner;
    private LatLng position;
    private BitmapDescriptor icon;
    private final String title;
    private final String snippet;
    private Object object;
    private float zIndex;
    private float anchorU = 0.5f, anchorV = 1f;
    private boolean belowMaskLayer;
    private boolean removed;

    /** Made by AMap.addMarker; owner is the map's marker list. */
    public Marker(MarkerOptions o, List<Marker> owner) {
        this.owner = owner;
        position = o.position;
        icon = o.icon;
        title = o.title;
        snippet = o.snippet;
        belowMaskLayer = o.belowMaskLayer;
    }

    public void remove() {
        removed = true;
        owner.remove(this);
    }

    public boolean isRemoved() {
        return removed;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
    }

    public void setBelowMaskLayer(boolean belowMaskLayer) {
        this.belowMaskLayer = belowMaskLayer;
    }
}
