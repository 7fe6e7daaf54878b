package com.amap.api.maps.model;

/**
 * Stand-in for AMap's Marker (SDK not on Maven Central): a marker kept in memory by the AMap
 * stand-in, holding its options (position, icon), a caller's object and its info-window state.
 * Changes ask the map view to redraw.
 */
public final class Marker {
    private final MarkerOptions options;
    private final Runnable onChange;
    private Object object;
    private boolean clickable = true;
    private boolean removed;

    /** Made by AMap.addMarker; onChange redraws the map. */
    public Marker(MarkerOptions options, Runnable onChange) {
        this.options = options;
        this.onChange = onChange;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon(icon);
        onChange.run();
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    /** A marker that is not clickable is passed over by taps. */
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isClickable() {
        return clickable;
    }

    /**
     * This and hideInfoWindow do nothing; AMap shows or hides the info window.
     */
    public void showInfoWindow() {
    }

    public void hideInfoWindow() {
    }

    public void remove() {
        removed = true;
        onChange.run();
    }

    public boolean isRemoved() {
        return removed;
    }
}
