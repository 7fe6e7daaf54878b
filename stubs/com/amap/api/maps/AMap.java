package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for AMap's AMap (SDK not on Maven Central; the real one renders map tiles from AMap's
 * servers). Keeps markers, polylines, listeners and the camera in memory; its MapView draws the
 * markers and lines over a plain background in Web-Mercator projection, and turns a tap on a
 * marker into onMarkerClick and a drag into onCameraChange / onCameraChangeFinish.
 * moveCamera / animateCamera only record the new camera (no callback, no animation).
 */
public class AMap {
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 19f;
    private static final double TILE_SIZE = 256;

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final Runnable redraw;
    private OnCameraChangeListener onCameraChangeListener;
    private OnMarkerClickListener onMarkerClickListener;
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;
    /** AMap's default camera: Tian'anmen, zoom 10. */
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f);
    /** A bounds update waits here until the view has a size to fit it into. */
    private CameraUpdate pendingUpdate;

    AMap(final MapView mapView) {
        this.mapView = mapView;
        this.redraw = new Runnable() {
            @Override
            public void run() {
                mapView.invalidate();
            }
        };
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    /**
     * Recorded only: no location dot is drawn, unlike AMap, which shows the user's position.
     */
    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.onCameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, redraw);
        markers.add(marker);
        redraw.run();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, redraw);
        polylines.add(polyline);
        redraw.run();
        return polyline;
    }

    /** The markers on the map, oldest first. */
    public List<Marker> getMapScreenMarkers() {
        // All live markers, on screen or not; AMap gives only those in the visible area.
        return new ArrayList<>(liveMarkers());
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public CameraPosition getCameraPosition() {
        resolvePendingUpdate();
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        pendingUpdate = update;
        resolvePendingUpdate();
        redraw.run();
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    // ---- used by MapView ----

    List<Marker> liveMarkers() {
        for (Iterator<Marker> it = markers.iterator(); it.hasNext(); ) {
            if (it.next().isRemoved()) {
                it.remove();
            }
        }
        return markers;
    }

    List<Polyline> livePolylines() {
        for (Iterator<Polyline> it = polylines.iterator(); it.hasNext(); ) {
            if (it.next().isRemoved()) {
                it.remove();
            }
        }
        return polylines;
    }

    void clear() {
        markers.clear();
        polylines.clear();
        onCameraChangeListener = null;
        onMarkerClickListener = null;
    }

    /** A tap on a marker: the listener decides; without one (or if it declines) the info window shows. */
    void markerTapped(Marker marker) {
        if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
            marker.showInfoWindow();
        }
    }

    /** Moves the camera by a drag of (dx, dy) px and reports it. */
    void dragBy(float dx, float dy) {
        CameraPosition current = getCameraPosition();
        double scale = worldSize(current.zoom);
        double x = mercatorX(current.target.longitude) * scale - dx;
        double y = mercatorY(current.target.latitude) * scale - dy;
        camera = new CameraPosition(fromMercator(x / scale, y / scale), current.zoom);
        redraw.run();
        if (onCameraChangeListener != null) {
            onCameraChangeListener.onCameraChange(camera);
        }
    }

    void dragFinished() {
        if (onCameraChangeListener != null) {
            onCameraChangeListener.onCameraChangeFinish(getCameraPosition());
        }
    }

    /** Screen position (px, in the map view) of a point under the current camera. */
    double[] toScreen(LatLng point) {
        CameraPosition current = getCameraPosition();
        double scale = worldSize(current.zoom);
        double x = (mercatorX(point.longitude) - mercatorX(current.target.longitude)) * scale;
        double y = (mercatorY(point.latitude) - mercatorY(current.target.latitude)) * scale;
        return new double[]{x + mapView.getWidth() / 2.0, y + mapView.getHeight() / 2.0};
    }

    private void resolvePendingUpdate() {
        int width = mapView.getWidth();
        int height = mapView.getHeight();
        if (pendingUpdate == null || width == 0 || height == 0) {
            return;
        }
        CameraUpdate update = pendingUpdate;
        pendingUpdate = null;
        LatLng sw = update.bounds.southwest;
        LatLng ne = update.bounds.northeast;
        double left = mercatorX(sw.longitude);
        double right = mercatorX(ne.longitude);
        double top = mercatorY(ne.latitude);
        double bottom = mercatorY(sw.latitude);
        double availableWidth = Math.max(1, width - 2 * update.padding);
        double availableHeight = Math.max(1, height - 2 * update.padding);
        double zoom = MAX_ZOOM;
        if (right > left) {
            zoom = Math.min(zoom, log2(availableWidth / ((right - left) * TILE_SIZE)));
        }
        if (bottom > top) {
            zoom = Math.min(zoom, log2(availableHeight / ((bottom - top) * TILE_SIZE)));
        }
        zoom = Math.max(MIN_ZOOM, zoom);
        camera = new CameraPosition(fromMercator((left + right) / 2, (top + bottom) / 2), (float) zoom);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    private static double worldSize(float zoom) {
        return TILE_SIZE * Math.pow(2, zoom);
    }

    /** Longitude to 0..1 across the world. */
    private static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Latitude to 0..1 from north to south (Web Mercator). */
    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static LatLng fromMercator(double x, double y) {
        double longitude = x * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(latitude, longitude);
    }
}
