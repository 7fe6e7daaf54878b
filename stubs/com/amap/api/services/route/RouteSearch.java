package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for AMap's RouteSearch (search SDK not on Maven Central; the real one asks AMap's
 * servers). calculateRideRouteAsyn answers on the main thread with code 1000 and one RidePath:
 * a single straight step from start to target.
 */
public class RouteSearch {
    private static final int CODE_SUCCESS = 1000;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class RideRouteQuery {
        private final FromAndTo fromAndTo;
        /**
         * The ride mode is stored but nothing in this stub reads it, while AMap's search uses it
         * to choose the route preference.
         */
        private final int mode;

        public RideRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    /**
     * In this stub the context is ignored and no network or key setup happens, while AMap's
     * RouteSearch uses it to query its servers.
     */
    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateRideRouteAsyn(RideRouteQuery query) {
        LatLonPoint start = query.getFromAndTo().getFrom();
        LatLonPoint target = query.getFromAndTo().getTo();
        RideStep step = new RideStep(new ArrayList<>(Arrays.asList(start, target)));
        RidePath path = new RidePath(Collections.singletonList(step));
        final RideRouteResult result = new RideRouteResult(Collections.singletonList(path), start, target);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRideRouteSearched(result, CODE_SUCCESS);
                }
            }
        });
    }
}
