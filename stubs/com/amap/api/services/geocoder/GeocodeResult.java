package com.amap.api.services.geocoder;

/** Stand-in for AMap's GeocodeResult (search SDK not on Maven Central): forward geocoding is never asked for, so it is empty. */
public class GeocodeResult {
    GeocodeResult() {
    }
}
