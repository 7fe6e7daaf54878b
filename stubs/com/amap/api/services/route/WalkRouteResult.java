package com.amap.api.services.route;

/** Stand-in for AMap's WalkRouteResult (search SDK not on Maven Central): no walk route is ever asked for, so it is empty. */
public class WalkRouteResult {
    WalkRouteResult() {
    }
}
