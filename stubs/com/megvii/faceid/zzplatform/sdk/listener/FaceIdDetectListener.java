package com.megvii.faceid.zzplatform.sdk.listener;

/** Stand-in for Megvii FaceID's FaceIdDetectListener (SDK not on Maven Central): result of FaceIdManager.startDetect. */
public interface FaceIdDetectListener {
    void onSuccess(int code, String message);

    void onFailed(int code, String message);
}
