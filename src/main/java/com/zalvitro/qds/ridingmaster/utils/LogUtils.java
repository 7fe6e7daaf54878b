package com.zalvitro.qds.ridingmaster.utils;

import android.util.Log;

/**
 * Log helpers used across the app. A null message is logged as "null": callers often pass
 * e.getMessage(), and android.util.Log rejects a null message.
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        // This handles null the same way as d(). The tag is passed through unchanged.
        Log.e(tag, String.valueOf(msg));
    }
}
