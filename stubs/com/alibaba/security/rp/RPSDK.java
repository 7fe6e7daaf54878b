package com.alibaba.security.rp;

import android.content.Context;

/** Stand-in for Alibaba's RPSDK (real-person verification; not on Maven Central): initialize does nothing. */
public class RPSDK {
    public enum RPSDKEnv {
        RPSDKEnv_ONLINE
    }

    public static void initialize(RPSDKEnv env, Context context) {
    }
}
