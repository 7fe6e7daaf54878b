/*
 * Drives the battery and vehicle control screen under Robolectric against a stub HTTP API and a
 * shadowed Bluetooth LE device. Each test checks what the user sees, which command bytes reach the
 * device and which requests reach the server. A test opens the screen first, then calls
 * connectBattery so the app's GATT connection comes up with its service discoverable. Only after
 * that does it feed device replies with answer and read the last written command with written. The
 * @Before method stores a token, grants the connect permission and fetches the shadowed device for
 * MAC, so every test starts from the same state. Timed steps of the switch-on flow are pushed
 * forward on the main looper to see when the network fallback does and does not fire.
 */
package com.zalvitro.qds.ridingmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.zalvitro.qds.ridingmaster.ble.SampleGattAttributes;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.ui.ControlSomeActivity;
import com.zalvitro.qds.ridingmaster.ui.fragment.ControlMobileFragment;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class ControlTest extends AppTestBase {
    /**
     * Prefix of the authorised endpoints; each request path is this plus an endpoint name, as with
     * batterySwitchOn or vehiclePosition.
     */
    private static final String API = "/electricBike/v3.3/authApi/";
    /**
     * Cabinet log endpoint whose last request body log() returns.
     */
    private static final String LOG = "/cabinet/v1/batteryLogForBlueTooth";
    /**
     * Same digits as the batteryMAC value aabbccddeeff in the stubbed battery lists, written with
     * colons and upper case as the Bluetooth adapter expects.
     */
    private static final String MAC = "AA:BB:CC:DD:EE:FF";
    /**
     * Shadowed remote device; its shadow collects the GATT objects the app opens and plays
     * connection changes.
     */
    private BluetoothDevice battery;

    @Before
    public void battery() {
        // Set before any activity is built, so the token is already cached when the screens start
        // their requests.
        CacheLoginUtil.setToken("token-1");
        // Granted on the application shadow so the app's Bluetooth connect calls are not refused
        // by the permission check.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        serveBluetoothLeService();
        // Looking the device up by the same MAC the app uses gives the test the shadow that sees
        // the app's connection.
        battery = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC);
    }

    @Test
    public void batteryTabReadsTheChargeAndSwitchesTheBatteryOn() throws Exception {
        MainActivity main = startToMain();
        // Waits for the home screen's user message request and lets the looper settle, so the menu
        // click lands on a loaded screen.
        waitFor(() -> api.last("/user/v3.3/authApi/userMessage") != null);
        idle();
        main.findViewById(R.id.imv_menu).performClick();
        // The click only records the intent; the control activity is then built from that very
        // intent, so it starts exactly as the menu asks.
        Intent toControl = shadowOf(main).getNextStartedActivity();
        assertEquals(ControlSomeActivity.class.getName(), toControl.getComponent().getClassName());
        ControlSomeActivity control = Robolectric.buildActivity(ControlSomeActivity.class, toControl).setup().get();

        BluetoothGatt gatt = connectBattery();
        RecyclerView others = control.findViewById(R.id.recyclerview);
        // With the default stub answer, the list of other batteries holds a single row whose
        // footer reads 0002.
        assertEquals(1, others.getChildCount());
        assertEquals("0002", text(others.getChildAt(0), R.id.control_battery_footer));
        // Right after connecting, the app shows the reading tip and its last write is the charge
        // query command.
        assertEquals("正在读取电量...", text(latestPopup().getContentView(), R.id.text_tip));
        assertEquals(SampleGattAttributes.get_battery_power, written(gatt));

        // Reply frame of 10 + 2 + 46 + 2 = 60 hex characters; it differs from the low-charge frame
        // in the other test only in the 32 after the prefix. It must set the charge label and
        // close the tip.
        answer(gatt, "471601A018" + "32" + repeat("00", 23) + "00");
        assertEquals("电量50.0%", text(control, R.id.battery_elec_number));
        assertFalse(latestPopup().isShowing());
        // The log upload has to include the command that was sent to the device.
        assertTrue(log().contains(SampleGattAttributes.get_battery_power));

        control.findViewById(R.id.open_battery).performClick();
        assertEquals(SampleGattAttributes.open_battery, written(gatt));
        answer(gatt, SampleGattAttributes.result_battery);
        // The result_battery reply is what turns the switch-on into the success toast.
        assertEquals("开电成功", ShadowToast.getTextOfLatestToast());
        String switchedOn = log();
        assertTrue(switchedOn.contains(SampleGattAttributes.result_battery));
        assertTrue(switchedOn.contains("蓝牙开电BT20190001"));
        // Moves 21 seconds past the switch-on, as far as the silent-battery test needs for its
        // fallback. Because the device answered, no network switch-on request may go out.
        ShadowLooper.idleMainLooper(21, TimeUnit.SECONDS);
        idle();
        assertNull(api.last(API + "batterySwitchOn"));
    }

    @Test
    public void silentBatteryIsSwitchedOnOverTheNetworkAndALostLinkIsReported() throws Exception {
        ControlSomeActivity control = openControl();
        BluetoothGatt gatt = connectBattery();
        // Same frame as the charge test, with 03 in the charge position; this gives the low-charge
        // label and hides the Bluetooth switch-on button.
        answer(gatt, "471601A018" + "03" + repeat("00", 23) + "00");
        assertEquals("低电量", text(control, R.id.battery_elec_number));
        assertEquals(View.GONE, control.findViewById(R.id.open_battery).getVisibility());

        // Dropping the link must tell the user before the fallback path is tried.
        shadowOf(battery).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        idle();
        assertEquals("蓝牙连接已断开", ShadowToast.getTextOfLatestToast());

        // The second switch-on button still writes open_battery while the link is down. After 1 +
        // 20 seconds with no device reply, the app switches the battery on over the network.
        control.findViewById(R.id.open_battery_02).performClick();
        idle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(SampleGattAttributes.open_battery, written(gatt));
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        waitFor(() -> api.last(API + "batterySwitchOn") != null);
        idle();
        // Form-encoded body carrying only the battery number from the stubbed list.
        assertEquals("batteryNo=BT20190001", api.last(API + "batterySwitchOn").getBody().readUtf8());
        assertTrue(latestPopup().isShowing());
        assertEquals("正在开电，请稍后~", ShadowToast.getTextOfLatestToast());
        // The confirm button of the waiting popup dismisses it.
        latestPopup().getContentView().findViewById(R.id.sure).performClick();
        assertFalse(latestPopup().isShowing());

        // A list whose bound battery has batteryTurnOn false; a freshly opened screen must then
        // refuse switch-on with a toast instead of writing to the device.
        api.answer(API + "getUserControlBattery", "{\"success\":true,\"module\":[{\"isBind\":true,"
                + "\"batteryN0\":\"BT20190001\",\"batteryMAC\":\"aabbccddeeff\",\"batteryTurnOn\":false}]}");
        ControlSomeActivity again = openControl();
        // The battery code label fills only once the list has loaded, so the click waits for it.
        waitFor(() -> text(again, R.id.current_battery_code).startsWith("电池编码:"));
        again.findViewById(R.id.open_battery_02).performClick();
        assertEquals("不允许开电，请联系客服", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void vehicleTabFindsTheVehicleLocksTheMotorAndUnlocks() throws Exception {
        // An empty battery list, so the vehicle tab is exercised without any battery rows.
        api.answer(API + "getUserControlBattery", "{\"success\":true,\"module\":[]}");
        ControlSomeActivity control = openControl();
        control.findViewById(R.id.tab_control_mobile).performClick();
        waitFor(() -> api.last(API + "getUserVehicleInfo") != null);
        // The connection happens after the vehicle info request, and the current battery label
        // then shows BT20190001.
        BluetoothGatt gatt = connectBattery();
        assertEquals("当前电池:BT20190001", text(control, R.id.mobile_code));

        // The location button first asks the server for the vehicle position. With no map app
        // installed it only shows the no-map toast.
        control.findViewById(R.id.gps_location).performClick();
        waitFor(() -> api.last(API + "vehiclePosition") != null);
        idle();
        assertEquals("batteryNo=BT20190001", api.last(API + "vehiclePosition").getBody().readUtf8());
        assertEquals(control.getString(R.string.no_map_app), ShadowToast.getTextOfLatestToast());
        // A geocoding failure fed to the fragment's geocodeSearch object must surface the location
        // failure toast.
        failGeocode(((ControlMobileFragment) control.getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ControlMobileFragment).findFirst().get()).geocodeSearch);
        assertEquals("获取车辆位置失败", ShadowToast.getTextOfLatestToast());
        // Installing a package under this name makes the next location click start a route intent
        // instead of toasting. The check covers only the URI prefix up to the destination
        // coordinates.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(app.getPackageManager()).installPackage(amap);
        control.findViewById(R.id.gps_location).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().startsWith(
                "androidamap://route?sourceApplication=softname&sname=我的位置&dlat=30.221&dlon=120.201"));

        // On this tab, close_battery locks the motor through the server rather than over
        // Bluetooth.
        control.findViewById(R.id.close_battery).performClick();
        waitFor(() -> api.last(API + "vehicleRemoteLockMotor") != null);
        idle();
        assertEquals("batteryNo=BT20190001", api.last(API + "vehicleRemoteLockMotor").getBody().readUtf8());
        assertEquals("成功锁电机~", ShadowToast.getTextOfLatestToast());

        // Unlocking asks for confirmation first, then runs two Bluetooth steps.
        // control_power_battrey is written only after the reply to open_power_battrey arrives, and
        // the success toast and closed popup follow the second reply.
        control.findViewById(R.id.open_mobile).performClick();
        assertEquals("确定车辆开锁？", text(latestPopup().getContentView(), R.id.text02));
        latestPopup().getContentView().findViewById(R.id.sure).performClick();
        assertEquals("正在开锁...", text(latestPopup().getContentView(), R.id.text_tip));
        assertEquals(SampleGattAttributes.open_power_battrey, written(gatt));
        answer(gatt, SampleGattAttributes.open_power_battrey_result);
        assertEquals(SampleGattAttributes.control_power_battrey, written(gatt));
        answer(gatt, SampleGattAttributes.control_power_battrey_result);
        assertEquals("开锁成功", ShadowToast.getTextOfLatestToast());
        assertFalse(latestPopup().isShowing());
    }

    @Test
    public void moreBatteriesUnfoldAndASwitchReadsTheNewChargeAndNothingRunsOnAfterLeaving() throws Exception {
        // Template for one unbound battery. Formatting three copies with 2,2,3,3,4,4 yields
        // BT20190002/aabbccddee02 through BT20190004/aabbccddee04, so the list holds four
        // batteries in all.
        String other = ",{\"isBind\":false,\"batteryN0\":\"BT2019000%d\",\"batteryMAC\":\"aabbccddee0%d\"}";
        api.answer(API + "getUserControlBattery", "{\"success\":true,\"module\":[{\"isBind\":true,\"batteryN0\":"
                + "\"BT20190001\",\"batteryMAC\":\"aabbccddeeff\",\"batteryTurnOn\":true}"
                + String.format(other + other + other, 2, 2, 3, 3, 4, 4) + "]}");
        // The controller is kept so the activity can be destroyed later in the test.
        ActivityController<ControlSomeActivity> controller = Robolectric.buildActivity(ControlSomeActivity.class,
                new Intent(app, ControlSomeActivity.class)).setup();
        ControlSomeActivity control = controller.get();
        connectBattery();
        RecyclerView others = control.findViewById(R.id.recyclerview);
        // Folded, the list shows two rows and get_more is visible. One click unfolds it to four
        // rows and a second click folds it back to two.
        assertEquals(2, others.getChildCount());
        assertEquals(View.VISIBLE, control.findViewById(R.id.get_more).getVisibility());
        control.findViewById(R.id.get_more).performClick();
        waitFor(() -> others.getChildCount() == 4);
        control.findViewById(R.id.get_more).performClick();
        waitFor(() -> others.getChildCount() == 2);

        // A failed bind shows the server's errorMessage as a toast and closes the confirm popup.
        api.answer(API + "userBindNewBattery", "{\"success\":false,\"errorMessage\":\"电池不可用\"}");
        others.getChildAt(0).performClick();
        latestPopup().getContentView().findViewById(R.id.sure).performClick();
        waitFor(() -> "电池不可用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(latestPopup().isShowing());

        // A successful bind reloads the battery list (a second getUserControlBattery request) and
        // starts reading the new battery's charge.
        api.answer(API + "userBindNewBattery", "{\"success\":true,\"module\":true}");
        others.getChildAt(0).performClick();
        latestPopup().getContentView().findViewById(R.id.sure).performClick();
        waitForRequests(API + "getUserControlBattery", 2);
        assertEquals("正在读取电量...", text(latestPopup().getContentView(), R.id.text_tip));
        assertTrue(latestPopup().isShowing());

        // A switch-on is started, then the screen is destroyed and 21 seconds pass. No new popup
        // and no network fallback request may appear afterwards.
        control.findViewById(R.id.open_battery).performClick();
        PopupWindow opening = latestPopup();
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(21, TimeUnit.SECONDS);
        idle();
        assertSame(opening, latestPopup());
        assertNull(api.last(API + "batterySwitchOn"));
    }

    @Test
    public void vehicleActionsWithoutVehicleInfoTellTheUser() throws Exception {
        // The vehicle info request fails, so the vehicle actions have no vehicle data to act on.
        api.answer(API + "getUserVehicleInfo", "{\"success\":false,\"errorMessage\":\"暂无车辆\"}");
        ControlSomeActivity control = openControl();
        control.findViewById(R.id.tab_control_mobile).performClick();
        waitForRequests(API + "getUserVehicleInfo", 1);
        control.findViewById(R.id.close_battery).performClick();
        assertEquals("未获取到车辆信息", ShadowToast.getTextOfLatestToast());
        // Clearing the toast record keeps the second assertion from passing on the first button's
        // toast.
        ShadowToast.reset();
        control.findViewById(R.id.gps_location).performClick();
        assertEquals("未获取到车辆信息", ShadowToast.getTextOfLatestToast());
    }

    /** The screen as MainActivity's menu starts it. */
    private ControlSomeActivity openControl() {
        // setup() takes the activity through create, start and resume, so its requests and
        // Bluetooth connection begin before the test continues.
        return Robolectric.buildActivity(ControlSomeActivity.class, new Intent(app, ControlSomeActivity.class))
                .setup().get();
    }

    /** Waits for the app to connect to the battery, then plays it: connected, its service found. */
    private BluetoothGatt connectBattery() throws Exception {
        List<BluetoothGatt> gatts = shadowOf(battery).getBluetoothGatts();
        waitFor(() -> !gatts.isEmpty());
        // Takes the newest GATT, so a test that opens the screen more than once drives the latest
        // connection.
        BluetoothGatt gatt = gatts.get(gatts.size() - 1);
        // The service is added before the connected event, so the discovery the app starts on
        // connection can find it.
        shadowOf(gatt).addDiscoverableService(boxService());
        shadowOf(battery).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        idle();
        // Runs work the app posts with a delay after connecting, such as the first charge query.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return gatt;
    }

    private static String written(BluetoothGatt gatt) {
        // Hex form of the last written bytes, compared with the hex command constants in
        // SampleGattAttributes.
        return hex(shadowOf(gatt).getLatestWrittenBytes());
    }

    /** The body of the last cabinet log upload, once it has been sent. */
    private String log() throws Exception {
        waitFor(() -> api.last(LOG) != null);
        idle();
        // The body is URL-decoded because it is sent form-encoded; this lets tests search it for
        // command strings and Chinese text.
        return java.net.URLDecoder.decode(api.last(LOG).getBody().readUtf8(), "UTF-8");
    }

    /**
     * Concatenates n copies of s; for example "00" with n = 23 gives 46 characters, and n = 0
     * gives an empty string.
     */
    private static String repeat(String s, int n) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < n; i++) {
            builder.append(s);
        }
        return builder.toString();
    }
}
