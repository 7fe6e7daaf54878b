package com.amap.api.services.route;

/** Stand-in for AMap's BusRouteResult (search SDK not on Maven Central): no bus route is ever asked for, so it is empty. */
public class BusRouteResult {
    BusRouteResult() {
    }
}
