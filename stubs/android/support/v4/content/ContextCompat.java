package android.support.v4.content;

import android.content.Context;

/**
 * Stand-in for the support-library ContextCompat (not on Maven Central): hands on to the framework
 * (API 23+).
 */
public class ContextCompat {

    protected ContextCompat() {
    }

    /** Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this process. */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
