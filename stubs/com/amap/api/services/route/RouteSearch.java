// Stand-in for AMap Search SDK (com.amap.api.services.route.RouteSearch): plans a driving route as the straight line from
// start to end cut into a few steps (lengths from the coordinates), posted to the listener on the main looper; code 1000 = success.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RouteSearch {
    public static final int DRIVING_SINGLE_DEFAULT = 0;
    private static final int STEPS = 4;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from, to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;

        /**
         * The passedBy, avoidPolygons and avoidRoad arguments are dropped here, while the AMap SDK
         * sends them with the route request.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy, List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public int getMode() {
            return mode;
        }
    }

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the AMap SDK, which asks its route service over the network, this makes no request
     * and builds a straight line from start to end; the mode is not used.
     */
    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        LatLonPoint a = query.getFromAndTo().getFrom(), b = query.getFromAndTo().getTo();
        List<DriveStep> steps = new ArrayList<>();
        LatLonPoint prev = a;
        for (int i = 1; i <= STEPS; i++) {
            double f = (double) i / STEPS;
            LatLonPoint next = i == STEPS ? b : new LatLonPoint(a.getLatitude() + (b.getLatitude() - a.getLatitude()) * f,
                    a.getLongitude() + (b.getLongitude() - a.getLongitude()) * f);
            steps.add(new DriveStep(Arrays.asList(prev, next), LatLonPoint.distance(prev, next)));
            prev = next;
        }
        final DriveRouteResult result = new DriveRouteResult(Collections.singletonList(new DrivePath(steps)));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDriveRouteSearched(result, 1000);
                }
            }
        });
    }
}
