package com.zalvitro.qds.ridingmaster.map;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.bean.StationListsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The stations on the home map: one marker per station, carrying its bean (getObject) and an
 * icon by its state ("3" paused, otherwise normal, as MainActivity resets them), and a camera
 * move that shows all of them with the user's position in the middle.
 */
public class MarkerOverlay {
    /** Room (px) kept between the outermost markers and the map's edge. */
    private static final int SPAN_PADDING = 50;

    private final AMap aMap;
    private final List<StationListsBean.ModuleBean> stations;
    private final LatLng center;
    private final List<Marker> markers = new ArrayList<>();

    public MarkerOverlay(AMap aMap, List<StationListsBean.ModuleBean> stations, LatLng center) {
        this.aMap = aMap;
        this.stations = stations;
        this.center = center;
    }

    /** Adds a marker for each station, at its latitude/longitude. */
    public void addToMap() {
        for (StationListsBean.ModuleBean station : stations) {
            // parseDouble throws on null or non-numeric coordinates, which stops adding the
            // remaining stations.
            LatLng position = new LatLng(Double.parseDouble(station.getLatitude()),
                    Double.parseDouble(station.getLongitude()));
            Marker marker = aMap.addMarker(new MarkerOptions().position(position).icon(iconFor(station)));
            marker.setObject(station);
            markers.add(marker);
        }
    }

    /**
     * Moves the camera so every marker is on screen with the centre in the middle: the view box
     * holds each marker and its mirror image through the centre.
     */
    public void zoomToSpanWithCenter() {
        // With no station markers there is nothing to frame, and the camera stays where it is.
        if (markers.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(center);
        for (Marker marker : markers) {
            LatLng position = marker.getPosition();
            builder.include(position);
            // Mirror of the marker through the centre: with centre (30.00, 120.00) and marker
            // (30.01, 120.02), the mirror is (29.99, 119.98), so the box stays centred.
            builder.include(new LatLng(2 * center.latitude - position.latitude,
                    2 * center.longitude - position.longitude));
        }
        // Also keeps SPAN_PADDING pixels between the outermost point and the map's edge.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), SPAN_PADDING));
    }

    private static BitmapDescriptor iconFor(StationListsBean.ModuleBean station) {
        // Compared this way round, a null state gets the normal icon.
        if ("3".equals(station.getState())) {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_home_car_pause);
        }
        return BitmapDescriptorFactory.fromResource(R.drawable.icon_home_car_normal);
    }
}
