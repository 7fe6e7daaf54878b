package com.zalvitro.qds.ridingmaster.utils;

import android.app.Activity;
import android.content.Intent;

import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.ui.LoginActivity;

/**
 * Shared screen changes: handling of failed API answers and opening screens that need a login.
 */
public class IntentActivity {

    /**
     * Handles an unsuccessful API answer. HTTP 401 means the login has expired: the cached login
     * is cleared and the login screen opens. Any other code shows the server's message.
     */
    public static void ErrorDeal(Activity activity, int httpCode, String msg) {
        if (httpCode == 401) {
            // The cached login is cleared before the login screen opens.
            CacheLoginUtil.loginOut(activity);
            ToastViewUtil.showErrorMsg(activity, "登录已失效，请重新登录");
            // The current activity is not finished, so it stays below the login screen.
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } else {
            ToastViewUtil.showErrorMsg(activity, msg);
        }
    }

    /**
     * Opens a screen that needs a login, or the login screen when nobody is logged in.
     */
    public static void goToActivity(Activity activity, Class<?> cls) {
        // Only a reported login opens the requested screen. Otherwise the login screen opens in
        // its place.
        if (CacheLoginUtil.isLogin()) {
            activity.startActivity(new Intent(activity, cls));
        } else {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
    }
}
