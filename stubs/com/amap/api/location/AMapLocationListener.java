package com.amap.api.location;

/** Stand-in for AMap's AMapLocationListener (SDK not on Maven Central): receives each fix or error on the main thread. */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
