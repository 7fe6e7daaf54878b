package com.zalvitro.qds.ridingmaster.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideStep;
import com.zalvitro.qds.ridingmaster.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A ride route on the map: one line from the start through every step of the path to the
 * target, a start and an end marker, and (when node icons are visible, the default) a marker
 * where each step begins; none of these markers takes taps. removeFromMap takes all of it off
 * again.
 */
public class RideRouteOverlay {
    private static final int ROUTE_COLOR = Color.parseColor("#537edc");
    /**
     * Converted to pixels in addToMap: at density 3 this gives an 18 px line.
     */
    private static final float ROUTE_WIDTH_DP = 6f;

    private final Context context;
    private final AMap aMap;
    private final RidePath ridePath;
    private final LatLng start;
    private final LatLng target;
    private final List<Marker> markers = new ArrayList<>();
    private Polyline polyline;
    /**
     * addToMap reads this flag, so set it before calling addToMap.
     */
    private boolean nodeIconVisible = true;

    public RideRouteOverlay(Context context, AMap aMap, RidePath ridePath, LatLonPoint start, LatLonPoint target) {
        this.context = context;
        this.aMap = aMap;
        this.ridePath = ridePath;
        this.start = toLatLng(start);
        this.target = toLatLng(target);
    }

    /** Whether a marker is put where each step of the route begins. */
    public void setNodeIconVisibility(boolean visible) {
        this.nodeIconVisible = visible;
    }

    public void addToMap() {
        List<LatLng> points = new ArrayList<>();
        // The start goes in first, so addPoint always has a previous point to compare with.
        points.add(start);
        for (RideStep step : ridePath.getSteps()) {
            List<LatLonPoint> stepPoints = step.getPolyline();
            // A step without points gets no node marker.
            if (nodeIconVisible && !stepPoints.isEmpty()) {
                addMarker(toLatLng(stepPoints.get(0)), R.drawable.amap_ride);
            }
            for (LatLonPoint point : stepPoints) {
                addPoint(points, toLatLng(point));
            }
        }
        addPoint(points, target);
        float width = ROUTE_WIDTH_DP * context.getResources().getDisplayMetrics().density;
        polyline = aMap.addPolyline(new PolylineOptions().addAll(points).color(ROUTE_COLOR).width(width));
        addMarker(start, R.drawable.amap_start);
        addMarker(target, R.drawable.amap_end);
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        // Clearing the lists and the line makes a second removeFromMap do nothing.
        markers.clear();
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
    }

    /** Adds a point to the line unless it repeats the one before. */
    private static void addPoint(List<LatLng> points, LatLng point) {
        // Skips a point equal to the last one; step ends and starts often share a point.
        if (!point.equals(points.get(points.size() - 1))) {
            points.add(point);
        }
    }

    /**
     * Route markers are not clickable: the end marker lies on the station's own marker, and a
     * tap there must reach the station (which carries its bean).
     */
    private void addMarker(LatLng position, int iconRes) {
        Marker marker = aMap.addMarker(new MarkerOptions().position(position)
                .icon(BitmapDescriptorFactory.fromResource(iconRes)));
        marker.setClickable(false);
        markers.add(marker);
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
