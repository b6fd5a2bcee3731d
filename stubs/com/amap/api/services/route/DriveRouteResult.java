// Stand-in for AMap Search SDK (com.amap.api.services.route.DriveRouteResult): the driving paths found for a query.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DriveRouteResult {
    private final List<DrivePath> paths;
    private final RouteSearch.DriveRouteQuery query;

    DriveRouteResult(RouteSearch.DriveRouteQuery query, List<DrivePath> paths) {
        this.query = query;
        this.paths = paths;
    }

    public List<DrivePath> getPaths() {
        return paths;
    }

    public LatLonPoint getStartPos() {
        return query.getFromAndTo().getFrom();
    }

    public LatLonPoint getTargetPos() {
        return query.getFromAndTo().getTo();
    }
}
