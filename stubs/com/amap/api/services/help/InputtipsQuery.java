// Stand-in for AMap Search SDK (com.amap.api.services.help.InputtipsQuery): keyword, city and bias point of a tips request.
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

public class InputtipsQuery {
    private final String keyword;
    private final String city;
    private LatLonPoint location;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getCity() {
        return city;
    }

    public void setLocation(LatLonPoint location) {
        this.location = location;
    }

    public LatLonPoint getLocation() {
        return location;
    }
}
