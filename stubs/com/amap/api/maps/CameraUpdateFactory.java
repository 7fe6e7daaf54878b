package com.amap.api.maps;

import com.amap.api.maps.model.LatLngBounds;

/** Stand-in for AMap's CameraUpdateFactory (SDK not on Maven Central). */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(bounds, padding);
    }
}
