// Stand-in for AMap Search SDK (com.amap.api.services.core.PoiItem): one place found by the stand-in PoiSearch.
package com.amap.api.services.core;

public class PoiItem {
    private final StandInPlaces.Place place;

    public PoiItem(StandInPlaces.Place place) {
        this.place = place;
    }

    public String getTitle() {
        return place.name;
    }

    public String getSnippet() {
        return place.address;
    }

    public String getCityName() {
        return place.city;
    }

    public String getAdName() {
        return place.district;
    }

    public String getBusinessArea() {
        return place.businessArea;
    }

    public LatLonPoint getLatLonPoint() {
        return new LatLonPoint(place.latitude, place.longitude);
    }
}
