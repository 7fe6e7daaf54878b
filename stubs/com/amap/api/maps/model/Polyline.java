package com.amap.api.maps.model;

/** Stand-in for AMap's Polyline (SDK not on Maven Central): a line kept in memory by the AMap stand-in. */
public final class Polyline {
    private final PolylineOptions options;
    private final Runnable onChange;
    private boolean removed;

    /** Made by AMap.addPolyline; onChange redraws the map. */
    public Polyline(PolylineOptions options, Runnable onChange) {
        this.options = options;
        this.onChange = onChange;
    }

    public PolylineOptions getOptions() {
        return options;
    }

    public void remove() {
        removed = true;
        onChange.run();
    }

    public boolean isRemoved() {
        return removed;
    }
}
