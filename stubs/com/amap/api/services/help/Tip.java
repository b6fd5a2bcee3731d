// Stand-in for AMap Search SDK (com.amap.api.services.help.Tip): one input tip (a place of the stand-in list).
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.StandInPlaces;

public class Tip {
    private final StandInPlaces.Place place;

    Tip(StandInPlaces.Place place) {
        this.place = place;
    }

    public String getName() {
        return place.name;
    }

    public String getDistrict() {
        return place.city + place.district;
    }

    public String getAddress() {
        return place.address;
    }

    public LatLonPoint getPoint() {
        return new LatLonPoint(place.latitude, place.longitude);
    }
}
