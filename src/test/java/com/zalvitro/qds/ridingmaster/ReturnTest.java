/*
 * Drives the battery and vehicle return screens under Robolectric and asserts the requests they
 * send and the screens they open next. The screens talk to a fake HTTP API, a local message broker
 * and a simulated Bluetooth box. A return starts on Return3Activity, which draws a QR code whose
 * JSON carries a routeKey. The test then either plays the cabinet by publishing to that key, or
 * follows the scan branch through QRCode2Activity and ReturnHWGuideActivity, where box frames are
 * answered over GATT. Replies set with api.answer stay in force for later screens in the same
 * test, so the order of steps matters.
 */
package com.zalvitro.qds.ridingmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.rabbitmq.client.Connection;
import com.zalvitro.qds.ridingmaster.bean.ReturnPledgeAskBean;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.ui.ChangeFail2Activity;
import com.zalvitro.qds.ridingmaster.ui.MyWalletActivity;
import com.zalvitro.qds.ridingmaster.ui.QRCode2Activity;
import com.zalvitro.qds.ridingmaster.ui.Return3Activity;
import com.zalvitro.qds.ridingmaster.ui.ReturnBatteryActivity;
import com.zalvitro.qds.ridingmaster.ui.ReturnCarActivity;
import com.zalvitro.qds.ridingmaster.ui.ReturnHWGuideActivity;
import com.zalvitro.qds.ridingmaster.ui.ReturnPledgeAskActivity;
import com.zalvitro.qds.ridingmaster.ui.ReturnResultActivity;
import com.zalvitro.qds.ridingmaster.ui.ReturnSomeActivity;
import com.zalvitro.qds.ridingmaster.ui.ReturnSomeResultActivity;
import com.zalvitro.qds.ridingmaster.utils.Constant;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class ReturnTest extends AppTestBase {
    /**
     * Paths the fake API serves; a test overrides one reply with api.answer and reads the latest
     * request to a path with api.last.
     */
    private static final String DETAIL = "/order/v3.3/authApi/userOrderDetailInfo";
    private static final String DEMAND = "/cabinet/v3.4/authApi/returnDemand";
    private static final String INDEX = "/multipleOrder/v3.2/authApi/indexMessage";
    private static final String JUDGE_OLD = "/multipleOrder/v3.2/authApi/applyReturnJudge";
    private static final String RETURN_ORDER = "/order/v1/authApi/applyReturnOrder";
    private static final String RETURN_STATE = "/order/v1/authApi/judgeReturnState";

    /**
     * Each test starts with a cached token, the local broker and the Bluetooth LE service in
     * place, since the return and guide screens use them.
     */
    @Before
    public void login() {
        CacheLoginUtil.setToken("token-1");
        useLocalBroker();
        serveBluetoothLeService();
    }

    @Test
    public void cabinetAnswersTheReturnQrCode() throws Exception {
        ActivityController<Return3Activity> controller = Robolectric.buildActivity(Return3Activity.class, return3Intent());
        Return3Activity ret = controller.setup().get();
        // The QR image appears after setup returns, so the test polls until the ImageView holds a
        // drawable before decoding it.
        waitFor(() -> ((ImageView) ret.findViewById(R.id.qrcode_imv_battery)).getDrawable() != null);
        idle();
        // The QR text is JSON; its routeKey names the queue the screen consumes and is built from
        // the mobile number, hence the prefix check.
        JsonObject qr = JsonParser.parseString(decode(ret.findViewById(R.id.qrcode_imv_battery))).getAsJsonObject();
        assertEquals("13800000000", qr.get("mobile").getAsString());
        assertEquals(11, qr.get("userProductOrderId").getAsInt());
        String routeKey = qr.get("routeKey").getAsString();
        assertTrue(routeKey.startsWith("qdsr.13800000000."));
        assertEquals(View.VISIBLE, ret.findViewById(R.id.layout_type_01).getVisibility());
        RecyclerView batteries = ret.findViewById(R.id.battery_list);
        // With the default order-detail reply the screen uses the 01 layout and lists two
        // batteries.
        assertEquals(2, batteries.getChildCount());
        assertEquals("B:B0000A", text(batteries.getChildAt(0), R.id.battery_code_header));

        // Message "41" with empty content leads the screen to open ReturnResultActivity and finish
        // itself.
        publishToCabinetQueue(routeKey, "{\"message\":\"41\",\"content\":\"\"}");
        waitFor(() -> shadowOf(ret).peekNextStartedActivity() != null);
        Intent result = shadowOf(ret).getNextStartedActivity();
        assertEquals(ReturnResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(ret.isFinishing());
        // The started intent is built into a real activity so the shown success tip can be
        // checked.
        ReturnResultActivity shown = Robolectric.buildActivity(ReturnResultActivity.class, result).setup().get();
        assertEquals("归还成功", text(shown, R.id.result_tip));
        controller.destroy();
    }

    @Test
    public void returnByScanOpensTheBoxOverBluetooth() throws Exception {
        ActivityController<Return3Activity> controller = Robolectric.buildActivity(Return3Activity.class, return3Intent());
        Return3Activity ret = controller.setup().get();
        // Rows are bound asynchronously; clicking before both exist would hit a null child.
        waitFor(() -> ((RecyclerView) ret.findViewById(R.id.battery_list)).getChildCount() == 2);
        ((RecyclerView) ret.findViewById(R.id.battery_list)).getChildAt(0).performClick();
        Intent toScan = shadowOf(ret).getNextStartedActivity();
        assertEquals(QRCode2Activity.class.getName(), toScan.getComponent().getClassName());
        assertEquals(4, toScan.getIntExtra("scanType", -1));
        controller.destroy();

        // The scanner's camera is made to see the cabinet box number; idling one second lets it
        // decode and send returnDemand.
        scannerSees("0812345678");
        QRCode2Activity scan = Robolectric.buildActivity(QRCode2Activity.class, toScan).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitFor(() -> shadowOf(scan).peekNextStartedActivity() != null);
        // mobileVersion depends on the runtime, so it and anything after it are cut before
        // comparing. The battery number sent is the full code, not the "B:B0000A" header shown in
        // the list.
        assertEquals("cabinetBoxNo=0812345678&batteryNo=B0000A1234&userProductOrderId=11&phoneModel=android",
                api.last(DEMAND).getBody().readUtf8().replaceAll("&mobileVersion=.*", ""));
        Intent toGuide = shadowOf(scan).getNextStartedActivity();
        assertEquals(ReturnHWGuideActivity.class.getName(), toGuide.getComponent().getClassName());
        // The returnDemand reply supplies the box's Bluetooth address, passed on as boxMac.
        assertEquals("A1:B2:C3:D4:E5:F6", toGuide.getStringExtra("boxMac"));

        ReturnHWGuideActivity guide = Robolectric.buildActivity(ReturnHWGuideActivity.class, toGuide).setup().get();
        idle();
        // Connecting makes the guide screen write its request frame, compared here as hex.
        BluetoothGatt gatt = connectBox("A1:B2:C3:D4:E5:F6");
        assertEquals("64160020" + "0A0B0C0D" + "00", hex(shadowOf(gatt).getLatestWrittenBytes()));
        // A reply ending in 14 only moves the screen to the door-open tip. The later reply ending
        // in 0101 makes it start ReturnResultActivity with isSuccess true.
        answer(gatt, "64160020" + "0A0B0C0D" + "14");
        assertEquals("仓门已打开，请放入电池并关好仓门", text(guide, R.id.tip_content));
        answer(gatt, "64160020" + "0A0B0C0D" + "0101");
        waitFor(() -> shadowOf(guide).peekNextStartedActivity() != null);
        Intent result = shadowOf(guide).getNextStartedActivity();
        assertEquals(ReturnResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getBooleanExtra("isSuccess", false));

        // This second guide screen gets no GATT answers. Advancing the looper 60 seconds lets its
        // timeout fire and start ChangeFail2Activity.
        ReturnHWGuideActivity silent = Robolectric.buildActivity(ReturnHWGuideActivity.class, toGuide).setup().get();
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        ChangeFail2Activity late = Robolectric.buildActivity(ChangeFail2Activity.class,
                shadowOf(silent).getNextStartedActivity()).setup().get();
        // Rescan reopens the scanner in mode 4 with the same battery code.
        late.findViewById(R.id.scan_repeat).performClick();
        Intent rescan = shadowOf(late).getNextStartedActivity();
        assertEquals(4, rescan.getIntExtra("scanType", -1));
        assertEquals("B0000A1234", rescan.getStringExtra("batteryCode"));
    }

    @Test
    public void cabinetRefusalAndOrdersWithoutNewBatteries() throws Exception {
        ActivityController<Return3Activity> controller = Robolectric.buildActivity(Return3Activity.class, return3Intent());
        Return3Activity ret = controller.setup().get();
        waitFor(() -> ((ImageView) ret.findViewById(R.id.qrcode_imv_battery)).getDrawable() != null);
        String routeKey = JsonParser.parseString(decode(ret.findViewById(R.id.qrcode_imv_battery)))
                .getAsJsonObject().get("routeKey").getAsString();
        // Message "40" is a refusal; its content string is shown verbatim under the failure tip.
        publishToCabinetQueue(routeKey, "{\"message\":\"40\",\"content\":\"仓门未关\"}");
        waitFor(() -> shadowOf(ret).peekNextStartedActivity() != null);
        ReturnResultActivity failed = Robolectric.buildActivity(ReturnResultActivity.class,
                shadowOf(ret).getNextStartedActivity()).setup().get();
        assertEquals("归还失败", text(failed, R.id.result_tip));
        assertEquals("仓门未关", text(failed, R.id.contentText));
        controller.destroy();

        // Two battery numbers and no vehicles make the 02 layout show a count of 2; one vehicle
        // and no batteries gives 1.
        api.answer(DETAIL, "{\"success\":true,\"module\":{\"batteryNos\":[\"QDSBA0001111\",\"QDSBA0002222\"],\"vehicleNos\":[]}}");
        assertReturnsShown("2");
        api.answer(DETAIL, "{\"success\":true,\"module\":{\"batteryNos\":[],\"vehicleNos\":[\"V001\"]}}");
        assertReturnsShown("1");

        // The QR still renders after teardown. It uses the vehicle-only reply set above, so it is
        // read from the 02 image.
        ActivityController<Return3Activity> left = Robolectric.buildActivity(Return3Activity.class, return3Intent()).setup();
        left.pause().stop().destroy(); // before the answers, so before the broker connects
        waitFor(() -> ((ImageView) left.get().findViewById(R.id.qrcode_imv_battery_02)).getDrawable() != null);
        routeKey = JsonParser.parseString(decode(left.get().findViewById(R.id.qrcode_imv_battery_02)))
                .getAsJsonObject().get("routeKey").getAsString();
        // The pause gives any delayed broker connection time to register a consumer. A count of
        // zero then shows the destroyed screen never listened.
        Thread.sleep(2000);
        try (Connection connection = brokerConnection()) {
            assertEquals(0, consumers(connection, routeKey));
        }
    }

    @Test
    public void depositRefundRefusedShowsTheReasonAndTheAskScreenOpens() throws Exception {
        // The refund is refused with an error message that must surface as a toast.
        api.answer("/user/v3.3/authApi/returnDeposit", "{\"success\":false,\"errorMessage\":\"还有未归还的订单\"}");
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyWalletActivity.class)).setup().get();
        waitFor(() -> wallet.findViewById(R.id.relative_01).hasOnClickListeners());
        wallet.findViewById(R.id.relative_01).performClick();
        // The popup's confirm button sends the refund request.
        latestPopup().getContentView().findViewById(R.id.return_sure).performClick();
        waitFor(() -> "还有未归还的订单".equals(ShadowToast.getTextOfLatestToast()));
        // The account is fetched once when the wallet opens; the refused refund must not cause a
        // second fetch.
        assertEquals(1, api.requests.stream().filter(r -> r.getPath().equals("/user/v3.3/authApi/getAccount")).count());

        // The ask screen needs only a bean with success set; Gson leaves every other field at its
        // default.
        ReturnPledgeAskBean asked = new Gson().fromJson("{\"success\":true}", ReturnPledgeAskBean.class);
        ReturnPledgeAskActivity ask = Robolectric.buildActivity(ReturnPledgeAskActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReturnPledgeAskActivity.class)
                        .putExtra("ReturnPledgeAskBean", asked)).setup().get();
        assertEquals("申请退押金", text(ask, R.id.center_title));
        ask.findViewById(R.id.back).performClick();
        assertTrue(ask.isFinishing());
    }

    @Test
    public void olderReturnScreensCheckTheDistanceAndSubmit() throws Exception {
        // With the default position and index reply the phone sits 100 to 199 metres from the
        // vehicle, as the hint check below requires.
        ReturnCarActivity car = Robolectric.buildActivity(ReturnCarActivity.class, carIntent()).setup().get();
        returnVehicleWithinReach(car, car.getWindow().getDecorView());

        ActivityController<ReturnSomeActivity> controller = Robolectric.buildActivity(ReturnSomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReturnSomeActivity.class));
        ReturnSomeActivity some = controller.setup().get();
        // The battery tab and vehicle tab are the first two children of the content view;
        // selecting the vehicle tab hides the battery tab.
        View batteryTab = ((ViewGroup) some.findViewById(R.id.content)).getChildAt(0);
        assertScanOpens(some, batteryTab, 4);
        some.findViewById(R.id.tv_electromobile).performClick();
        idle();
        assertEquals(View.GONE, batteryTab.getVisibility());
        returnVehicleWithinReach(some, ((ViewGroup) some.findViewById(R.id.content)).getChildAt(1));
        // Recreation must restore the two fragments rather than add new ones, so the count stays
        // 2.
        assertEquals(2, controller.recreate().get().getFragmentManager().getFragments().size());
        controller.pause().stop().destroy();

        ReturnBatteryActivity battery = Robolectric.buildActivity(ReturnBatteryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReturnBatteryActivity.class)).setup().get();
        // ReturnBatteryActivity opens the scanner with its own VALUE_RETURN_BATTERY as scanType.
        assertScanOpens(battery, battery.getWindow().getDecorView(), ReturnBatteryActivity.VALUE_RETURN_BATTERY);
    }

    @Test
    public void vehicleReturnOutOfReachRefusedOrOverdueUnpaid() throws Exception {
        // Moving the phone away makes the screen show the out-of-range hint and disable the return
        // button.
        setPosition(30.30, 120.20);
        ReturnCarActivity far = Robolectric.buildActivity(ReturnCarActivity.class, carIntent()).setup().get();
        waitFor(() -> hint(far.getWindow().getDecorView()).equals("不在可归还范围内"));
        assertFalse(far.findViewById(R.id.btn_return).isEnabled());

        // vehicleState "0" shows the refusal hint and keeps the button disabled.
        api.answer(INDEX, "{\"success\":true,\"module\":{\"vehicleOrderDto\":{\"vehicleState\":\"0\"}}}");
        ReturnCarActivity refused = Robolectric.buildActivity(ReturnCarActivity.class, carIntent()).setup().get();
        waitFor(() -> hint(refused.getWindow().getDecorView()).equals("不满足归还条件，暂时不可归还"));
        assertFalse(refused.findViewById(R.id.btn_return).isEnabled());

        // Worked distance: phone at 30.2200, 120.2000 and vehicle at 30.2210, 120.2010 are about
        // 111 m apart north-south. East-west they are about 96 m apart, 0.001 degree times cos
        // 30.22 degrees. That gives roughly 147 m, which matches the 1xx-metre in-range hint.
        setPosition(30.2200, 120.2000);
        api.answer(INDEX, "{\"success\":true,\"module\":{\"vehicleOrderDto\":{\"vehicleState\":\"1\","
                + "\"latitude\":\"30.2210\",\"longitude\":\"120.2010\"}}}");
        // feeType 1 with exceedData 2 and fee "20" makes the return button first show a popup
        // saying the deadline passed by 2 days.
        api.answer(JUDGE_OLD, "{\"success\":true,\"module\":{\"feeType\":1,\"exceedData\":2,\"fee\":\"20\",\"proOrdId\":31}}");
        ReturnCarActivity overdue = Robolectric.buildActivity(ReturnCarActivity.class, carIntent()).setup().get();
        waitFor(() -> hint(overdue.getWindow().getDecorView()).startsWith("已进入可归还范围内"));
        overdue.findViewById(R.id.btn_return).performClick();
        waitFor(() -> latestPopup() != null && latestPopup().isShowing());
        assertEquals("已超过归还期限2天", text(latestPopup().getContentView(), R.id.title));
        latestPopup().getContentView().findViewById(R.id.sure).performClick();
        waitFor(() -> latestPopup().getContentView().findViewById(R.id.pay_zhifubao_check) != null && latestPopup().isShowing());
        // Confirming payment fails here. exceedOrder is sent with payType 1, order 31 and fee 20,
        // but applyReturnOrder never is.
        latestPopup().getContentView().findViewById(R.id.sure).performClick();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("payType=1&userProductOrderId=31&fee=20", api.last("/order/v1/authApi/exceedOrder").getBody().readUtf8());
        assertNull(api.last(RETURN_ORDER));

        // feeType 0 lets the return go ahead, and judgeReturnState answering false keeps the
        // screen polling.
        api.answer(JUDGE_OLD, "{\"success\":true,\"module\":{\"feeType\":0}}");
        api.answer(RETURN_STATE, "{\"success\":true,\"module\":false}");
        ActivityController<ReturnCarActivity> waiting = Robolectric.buildActivity(ReturnCarActivity.class, carIntent()).setup();
        waitFor(() -> hint(waiting.get().getWindow().getDecorView()).startsWith("已进入可归还范围内"));
        waiting.get().findViewById(R.id.btn_return).performClick();
        waitForRequests(RETURN_STATE, 1);
        // The screen is destroyed mid-poll. Equal counts before and after ten more seconds of
        // looper time show the poll stopped.
        waiting.pause().stop().destroy();
        idle();
        int polled = count(RETURN_STATE);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        idle();
        assertEquals(polled, count(RETURN_STATE));
    }

    private static Intent carIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), ReturnCarActivity.class);
    }

    /**
     * Shared success path: waits for the in-range hint and taps return. It then expects
     * applyReturnOrder and judgeReturnState both sent with type=2 before the result screen opens.
     */
    private void returnVehicleWithinReach(Activity host, View screen) throws Exception {
        waitFor(() -> hint(screen).startsWith("已进入可归还范围内"));
        // The distance must be three digits starting with 1, that is 100 to 199 metres; on failure
        // the hint text is the message.
        assertTrue(hint(screen), hint(screen).matches("已进入可归还范围内：1\\d\\d米"));
        screen.findViewById(R.id.btn_return).performClick();
        // Each poll advances the looper one second so delayed posts from the state check can run.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return shadowOf(host).peekNextStartedActivity() != null;
        });
        assertEquals("type=2", api.last(RETURN_ORDER).getBody().readUtf8());
        assertEquals("type=2", api.last(RETURN_STATE).getBody().readUtf8());
        ReturnSomeResultActivity result = Robolectric.buildActivity(ReturnSomeResultActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("归还成功~", text(result, R.id.result_tip));
    }

    /**
     * Shared check for battery returns: the judge call carries type=1, then the scanner opens with
     * the given scanType.
     */
    private void assertScanOpens(Activity host, View screen, int scanType) throws Exception {
        waitFor(() -> screen.findViewById(R.id.btn_return).hasOnClickListeners());
        screen.findViewById(R.id.btn_return).performClick();
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals("type=1", api.last(JUDGE_OLD).getBody().readUtf8());
        Intent scan = shadowOf(host).getNextStartedActivity();
        assertEquals(QRCode2Activity.class.getName(), scan.getComponent().getClassName());
        assertEquals(scanType, scan.getIntExtra("scanType", -1));
    }

    private static String hint(View screen) {
        return text(screen, R.id.tv_return_hint);
    }

    /**
     * Opens a return screen for order 11 and checks the 02 layout's first row, its count and
     * image, against the current order-detail reply.
     */
    private void assertReturnsShown(String count) throws Exception {
        ActivityController<Return3Activity> controller = Robolectric.buildActivity(Return3Activity.class, return3Intent());
        Return3Activity ret = controller.setup().get();
        waitFor(() -> ((ImageView) ret.findViewById(R.id.qrcode_imv_battery_02)).getDrawable() != null);
        idle();
        assertEquals(View.VISIBLE, ret.findViewById(R.id.layout_type_02).getVisibility());
        assertEquals(View.GONE, ret.findViewById(R.id.layout_type_01).getVisibility());
        View row = ((RecyclerView) ret.findViewById(R.id.return_list)).getChildAt(0);
        assertEquals(count, text(row, R.id.number));
        assertTrue(((ImageView) row.findViewById(R.id.image_view)).getDrawable() != null);
        controller.destroy();
    }

    private static Intent return3Intent() {
        return new Intent(RuntimeEnvironment.getApplication(), Return3Activity.class).putExtra("userProductOrderId", 11);
    }

    /** Plays the cabinet: waits for the screen's queue to be consumed, then publishes to it. */
    private static void publishToCabinetQueue(String routeKey, String message) throws Exception {
        try (Connection connection = brokerConnection()) {
            // The exchange drops messages no queue is bound to, so publishing waits until the
            // screen's single consumer is attached.
            waitFor(() -> consumers(connection, routeKey) == 1);
            connection.createChannel().basicPublish(Constant.returnQR_exchange_name, routeKey, null,
                    message.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String decode(View imageView) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) imageView).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Reads ARGB pixels row by row, stride equal to width, as RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        // PURE_BARCODE tells ZXing the image holds only the unrotated code, so it reads modules
        // directly instead of searching for finder patterns.
        return new QRCodeReader().decode(binary,
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }
}
