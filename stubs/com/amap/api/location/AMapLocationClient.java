package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

/**
 * Stand-in for AMap's AMapLocationClient (SDK not on Maven Central; the real one fuses GPS,
 * Wi-Fi and cell data through AMap's servers). Hands on to Android's LocationManager:
 * startLocation reports, on the main thread, the newest last known fix of the GPS and network
 * providers as an AMapLocation with error code 0, or error 12 (no location permission) / 13
 * (no fix) when there is none; then, unless the option asks for one latest fix only, it
 * requests updates from those providers at the option's interval and reports each one.
 * The address (when the option needs one) is the coordinates as text: no geocoding server.
 */
public class AMapLocationClient {
    private static final int ERROR_NO_PERMISSION = 12;
    private static final int ERROR_NO_FIX = 13;
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(fix(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /** (Re)starts: one report now, then updates unless the option wants only the latest fix. */
    public void startLocation() {
        stopLocation();
        AMapLocation first;
        try {
            Location last = null;
            for (String provider : PROVIDERS) {
                Location candidate = locationManager.getLastKnownLocation(provider);
                if (candidate != null && (last == null || candidate.getTime() > last.getTime())) {
                    last = candidate;
                }
            }
            first = last != null ? fix(last)
                    : new AMapLocation(0, 0, "", ERROR_NO_FIX, "no location fix from GPS or network");
            if (!option.isOnceLocationLatest()) {
                for (String provider : PROVIDERS) {
                    if (locationManager.getAllProviders().contains(provider)) {
                        locationManager.requestLocationUpdates(provider, option.getInterval(), 0, updates,
                                Looper.getMainLooper());
                    }
                }
            }
        } catch (SecurityException e) {
            first = new AMapLocation(0, 0, "", ERROR_NO_PERMISSION, "no location permission");
        }
        final AMapLocation result = first;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                report(result);
            }
        });
    }

    /** Stops updates; a result not yet delivered is dropped. */
    public void stopLocation() {
        mainHandler.removeCallbacksAndMessages(null);
        locationManager.removeUpdates(updates);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation fix(Location location) {
        String address = option.isNeedAddress()
                ? String.format(Locale.US, "%.6f,%.6f", location.getLatitude(), location.getLongitude())
                : "";
        return new AMapLocation(location.getLatitude(), location.getLongitude(), address, AMapLocation.LOCATION_SUCCESS, "success");
    }

    private void report(AMapLocation location) {
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
