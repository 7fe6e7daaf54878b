package com.amap.api.maps;

/** Stand-in for AMap's UiSettings (SDK not on Maven Central): recorded only; the stand-in map draws no controls. */
public final class UiSettings {
    private boolean zoomControlsEnabled = true;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }
}
