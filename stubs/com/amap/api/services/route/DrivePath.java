// Stand-in for AMap Search SDK (com.amap.api.services.route.DrivePath): a driving path made of steps, with its length in metres.
package com.amap.api.services.route;

import java.util.List;

public class DrivePath {
    private final List<DriveStep> steps;

    DrivePath(List<DriveStep> steps) {
        this.steps = steps;
    }

    public List<DriveStep> getSteps() {
        return steps;
    }

    public float getDistance() {
        float d = 0;
        for (DriveStep s : steps) {
            d += s.getDistance();
        }
        return d;
    }
}
