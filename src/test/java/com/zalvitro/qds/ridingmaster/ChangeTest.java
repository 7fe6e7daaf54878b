/*
 * Walks the battery swap flow through its screens. ChangeChooseActivity lists the rider's
 * batteries, with or without a Bluetooth LE scan. QRCode2Activity handles a scanned cabinet or
 * battery code. ChangeChoosePriceActivity requests charging info and waits for a price list pushed
 * over the broker. ChangeHWGuideActivity exchanges commands with the box over GATT and then logs
 * the swap. Each test builds a screen from an intent like the one the previous screen starts,
 * answers its HTTP requests through the base's api mock, and asserts on the next started intent,
 * toasts, popups and posted form fields.
 */
package com.zalvitro.qds.ridingmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.ui.ChangeChooseActivity;
import com.zalvitro.qds.ridingmaster.ui.ChangeChoosePriceActivity;
import com.zalvitro.qds.ridingmaster.ui.ChangeFail2Activity;
import com.zalvitro.qds.ridingmaster.ui.ChangeHWGuideActivity;
import com.zalvitro.qds.ridingmaster.ui.ChangeResultActivity;
import com.zalvitro.qds.ridingmaster.ui.ChangeSucessActivity;
import com.zalvitro.qds.ridingmaster.ui.PayWalletActivity;
import com.zalvitro.qds.ridingmaster.ui.QRCode2Activity;
import com.zalvitro.qds.ridingmaster.utils.Constant;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class ChangeTest extends AppTestBase {
    /**
     * Request paths the screens post to. api.answer replaces the answer for a path, api.last
     * returns the latest request on it, and paths without an answer get the base's default.
     */
    private static final String USER = "/user/v3.3/authApi/userMessage";
    private static final String BATTERIES = "/order/v3.3/authApi/judgeUserOrder";
    private static final String CHARGING_INFO = "/cabinet/v3.4/authApi/querySiteChargingInfo";
    private static final String DEMAND = "/cabinet/v3.4/authApi/exchangeDemand";
    private static final String REPLACE = "/order/v3.3/authApi/replaceBatteryOrder";
    private static final String PRICES = "/cabinet/v3.4/authApi/querySiteCharingPrice";
    private static final String SAVE_LOG = "/cabinet/v3.3/authApi/saveCabinetOprationBatteryLog";

    @Before
    public void login() {
        // Each test starts with a token, the local broker and the Bluetooth LE service in place.
        CacheLoginUtil.setToken("token-1");
        useLocalBroker();
        serveBluetoothLeService();
    }

    @Test
    public void chooseBatteryThenScanCabinet() throws Exception {
        // The exchangeBlueToothStatus "off" here is what the scan button passes on as the
        // canOpenBlue extra.
        api.answer(USER, "{\"success\":true,\"module\":{\"mobile\":\"13800000000\",\"confirmStatus\":1,"
                + "\"orderStatus\":1,\"exchangeBlueToothStatus\":\"off\"}}");
        MainActivity main = startToMain();
        // The test waits for the user request first, so the click below sees the answered status.
        waitFor(() -> api.last(USER) != null);
        idle();
        main.findViewById(R.id.imv_scan_change).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ChangeChooseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("off", next.getStringExtra("canOpenBlue"));

        ChangeChooseActivity choose = Robolectric.buildActivity(ChangeChooseActivity.class, next).setup().get();
        waitFor(() -> api.last(BATTERIES) != null);
        idle();
        assertEquals("token-1", api.last(BATTERIES).getHeader("token"));
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // The device is fed only once the screen has registered its LE scan callback. The 5 s idle
        // then lets the screen's delayed work after the scan run.
        waitFor(() -> !shadowOf(adapter).getLeScanCallbacks().isEmpty());
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(device("11:22:33:44:55:66"), -60, new byte[0]);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        // One service binding, the loader hidden and two batteries listed. Clicking the second one
        // starts the scanner with scanType 3 and its full code, and the choose screen finishes.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        assertEquals(View.GONE, choose.findViewById(R.id.load).getVisibility());
        RecyclerView list = choose.findViewById(R.id.battery_list);
        assertEquals(2, list.getChildCount());
        assertEquals("0107", text(list.getChildAt(1), R.id.battery_code_footer));
        list.getChildAt(1).performClick();
        Intent scan = shadowOf(choose).getNextStartedActivity();
        assertEquals(QRCode2Activity.class.getName(), scan.getComponent().getClassName());
        assertEquals(3, scan.getIntExtra("scanType", -1));
        assertEquals("BT60200107", scan.getStringExtra("batteryCode"));
        assertTrue(choose.isFinishing());
    }

    @Test
    public void chooseBatteryBranches() throws Exception {
        // Location permission is denied, so the screen first starts a permission request. The
        // result passed in grants it with request code 100, and the scan then starts.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ChangeChooseActivity nearby = choose("off");
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(nearby).getNextStartedActivity().getAction());
        nearby.onRequestPermissionsResult(100, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        waitFor(() -> !shadowOf(adapter).getLeScanCallbacks().isEmpty());
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(device("A1:B2:C3:D4:E5:F7"), -60, new byte[0]);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("BT60200107", shadowOf(nearby).getNextStartedActivity().getStringExtra("batteryCode"));

        // With permission granted, pressing back after a scan result starts nothing and removes
        // every scan callback.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ChangeChooseActivity left = choose("off");
        waitFor(() -> !shadowOf(adapter).getLeScanCallbacks().isEmpty());
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(device("A1:B2:C3:D4:E5:F7"), -60, new byte[0]);
        left.findViewById(R.id.back).performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(shadowOf(left).getNextStartedActivity());
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());

        // With canOpenBlue "1", clicking a battery shows a popup instead of starting the scanner,
        // and the screen stays open.
        ChangeChooseActivity old = choose("1");
        ((RecyclerView) old.findViewById(R.id.battery_list)).getChildAt(0).performClick();
        assertNull(shadowOf(old).getNextStartedActivity());
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        assertFalse(old.isFinishing());

        // When only one battery is answered, the screen skips the list, goes straight to the
        // scanner with that code, and finishes.
        api.answer(BATTERIES, "{\"success\":true,\"module\":[{\"batteryNo\":\"BT60200107\"}]}");
        ChangeChooseActivity single = choose("1");
        Intent scan = shadowOf(single).getNextStartedActivity();
        assertEquals(3, scan.getIntExtra("scanType", -1));
        assertEquals("BT60200107", scan.getStringExtra("batteryCode"));
        assertTrue(single.isFinishing());

        // A failed answer's errorMessage is shown as a toast.
        api.answer(BATTERIES, "{\"success\":false,\"errorMessage\":\"没有租赁中的电池\"}");
        choose("off");
        assertEquals("没有租赁中的电池", ShadowToast.getTextOfLatestToast());
    }

    private static BluetoothDevice device(String mac) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(mac);
        shadowOf(device).setName("QDS");
        return device;
    }

    /**
     * Records the request count before setup() and waits for any new request, then idles so the
     * caller sees the answered screen.
     */
    private ChangeChooseActivity choose(String canOpenBlue) throws Exception {
        int before = api.requests.size();
        ChangeChooseActivity choose = Robolectric.buildActivity(ChangeChooseActivity.class,
                new Intent(app, ChangeChooseActivity.class).putExtra("canOpenBlue", canOpenBlue)).setup().get();
        waitFor(() -> api.requests.size() > before);
        idle();
        return choose;
    }

    @Test
    public void scanCabinetOrBattery() throws Exception {
        // A cabinet code opens the price screen, carrying the code as resultString and keeping the
        // battery code from the intent.
        QRCode2Activity cabinet = scan(scanIntent(), "0812345678");
        Intent next = shadowOf(cabinet).getNextStartedActivity();
        assertEquals(ChangeChoosePriceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0812345678", next.getStringExtra("resultString"));
        assertEquals("BT60200107", next.getStringExtra("batteryCode"));

        // A code in the "B:... G:..." form posts REPLACE with the number after B: as the new
        // battery and the intent's code as the old one. The default answer leads to a result
        // screen that reports a payment of 2.5.
        QRCode2Activity battery = scan(scanIntent(), "B:BT60200299 G:898600");
        waitFor(() -> api.last(REPLACE) != null);
        idle();
        assertEquals("BT60200299", form(api.last(REPLACE)).get("newBatteryNo"));
        assertEquals("BT60200107", form(api.last(REPLACE)).get("oldBatteryNo"));
        Intent result = shadowOf(battery).getNextStartedActivity();
        assertEquals(ChangeResultActivity.class.getName(), result.getComponent().getClassName());
        ChangeResultActivity paid = Robolectric.buildActivity(ChangeResultActivity.class, result).setup().get();
        assertEquals("本次成功支付2.5元，已从余额中扣除", text(paid, R.id.content_tip));
    }

    @Test
    public void scanBranches() throws Exception {
        // With isRecharge true, the screen shows a toast, starts the wallet screen and stays open.
        api.answer(REPLACE, "{\"success\":true,\"module\":{\"isRecharge\":true}}");
        QRCode2Activity recharge = scan("B:BT60200299 G:898600");
        waitFor(() -> api.last(REPLACE) != null);
        idle();
        assertEquals("换电余额不足，需要充值~", ShadowToast.getTextOfLatestToast());
        assertEquals(PayWalletActivity.class.getName(),
                shadowOf(recharge).getNextStartedActivity().getComponent().getClassName());
        assertFalse(recharge.isFinishing());

        // Advancing 300 ms makes the still-open screen post REPLACE again. This time it gets the
        // failure answer, and the errorMessage is toasted.
        api.answer(REPLACE, "{\"success\":false,\"errorMessage\":\"电池不可用\"}");
        int before = api.requests.size();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        waitFor(() -> api.requests.size() > before);
        idle();
        assertEquals("电池不可用", ShadowToast.getTextOfLatestToast());

        // A code starting with "B:QDS" shows a popup, and its sure button finishes the screen. An
        // unknown code shows an error popup whose sure button only dismisses it.
        QRCode2Activity old = scan("B:QDSBA0001");
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.sure).performClick();
        assertTrue(old.isFinishing());

        QRCode2Activity wrong = scan("hello");
        PopupWindow error = shadowOf(app).getLatestPopupWindow();
        assertTrue(error.isShowing());
        assertNull(shadowOf(wrong).getNextStartedActivity());
        error.getContentView().findViewById(R.id.sure).performClick();
        assertFalse(error.isShowing());
        assertFalse(wrong.isFinishing());
    }

    @Test
    public void choosePriceFromCabinetMessage() throws Exception {
        Intent next = shadowOf(scan(scanIntent(), "0812345678")).getNextStartedActivity();
        ActivityController<ChangeChoosePriceActivity> controller = Robolectric.buildActivity(
                ChangeChoosePriceActivity.class, next).setup();
        ChangeChoosePriceActivity price = controller.get();
        waitFor(() -> api.last(CHARGING_INFO) != null);
        idle();
        assertEquals("0812345678", form(api.last(CHARGING_INFO)).get("cabinetBoxNo"));
        // The cabinet number is posted as cabinetBoxNo, and the load popup stays up while the
        // screen waits for the pushed prices.
        assertTrue(price.loadPopWindow.isShowing());

        Connection connection = brokerConnection();
        try {
            Channel channel = connection.createChannel();
            // The push goes out only after the screen's consumer exists on the cabinet's routing
            // key; a message published before that would be dropped.
            waitFor(() -> consumers(connection, "0812345678") > 0);
            channel.basicPublish(Constant.EXCHANGE_NAME, "0812345678", null, ("{\"message\":\"71\",\"content\":["
                    + "{\"model\":\"60V20Ah\",\"price\":\"3\",\"electricNum\":95,\"noExchanged\":true,"
                    + "\"siteChargingPriceId\":11,\"modelId\":2},"
                    + "{\"model\":\"72V30Ah\",\"price\":\"4\",\"electricNum\":20,\"noExchanged\":false,"
                    + "\"siteChargingPriceId\":12,\"modelId\":5}]}").getBytes("UTF-8"));
        } finally {
            connection.close();
        }
        // The pushed list fills two rows and hides the load popup, and each price is shown with a
        // per-swap suffix.
        RecyclerView list = price.findViewById(R.id.recyclerview);
        waitFor(() -> list.getChildCount() == 2);
        assertFalse(price.loadPopWindow.isShowing());
        assertEquals("60V20Ah", text(list.getChildAt(0), R.id.battery_type_name));
        assertEquals("3元/次", text(list.getChildAt(0), R.id.price));

        // The second model has noExchanged false, so clicking it only toasts. The first model
        // posts DEMAND with its siteChargingPriceId, 11.
        list.getChildAt(1).performClick();
        assertEquals("该型号电池电量不足，请选择其他型号~", ShadowToast.getTextOfLatestToast());
        list.getChildAt(0).performClick();
        waitFor(() -> api.last(DEMAND) != null);
        idle();
        Map<String, String> sent = form(api.last(DEMAND));
        assertEquals("0812345678", sent.get("cabinetBoxNo"));
        assertEquals("BT60200107", sent.get("batteryNo"));
        assertEquals("11", sent.get("siteChargingPriceId"));
        // The modelId comes from the chosen model. boxMac, batteryNo and stopTime do not appear in
        // this test's input; they come from the default DEMAND answer.
        Intent guide = shadowOf(price).getNextStartedActivity();
        assertEquals(ChangeHWGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("A1:B2:C3:D4:E5:F6", guide.getStringExtra("boxMac"));
        assertEquals("0A0B0C0D", guide.getStringExtra("batteryNo"));
        assertEquals("BT60200107", guide.getStringExtra("batteryCode"));
        assertEquals(60, guide.getIntExtra("stopTime", 0));
        assertEquals(2, guide.getIntExtra("modelId", 0));
        controller.destroy();
    }

    @Test
    public void priceWaitTimesOut() throws Exception {
        // Each price test uses its own cabinet number, so routing keys and consumer counts differ
        // from test to test.
        ActivityController<ChangeChoosePriceActivity> controller = Robolectric.buildActivity(
                ChangeChoosePriceActivity.class, priceIntent("0812345679")).setup();
        ChangeChoosePriceActivity price = controller.get();
        waitFor(() -> api.last(CHARGING_INFO) != null);
        idle();
        // No push arrives, so after 5 s the load popup is replaced by the repeat popup.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(price.loadPopWindow.isShowing());
        assertTrue(price.repeatPopWindow.isShowing());

        int before = api.requests.size();
        // tryAgain posts charging info again as the very next request and shows the load popup.
        price.repeatPopWindow.getContentView().findViewById(R.id.tryAgain).performClick();
        waitFor(() -> api.requests.size() > before);
        idle();
        assertEquals(CHARGING_INFO, api.requests.get(before).getRequestUrl().encodedPath());
        assertTrue(price.loadPopWindow.isShowing());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // randomOne posts PRICES and lists a single random entry with its price hidden.
        price.repeatPopWindow.getContentView().findViewById(R.id.randomOne).performClick();
        waitFor(() -> api.last(PRICES) != null);
        idle();
        RecyclerView list = price.findViewById(R.id.recyclerview);
        assertEquals(1, list.getChildCount());
        assertEquals("随机", text(list.getChildAt(0), R.id.battery_type_name));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.price).getVisibility());

        api.answer(DEMAND, "{\"success\":false,\"errorMessage\":\"机柜离线\"}");
        list.getChildAt(0).performClick();
        waitFor(() -> api.last(DEMAND) != null);
        idle();
        // The siteChargingPriceId 21 comes from the default PRICES answer.
        assertEquals("21", form(api.last(DEMAND)).get("siteChargingPriceId"));
        assertEquals("机柜离线", ShadowToast.getTextOfLatestToast());

        // With isRecharge true, the screen toasts, starts the wallet screen and stays open.
        api.answer(DEMAND, "{\"success\":true,\"module\":{\"isRecharge\":true}}");
        int sent = api.requests.size();
        list.getChildAt(0).performClick();
        waitFor(() -> api.requests.size() > sent);
        idle();
        assertEquals("换电余额不足，需要充值~", ShadowToast.getTextOfLatestToast());
        assertEquals(PayWalletActivity.class.getName(),
                shadowOf(price).getNextStartedActivity().getComponent().getClassName());
        assertFalse(price.isFinishing());
        controller.destroy();
    }

    @Test
    public void priceSubscribesAgainAfterABrokerFailureAndWaitsOnOtherPushes() throws Exception {
        // Constant.Port is static and is pointed at port 1, so the screen's first broker
        // connection fails. It is restored in finally so that the retry below, and later tests,
        // use the real port.
        int port = Constant.Port;
        Constant.Port = 1;
        ActivityController<ChangeChoosePriceActivity> controller = Robolectric.buildActivity(
                ChangeChoosePriceActivity.class, priceIntent("0812345671")).setup();
        ChangeChoosePriceActivity price = controller.get();
        try {
            waitForRequests(CHARGING_INFO, 1);
            Thread.sleep(500);
        } finally {
            Constant.Port = port;
        }
        // The 5 s idle brings up the repeat popup; tryAgain then subscribes again on the restored
        // port.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        price.repeatPopWindow.getContentView().findViewById(R.id.tryAgain).performClick();
        Connection connection = brokerConnection();
        try {
            waitFor(() -> consumers(connection, "0812345671") > 0);
            // This push has message 70 and no content, so it does not fill the list; after the 5 s
            // wait the repeat popup is shown again.
            connection.createChannel().basicPublish(Constant.EXCHANGE_NAME, "0812345671", null,
                    "{\"message\":\"70\"}".getBytes("UTF-8"));
            Thread.sleep(500);
            idle();
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            assertFalse(price.loadPopWindow.isShowing());
            assertTrue(price.repeatPopWindow.isShowing());
        } finally {
            connection.close();
        }
        controller.destroy();
    }

    @Test
    public void priceScreenLeftBeforeTheBrokerConnectsLeavesNoConsumer() throws Exception {
        ActivityController<ChangeChoosePriceActivity> controller = Robolectric.buildActivity(
                ChangeChoosePriceActivity.class, priceIntent("0812345672")).setup();
        // Left as soon as the answer starts the subscriber, while it is still connecting.
        for (long end = System.currentTimeMillis() + 30000; controller.get().loadPopWindow == null
                && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        controller.destroy();
        // The 2 s sleep gives a subscriber that was still connecting time to finish, so any
        // consumer it leaves behind would show in the count below.
        Thread.sleep(2000);
        Connection connection = brokerConnection();
        try {
            assertEquals(0, consumers(connection, "0812345672"));
        } finally {
            connection.close();
        }
    }

    @Test
    public void openBoxOverBluetooth() throws Exception {
        ActivityController<ChangeChoosePriceActivity> controller = Robolectric.buildActivity(
                ChangeChoosePriceActivity.class, priceIntent("0812345670")).setup();
        waitFor(() -> api.last(CHARGING_INFO) != null);
        idle();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // The random entry produces a DEMAND answer without any broker push; its started intent
        // then builds the guide screen.
        controller.get().repeatPopWindow.getContentView().findViewById(R.id.randomOne).performClick();
        waitFor(() -> api.last(PRICES) != null);
        idle();
        ((RecyclerView) controller.get().findViewById(R.id.recyclerview)).getChildAt(0).performClick();
        waitFor(() -> api.last(DEMAND) != null);
        idle();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        controller.destroy();
        ChangeHWGuideActivity guide = Robolectric.buildActivity(ChangeHWGuideActivity.class, next).setup().get();
        idle();
        // The guide writes a first command holding the intent's batteryNo. The answer to it leads
        // to a second command, and the answer to that leads to SAVE_LOG and the success screen.
        BluetoothGatt gatt = connectBox("A1:B2:C3:D4:E5:F6");
        assertEquals("64163120" + "0A0B0C0D" + "00", hex(shadowOf(gatt).getLatestWrittenBytes()));
        answer(gatt, "64163120" + "0A0B0C0D" + "14");
        assertEquals("64163110" + "0A0B0C0D" + "00", hex(shadowOf(gatt).getLatestWrittenBytes()));
        answer(gatt, "64163110" + "0A0B0C0D" + "0101");
        waitFor(() -> api.last(SAVE_LOG) != null);
        idle();
        Map<String, String> sent = form(api.last(SAVE_LOG));
        // The log carries the cabinet number from the price intent.
        assertEquals("0812345670", sent.get("cabinetBoxNo"));
        assertEquals("3", sent.get("modelId"));
        Intent done = shadowOf(guide).getNextStartedActivity();
        assertEquals(ChangeSucessActivity.class.getName(), done.getComponent().getClassName());
        ChangeSucessActivity success = Robolectric.buildActivity(ChangeSucessActivity.class, done).setup().get();
        assertEquals("换电成功~", text(success, R.id.result_tip));
    }

    @Test
    public void openBoxFailsOrTimesOut() throws Exception {
        ChangeHWGuideActivity refused = Robolectric.buildActivity(ChangeHWGuideActivity.class, guideIntent()).setup().get();
        idle();
        // An answer ending in a different last byte sends the guide to the failure screen, which
        // hides scan_repeat. No log is saved.
        answer(connectBox("A1:B2:C3:D4:E5:F6"), "64163120" + "0A0B0C0D" + "01");
        Intent failed = shadowOf(refused).getNextStartedActivity();
        assertEquals(ChangeFail2Activity.class.getName(), failed.getComponent().getClassName());
        assertTrue(refused.isFinishing());
        ChangeFail2Activity fail = Robolectric.buildActivity(ChangeFail2Activity.class, failed).setup().get();
        assertEquals("换电失败", text(fail, R.id.result_tip));
        assertEquals("开仓失败，请联系客服", text(fail, R.id.content_tip));
        assertEquals(View.GONE, fail.findViewById(R.id.scan_repeat).getVisibility());
        assertNull(api.last(SAVE_LOG));

        ChangeHWGuideActivity silent = Robolectric.buildActivity(ChangeHWGuideActivity.class, guideIntent()).setup().get();
        // With no GATT answer, 60 s of main-looper time, matching stopTime 60 in guideIntent,
        // leads to the failure screen with the timeout text. Its scan_repeat button reopens the
        // scanner with the battery code.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        ChangeFail2Activity late = Robolectric.buildActivity(ChangeFail2Activity.class,
                shadowOf(silent).getNextStartedActivity()).setup().get();
        assertEquals(Constant.outTime, text(late, R.id.content_tip));
        late.findViewById(R.id.scan_repeat).performClick();
        Intent rescan = shadowOf(late).getNextStartedActivity();
        assertEquals(QRCode2Activity.class.getName(), rescan.getComponent().getClassName());
        assertEquals(3, rescan.getIntExtra("scanType", -1));
        assertEquals("BT60200107", rescan.getStringExtra("batteryCode"));
        assertTrue(late.isFinishing());
    }

    /**
     * Matches the intent a cabinet scan starts, so the price screen can be built without the
     * scanning step.
     */
    private Intent priceIntent(String cabinet) {
        return new Intent(app, ChangeChoosePriceActivity.class).putExtra("resultString", cabinet)
                .putExtra("batteryCode", "BT60200107");
    }

    /**
     * The extras a price screen would pass to the guide; cabinetNo and routeKey carry the same
     * number.
     */
    private Intent guideIntent() {
        return new Intent(app, ChangeHWGuideActivity.class).putExtra("boxMac", "A1:B2:C3:D4:E5:F6")
                .putExtra("cabinetNo", "0812345678").putExtra("routeKey", "0812345678")
                .putExtra("batteryNo", "0A0B0C0D").putExtra("batteryCode", "BT60200107").putExtra("stopTime", 60)
                .putExtra("modelId", 3);
    }

    /**
     * Parses a URL-encoded form body. The body is cloned because reading it otherwise drains the
     * recorded buffer, and the same request is parsed twice at the REPLACE checks. Splitting with
     * limit 2 keeps any "=" inside the value; a pair with no "=" maps to "", so "a=1&b" gives a→1
     * and b→"". A repeated key keeps its last value.
     */
    private static Map<String, String> form(RecordedRequest request) throws Exception {
        Map<String, String> fields = new HashMap<>();
        for (String pair : request.getBody().clone().readUtf8().split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return fields;
    }

    /**
     * With one battery answered, choose("1") goes straight to the scanner, and that started intent
     * is returned.
     */
    private Intent scanIntent() throws Exception {
        api.answer(BATTERIES, "{\"success\":true,\"module\":[{\"batteryNo\":\"BT60200107\"}]}");
        return shadowOf(choose("1")).getNextStartedActivity();
    }

    private QRCode2Activity scan(String code) throws Exception {
        return scan(new Intent(app, QRCode2Activity.class).putExtra("scanType", 3).putExtra("batteryCode", "BT60200107"),
                code);
    }

    /**
     * The code is queued before the screen is built, then 300 ms of main-looper time lets the
     * screen act on it.
     */
    private QRCode2Activity scan(Intent intent, String code) throws Exception {
        scannerSees(code);
        QRCode2Activity scan = Robolectric.buildActivity(QRCode2Activity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        idle();
        return scan;
    }
}
