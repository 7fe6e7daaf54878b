package com.amap.api.maps;

import com.amap.api.maps.model.LatLngBounds;

/** Stand-in for AMap's CameraUpdate (SDK not on Maven Central): a camera move to show a box with padding (px). */
public final class CameraUpdate {
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(LatLngBounds bounds, int padding) {
        this.bounds = bounds;
        this.padding = padding;
    }
}
