package com.amap.api.maps.model;

/**
 * Stand-in for AMap's BitmapDescriptor (SDK not on Maven Central): names the drawable resource
 * of a marker icon; the MapView stand-in loads it with its own context when it draws.
 */
public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** The drawable resource id this icon shows. */
    public int getResourceId() {
        return resourceId;
    }
}
