package com.zalvitro.qds.ridingmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.zalvitro.qds.ridingmaster.ble.BluetoothLeService;
import com.zalvitro.qds.ridingmaster.ble.SampleGattAttributes;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.ui.GuideActivity;
import com.zalvitro.qds.ridingmaster.ui.LaunchActivity;
import com.zalvitro.qds.ridingmaster.utils.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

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
 * MainActivity, waiting for answers that arrive on other threads, and the small helpers the tests
 * use to read screens and requests and to play the scanner, the Bluetooth boxes, the broker and
 * WeChat.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
    /** The system property the scanner stand-in reads the picture its camera sees from. */
    private static final String SCAN_PICTURE = "xcodescanner.picture";

    protected ApiServer api;
    /** The application under test. */
    protected Application app;

    /**
     * Runs before each test: a fresh server, the permissions the screens ask for already granted,
     * and a default position.
     */
    @Before
    public void startApi() throws Exception {
        app = RuntimeEnvironment.getApplication();
        api = new ApiServer().start();
        shadowOf(app).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // Tests may move the position with setPosition before opening a screen.
        setPosition(30.2200, 120.2000);
    }

    @After
    public void stopApi() throws Exception {
        api.stop();
        // Otherwise the next test's scanner would still see this test's picture.
        System.clearProperty(SCAN_PICTURE);
    }

    /** LaunchActivity → (GuideActivity on a first open) → MainActivity, with its stations loaded. */
    protected MainActivity startToMain() throws Exception {
        // Read before LaunchActivity runs, so the branch follows the state the launch saw.
        boolean firstOpen = CacheLoginUtil.isFirstOpen();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        shot(launch, "1-launch");
        // Advances the paused main looper's clock 2 s so the splash timer fires. A longer splash
        // delay would leave no next intent.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(launch).getNextStartedActivity();
        if (firstOpen) {
            assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
            GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
            final ViewGroup banner = guide.findViewById(R.id.convenientBanner);
            // The guide's images load asynchronously. Wait until the shown page has one.
            waitFor(() -> ((ImageView) visibleChild(banner)).getDrawable() != null);
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            shot(guide, "2-guide");
            // Swiping children minus one times reaches the last page, where a tap starts
            // MainActivity.
            for (int i = 0; i < banner.getChildCount() - 1; i++) {
                swipeLeft(banner);
            }
            visibleChild(banner).performClick();
            next = shadowOf(guide).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // MainActivity is ready once it has asked for the station list. The idle lets that answer
        // land.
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
        // Both providers are set, so the same fix is returned whichever one the app asks. The
        // current time keeps the fix from looking stale.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = new Location(provider);
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            location.setTime(System.currentTimeMillis());
            shadowOf(manager).setProviderEnabled(provider, true);
            shadowOf(manager).setLastKnownLocation(provider, location);
        }
    }

    /** Runs the main looper until {@code done} holds (requests answer on other threads), 30 s at most. */
    protected static void waitFor(Callable<Boolean> done) throws Exception {
        // Wall-clock deadline, since answers come from real threads. Each round runs the looper,
        // then sleeps 20 ms for them.
        long end = System.currentTimeMillis() + 30000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            idle();
            Thread.sleep(20);
        }
    }

    /** Answers {@code search}'s listener with a failed reverse geocoding, which the stand-in never gives. */
    protected static void failGeocode(GeocodeSearch search) throws Exception {
        // The listener is private in GeocodeSearch, so it is read by reflection. The result is
        // null with the error code passed as-is.
        Field listener = GeocodeSearch.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((GeocodeSearch.OnGeocodeSearchListener) listener.get(search)).onRegeocodeSearched(null, 1804);
    }

    /** Lets the main looper run what is due, and what the network posted meanwhile. */
    protected static void idle() throws InterruptedException {
        // Ten rounds with 30 ms sleeps give network threads about 300 ms to post. The last idle
        // runs what they posted during the final sleep.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The first VISIBLE child. With none, this throws.
     */
    private static View visibleChild(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getVisibility() == View.VISIBLE) {
                return group.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    private static void swipeLeft(View view) {
        // One gesture from 80% of the width to one eighth in 150 ms. On a 1080 px view: 864 → 432
        // → 108.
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
        // Bitmap.createBitmap rejects a size of 0, which a window not yet laid out can have.
        int w = Math.max(decor.getWidth(), 1);
        int h = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // basedir, when set, puts the shots under the module directory. Otherwise they go under
        // the working directory.
        File dir = new File(System.getProperty("basedir", "."), "target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    // Screens

    /** The text of the TextView {@code id} below {@code root}. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the TextView {@code id} in the activity's window. */
    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The pop-up window shown last, or null. */
    protected static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Waits until {@code activity} starts another screen and returns the intent it used. */
    protected static Intent await(Activity activity) throws Exception {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the screen {@code type} with the extras of {@code intent} and lets it settle. */
    protected static <T extends Activity> T open(Intent intent, Class<T> type) throws Exception {
        // Copies the intent so the caller's stays unchanged, and retargets it at {@code type}.
        T activity = Robolectric.buildActivity(type, new Intent(intent).setClass(RuntimeEnvironment.getApplication(), type))
                .setup().get();
        idle();
        return activity;
    }

    /** The station markers on the main screen's map. */
    protected static List<Marker> markers(MainActivity main) {
        return ((MapView) main.findViewById(R.id.map)).getMap().getMapScreenMarkers();
    }

    // Requests to the API stand-in

    /** The body of the last request to {@code path}. */
    protected String body(String path) {
        // clone() leaves the body readable for later calls. A plain readUtf8 would consume it.
        return api.last(path).getBody().clone().readUtf8();
    }

    /** How many requests to {@code path} have arrived. */
    protected int count(String path) {
        int n = 0;
        for (RecordedRequest request : api.requests) {
            n += request.getRequestUrl().encodedPath().equals(path) ? 1 : 0;
        }
        return n;
    }

    /** Waits until {@code n} requests to {@code path} have arrived, then lets their answers land. */
    protected void waitForRequests(String path, long n) throws Exception {
        // Counts grow over a whole test, so n is the running total, not new arrivals.
        waitFor(() -> count(path) >= n);
        idle();
    }

    // The QR code scanner

    /** From now on the scanner's camera sees a QR code of {@code text} (and its beep is silenced). */
    protected static void scannerSees(String text) throws Exception {
        // 300 × 300 pixels in row-major order: i = 301 is x 1, y 1. Set modules are black, the
        // rest white.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        int[] pixels = new int[300 * 300];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = matrix.get(i % 300, i / 300) ? 0xFF000000 : 0xFFFFFFFF;
        }
        File file = File.createTempFile("scan", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(pixels, 300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty(SCAN_PICTURE, file.getPath());
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);
    }

    // Bluetooth

    /** Lets screens bind BluetoothLeService (Robolectric binds nothing by itself). */
    protected static void serveBluetoothLeService() {
        Application app = RuntimeEnvironment.getApplication();
        // Every bind to BluetoothLeService gets this one binder from a service created here.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothLeService.class),
                Robolectric.buildService(BluetoothLeService.class).create().get().onBind(null));
    }

    /** The GATT service of a box or battery: one characteristic that is written and notifies. */
    protected static BluetoothGattService boxService() {
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(SampleGattAttributes.TARGET_SERVICE),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString(SampleGattAttributes.TARGET_CHARACTERISTIC),
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        return service;
    }

    /** Plays the box at {@code mac} for the app's first connection to it: connected, its service found. */
    protected static BluetoothGatt connectBox(String mac) throws Exception {
        BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // The first GATT the app opened to {@code mac}. This throws unless the app has already
        // connected to it.
        BluetoothGatt gatt = shadowOf(adapter.getRemoteDevice(mac)).getBluetoothGatts().get(0);
        shadowOf(gatt).addDiscoverableService(boxService());
        // Idle first, then 1 s more of looper time for steps the app posts with a delay.
        shadowOf(gatt).notifyConnection(mac);
        idle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return gatt;
    }

    /** The box or battery notifies {@code hex} on its characteristic. */
    protected static void answer(BluetoothGatt gatt, String hex) throws Exception {
        BluetoothGattCharacteristic box = gatt.getService(UUID.fromString(SampleGattAttributes.TARGET_SERVICE))
                .getCharacteristic(UUID.fromString(SampleGattAttributes.TARGET_CHARACTERISTIC));
        // The callback is called directly on the test thread with the new value.
        box.setValue(bytes(hex));
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, box);
        idle();
    }

    /** The bytes a hex string such as "6416" spells. */
    protected static byte[] bytes(String hex) {
        // Two hex digits per byte; a trailing odd digit is dropped. "6416" → {0x64, 0x16}, and
        // "FF" → -1.
        byte[] value = new byte[hex.length() / 2];
        for (int i = 0; i < value.length; i++) {
            value[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return value;
    }

    /** The bytes as an upper-case hex string, two digits each. */
    protected static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Masking avoids sign extension: -1 prints as "FF", not "FFFFFFFF".
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }

    // The RabbitMQ broker (the local server, guest/guest)

    /** Points the app's broker client at the local server. */
    protected static void useLocalBroker() {
        // Static fields, so the change stays for later tests in the same JVM.
        Constant.Host = "localhost";
        Constant.Username = "guest";
        Constant.Password = "guest";
    }

    /** A connection of the test's own to the local server, playing a cabinet. */
    protected static Connection brokerConnection() throws Exception {
        ConnectionFactory factory = new ConnectionFactory();
        factory.setHost("localhost");
        factory.setUsername("guest");
        factory.setPassword("guest");
        return factory.newConnection();
    }

    /** How many consumers the queue has; 0 while it is not declared yet. */
    protected static long consumers(Connection connection, String queue) {
        try {
            Channel channel = connection.createChannel();
            // Asking about an undeclared queue throws, and the broker closes the channel. That
            // case reads as 0.
            long count = channel.consumerCount(queue);
            channel.close();
            return count;
        } catch (Exception notDeclaredYet) {
            return 0;
        }
    }

    // WeChat

    /** The intent WeChat answers an entry screen with: {@code resp}, WeChat's token and the checksum of content. */
    protected static Intent weChatIntent(BaseResp resp, String content, int sdkVersion) {
        Bundle extras = new Bundle();
        // Writes the response's fields as extras, beside the ones added below.
        resp.toBundle(extras);
        return new Intent().putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum",
                        com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
    }
}
