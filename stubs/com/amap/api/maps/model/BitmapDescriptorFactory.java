package com.amap.api.maps.model;

/** Stand-in for AMap's BitmapDescriptorFactory (SDK not on Maven Central): icons from drawable resources. */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
