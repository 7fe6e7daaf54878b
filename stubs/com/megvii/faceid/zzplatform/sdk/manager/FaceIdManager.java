package com.megvii.faceid.zzplatform.sdk.manager;

import android.os.Handler;
import android.os.Looper;

import com.megvii.faceid.zzplatform.sdk.listener.FaceIdDetectListener;
import com.megvii.faceid.zzplatform.sdk.listener.FaceIdInitListener;

/**
 * Stand-in for Megvii FaceID's manager (SDK not on Maven Central; the real one checks the
 * biz token with Megvii's service and runs a camera face scan). Neither is here, so init reports
 * failure to the init listener and startDetect to the detect listener, each later on the main
 * thread (the listener set by then gets it, as callers set listeners after init).
 */
public class FaceIdManager {
    /** Failure code: the face service is not reachable. */
    private static final int ERROR_SERVICE_UNAVAILABLE = 1001;
    /** Failure code: detection asked for without a successful init. */
    private static final int ERROR_NOT_INITIALIZED = 1002;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private FaceIdInitListener initListener;
    private FaceIdDetectListener detectListener;

    public FaceIdManager() {
    }

    public void setFaceIdInitListener(FaceIdInitListener listener) {
        this.initListener = listener;
    }

    public void setFaceIdDetectListener(FaceIdDetectListener listener) {
        this.detectListener = listener;
    }

    public void init(String bizToken) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (initListener != null) {
                    initListener.onFailed(ERROR_SERVICE_UNAVAILABLE, "face service unavailable");
                }
            }
        });
    }

    public void startDetect() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (detectListener != null) {
                    detectListener.onFailed(ERROR_NOT_INITIALIZED, "not initialized");
                }
            }
        });
    }
}
