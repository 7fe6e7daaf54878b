package com.zalvitro.qds.ridingmaster;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.megvii.faceid.zzplatform.sdk.manager.FaceIdManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.cache.CacheUtil;
import com.zalvitro.qds.ridingmaster.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: sets up the key/value store, the API base address, the WeChat API and the
 * FaceID manager at start, keeps track of the open screens so {@link #exit()} can close them all,
 * and reports the app's version.
 */
public class MyApplication extends Application {

    /**
     * The WeChat app id (a placeholder; the same id the WeChat entry screens use).
     */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Set first thing in onCreate. The static version getters use it, so they must not run before
     * the application is created.
     */
    private static MyApplication instance;

    /**
     * The shared WeChat API, used for WeChat login and payment.
     */
    public static IWXAPI msgApi;

    /**
     * The shared Megvii FaceID manager, for the face check of the real-name screen.
     */
    public static FaceIdManager faceIdManager;

    /**
     * Screens created and not yet destroyed, oldest first.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Runs before the cached environment is read and written below.
        CacheUtil.init(this);
        // The API base address; runs and tests may have cached another one already.
        if (StringUtils.isEmpty(CacheLoginUtil.getEnvironment())) {
            CacheLoginUtil.setEnvironment(getString(R.string.api_base_url));
        }
        // The third argument turns WeChat's signature check off. registerApp then registers the
        // same id with WeChat before any other screen uses msgApi.
        msgApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
        msgApi.registerApp(WX_APP_ID);
        faceIdManager = new FaceIdManager();
        // Only create and destroy matter here: they keep `activities` in step with the live
        // screens. The other callbacks are empty on purpose.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    /**
     * Closes every open screen of the app.
     */
    public void exit() {
        // Loops over a copy, so removals made by onActivityDestroyed cannot change the list under
        // the loop.
        List<Activity> open = new ArrayList<>(activities);
        for (Activity activity : open) {
            // Screens already finishing are left alone.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared at once. Later destroy callbacks then remove screens that are already gone,
        // which leaves the list unchanged.
        activities.clear();
    }

    /**
     * The versionCode of the installed app, as text.
     */
    public static String getAppVersionCode() {
        // versionCode is an int, so 12 gives "12".
        return String.valueOf(getPackageInfo().versionCode);
    }

    /**
     * The versionName of the installed app.
     */
    public static String getAppVersionName() {
        return getPackageInfo().versionName;
    }

    private static PackageInfo getPackageInfo() {
        try {
            // Flag 0 asks for no extra package details. The app's own package is always installed,
            // so the checked exception is turned into an unchecked one.
            return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("own package not found", e);
        }
    }
}
