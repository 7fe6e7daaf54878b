package com.zalvitro.qds.ridingmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.ui.GuideActivity;
import com.zalvitro.qds.ridingmaster.ui.LaunchActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * What the start run and the tests share: the API stand-in started before each test and pointed to
 * by the app, the position the location stand-in reports, the way from LaunchActivity to
 * MainActivity, and waiting for answers that arrive on other threads.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
    protected ApiServer api;

    @Before
    public void startApi() throws Exception {
        api = new ApiServer().start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        setPosition(30.2200, 120.2000);
    }

    @After
    public void stopApi() throws Exception {
        api.stop();
    }

    /** LaunchActivity → (GuideActivity on a first open) → MainActivity, with its stations loaded. */
    protected MainActivity startToMain() throws Exception {
        boolean firstOpen = CacheLoginUtil.isFristOpen();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        shot(launch, "1-launch");
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(launch).getNextStartedActivity();
        if (firstOpen) {
            assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
            GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
            final ViewGroup banner = guide.findViewById(R.id.convenientBanner);
            waitFor(() -> ((ImageView) visibleChild(banner)).getDrawable() != null);
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            shot(guide, "2-guide");
            for (int i = 0; i < banner.getChildCount() - 1; i++) {
                swipeLeft(banner);
            }
            visibleChild(banner).performClick();
            next = shadowOf(guide).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return api.last("/rider/v3/site/list") != null;
            }
        });
        idle();
        return main;
    }

    protected void setPosition(double latitude, double longitude) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = new Location(provider);
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            location.setTime(System.currentTimeMillis());
            shadowOf(manager).setProviderEnabled(provider, true);
            shadowOf(manager).setLastKnownLocation(provider, location);
        }
    }

    /** Runs the main looper until {@code done} holds (requests answer on other threads), 10 s at most. */
    protected static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            idle();
            Thread.sleep(20);
        }
    }

    /** Lets the main looper run what is due, and what the network posted meanwhile. */
    protected static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View visibleChild(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getVisibility() == View.VISIBLE) {
                return group.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    private static void swipeLeft(View view) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        float x = view.getWidth() * 0.8f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x / 8, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x / 8, y, 0));
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    protected static void shot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        assertNotNull(decor);
        int w = Math.max(decor.getWidth(), 1);
        int h = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("basedir", "."), "target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
