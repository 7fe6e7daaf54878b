package com.megvii.faceid.zzplatform.sdk.listener;

/** Stand-in for Megvii FaceID's FaceIdInitListener (SDK not on Maven Central): result of FaceIdManager.init. */
public interface FaceIdInitListener {
    void onSuccess();

    void onFailed(int code, String message);
}
