// Stand-in for AMap 3D Map SDK (com.amap.api.maps.model.LatLngBounds): the box spanned by the included points.
package com.amap.api.maps.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static Builder builder() {
        return new Builder();
    }

    public LatLng getCenter() {
        return new LatLng((southwest.latitude + northeast.latitude) / 2, (southwest.longitude + northeast.longitude) / 2);
    }

    public static final class Builder {
        private double south = Double.POSITIVE_INFINITY, west = Double.POSITIVE_INFINITY;
        private double north = Double.NEGATIVE_INFINITY, east = Double.NEGATIVE_INFINITY;

        public Builder include(LatLng p) {
            south = Math.min(south, p.latitude);
            north = Math.max(north, p.latitude);
            west = Math.min(west, p.longitude);
            east = Math.max(east, p.longitude);
            return this;
        }

        public LatLngBounds build() {
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
