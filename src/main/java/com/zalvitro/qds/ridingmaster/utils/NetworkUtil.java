package com.zalvitro.qds.ridingmaster.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks used by the request callbacks to tell a slow server from no network.
 */
public class NetworkUtil {

    /**
     * True when the device has an active network that is connected or connecting.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as no network.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that is still connecting also counts as available.
        return info != null && info.isConnectedOrConnecting();
    }
}
