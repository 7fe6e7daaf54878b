package com.amap.api.maps;

/** Stand-in for AMap's UiSettings (SDK not on Maven Central): the stand-in map draws no controls. */
public final class UiSettings {
    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
