// Stand-in for AMap Search SDK (com.amap.api.services.route.RideRouteResult): riding route answer (never produced by the stand-in).
package com.amap.api.services.route;

public class RideRouteResult {
}
