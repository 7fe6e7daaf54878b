package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for JPush's JPushInterface (push service, not rebuilt): nothing is registered with a
 * push server, so setAlias always reports failure (JPush's timeout code 6002) to its callback,
 * asynchronously on the main thread.
 */
public class JPushInterface {

    /** JPush's "operation timed out" result code: the push service is not reachable. */
    public static final int ERROR_CODE_TIMEOUT = 6002;

    private JPushInterface() {
    }

    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(ERROR_CODE_TIMEOUT, alias, null);
            }
        });
    }
}
