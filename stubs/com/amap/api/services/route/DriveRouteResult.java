// Stand-in for AMap Search SDK (com.amap.api.services.route.DriveRouteResult): the driving paths found for a query.
package com.amap.api.services.route;

import java.util.List;

public class DriveRouteResult {
    private final List<DrivePath> paths;

    DriveRouteResult(List<DrivePath> paths) {
        this.paths = paths;
    }

    public List<DrivePath> getPaths() {
        return paths;
    }
}
