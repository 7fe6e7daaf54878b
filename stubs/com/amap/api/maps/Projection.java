package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

/** Stand-in for AMap's Projection (SDK not on Maven Central): where a point lies on the map view (px). */
public final class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng point) {
        double[] xy = map.toScreen(point);
        return new Point((int) Math.round(xy[0]), (int) Math.round(xy[1]));
    }
}
