package com.amap.api.services.route;

/** Stand-in for AMap's DriveRouteResult (search SDK not on Maven Central): no drive route is ever asked for, so it is empty. */
public class DriveRouteResult {
    DriveRouteResult() {
    }
}
