/*
 * Drives the rent flow under Robolectric. The paid-order screen opens the scanner, the scanned
 * code decides which API call follows, and RentHWGuideActivity opens the box over simulated
 * Bluetooth and reports the outcome. Each step builds the next activity from the intent the
 * previous one started and compares the request bodies the fake API received. The scanner field
 * keeps the current scanner controller so the next scan, or the end of a test, destroys it.
 */
package com.zalvitro.qds.ridingmaster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.ui.ChangeFail2Activity;
import com.zalvitro.qds.ridingmaster.ui.ChangeSucessActivity;
import com.zalvitro.qds.ridingmaster.ui.PayErrorActivity;
import com.zalvitro.qds.ridingmaster.ui.PayOnSuccessActivity;
import com.zalvitro.qds.ridingmaster.ui.QRCode2Activity;
import com.zalvitro.qds.ridingmaster.ui.RentHWGuideActivity;
import com.zalvitro.qds.ridingmaster.ui.ScanResultActivity;
import com.zalvitro.qds.ridingmaster.utils.Constant;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class ScanTest extends AppTestBase {
    /**
     * Paths whose request bodies the tests compare or whose replies they override.
     */
    private static final String RENT_DEMAND = "/cabinet/v3.4/authApi/rentDemand";
    private static final String GENERATOR = "/order/v3.3/authApi/generatorOrder";
    private static final String LEGAL = "/order/v1/codeLegal";
    /**
     * Box address the guide screen connects to; the default rentDemand reply hands out the same
     * value.
     */
    private static final String MAC = "A1:B2:C3:D4:E5:F6";
    private static final String INDEX = "/multipleOrder/v3.2/authApi/indexMessage";

    private ActivityController<QRCode2Activity> scanner;

    @Before
    public void login() {
        CacheLoginUtil.setToken("token-1");
        serveBluetoothLeService();
    }

    /**
     * Only the latest scanner can still be open here, since scan destroys each earlier one.
     */
    @After
    public void closeScanner() {
        if (scanner != null) {
            scanner.destroy();
        }
    }

    @Test
    public void scanCabinetOfThePaidOrderToRent() throws Exception {
        PayOnSuccessActivity paid = Robolectric.buildActivity(PayOnSuccessActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        waitFor(() -> api.last("/order/v3.3/authApi/productOrderInfo") != null);
        idle();
        assertEquals("2", text(paid, R.id.order_month));
        paid.findViewById(R.id.go_qrcode).performClick();
        // await yields the next started intent. confirmPayment must carry order 77, the id from
        // productOrderInfo.
        Intent toScan = await(paid);
        assertEquals("userProductOrderId=77", body("/order/v3.3/authApi/confirmPayment"));
        assertEquals(2, toScan.getIntExtra("scanType", -1));
        assertTrue(paid.isFinishing());

        QRCode2Activity scan = scan("0812345678", toScan);
        Intent guide = await(scan);
        // Compared by prefix because fields after phoneModel vary with the runtime.
        assertTrue(body(RENT_DEMAND).startsWith("cabinetBoxNo=0812345678&userProductOrderId=77&phoneModel=android"));
        assertEquals(RentHWGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("A1:B2:C3:D4:E5:F6", guide.getStringExtra("boxMac"));
        assertEquals("0A0B", guide.getStringExtra("routeKey"));
        assertEquals("0812345678", guide.getStringExtra("cabinetNo"));
        assertEquals(77, guide.getIntExtra("userProductOrderId", -1));
        // The guide intent carries routeKey, cabinet number, order id and a 30-second stopTime
        // taken from the rentDemand reply.
        assertEquals(30, guide.getIntExtra("stopTime", 0));
    }

    @Test
    public void rentScanAnswersEachKindOfCode() throws Exception {
        // confirmPayment answering module false keeps the user on the paid screen with a wait
        // toast, so the scan intent is built by hand below.
        api.answer("/order/v3.3/authApi/confirmPayment", "{\"success\":true,\"module\":false}");
        PayOnSuccessActivity paid = Robolectric.buildActivity(PayOnSuccessActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        waitFor(() -> api.last("/order/v3.3/authApi/productOrderInfo") != null);
        idle();
        paid.findViewById(R.id.go_qrcode).performClick();
        waitFor(() -> "正在付款请稍后~".equals(ShadowToast.getTextOfLatestToast()));
        Intent toScan = new Intent().putExtra("scanType", 2).putExtra("userProductOrderId", 77);

        // A "B:" code is a battery: the prefix is stripped into goodNo and equipSort is 1.
        QRCode2Activity battery = scan("B:QDSBA0001", toScan);
        Intent success = await(battery);
        assertEquals("equipSort=1&goodNo=QDSBA0001&userProductOrderId=77", body(GENERATOR));
        PayErrorActivity shown = Robolectric.buildActivity(PayErrorActivity.class, success).setup().get();
        assertEquals("租赁成功", text(shown, R.id.result_tip));
        assertEquals("电池编号:QDSBA0001", text(shown, R.id.content_tip_02));
        assertEquals(View.GONE, shown.findViewById(R.id.new_pay).getVisibility());

        // A refused rentDemand shows its error message as a toast and starts no next screen.
        api.answer(RENT_DEMAND, "{\"success\":false,\"errorMessage\":\"机柜离线\"}");
        QRCode2Activity offline = scan("0812345678", toScan);
        waitFor(() -> "机柜离线".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(offline).getNextStartedActivity());

        // A code of no recognised form shows an error popup and sends nothing, so the request
        // count is unchanged.
        int asked = api.requests.size();
        scan("hello", toScan);
        PopupWindow error = shadowOf(app).getLatestPopupWindow();
        assertTrue(error.isShowing());
        assertEquals(asked, api.requests.size());
    }

    @Test
    public void scanVehicleToRentOrToBind() throws Exception {
        // For "F:QDS123456 X" the prefix and the text after the space are dropped. QDS123456 is
        // checked with codeLegal, then rented with equipSort 2.
        QRCode2Activity rent = scan("F:QDS123456 X", new Intent().putExtra("scanType", 1).putExtra("userProductOrderId", 78));
        Intent success = await(rent);
        assertEquals("code=QDS123456", body(LEGAL));
        assertEquals("equipSort=2&goodNo=QDS123456&userProductOrderId=78", body(GENERATOR));
        PayErrorActivity shown = Robolectric.buildActivity(PayErrorActivity.class, success).setup().get();
        assertEquals("租赁成功", text(shown, R.id.result_tip));
        assertEquals(View.VISIBLE, shown.findViewById(R.id.linear_tip).getVisibility());

        // With scanType 5 the bare code goes to applyReturnOrder with type=2, and the success
        // screen shows the return tip.
        QRCode2Activity bind = scan("QDS654321", new Intent().putExtra("scanType", 5).putExtra("userProductOrderId", 78));
        Intent returned = await(bind);
        assertEquals("type=2&codeNo=QDS654321", body("/order/v1/authApi/applyReturnOrder"));
        assertEquals(ChangeSucessActivity.class.getName(), returned.getComponent().getClassName());
        assertEquals("归还成功~", returned.getStringExtra("tips"));

        api.answer(LEGAL, "{\"success\":false,\"errorMessage\":\"车架号无效\"}");
        scan("QDS000000", new Intent().putExtra("scanType", 1).putExtra("userProductOrderId", 78));
        // One codeLegal request per scan so far gives 3. Tapping sure on the error popup retries
        // the check, giving 4, while generatorOrder stays at the single call from the first scan.
        waitFor(() -> count(LEGAL) == 3);
        idle();
        PopupWindow error = shadowOf(app).getLatestPopupWindow();
        assertTrue(error.isShowing());
        error.getContentView().findViewById(R.id.sure).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitFor(() -> count(LEGAL) == 4);
        assertEquals(1, count(GENERATOR));
    }

    @Test
    public void takeTheBatteryFromTheOpenedBox() throws Exception {
        RentHWGuideActivity guide = Robolectric.buildActivity(RentHWGuideActivity.class, guideIntent()).setup().get();
        BluetoothGatt gatt = connectBox(MAC);
        // The answers below differ only in their last byte: 01 leads to success and 00 to the
        // refusal screen.
        assertArrayEquals(bytes("641600100A0B00"), shadowOf(gatt).getLatestWrittenBytes());
        answer(gatt, "641600100A0B0101");
        Intent done = await(guide);
        // On success the order is generated from the cabinet number and order id carried by the
        // guide intent.
        assertTrue(body("/cabinet/v3.3.1/authApi/updateAndGenerateOrder")
                .startsWith("cabinetBoxNo=0812345678&userProductOrderId=77&phoneModel=android"));
        PayErrorActivity shown = Robolectric.buildActivity(PayErrorActivity.class, done).setup().get();
        assertEquals("租赁成功", text(shown, R.id.result_tip));
        assertEquals("柜子编号:0812345678", text(shown, R.id.content_tip_02));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void timeoutOffersARescanAndAFailedBoxDoesNot() throws Exception {
        RentHWGuideActivity slow = Robolectric.buildActivity(RentHWGuideActivity.class, guideIntent()).setup().get();
        // With no Bluetooth answer, 30 seconds of looper time, equal to stopTime, brings up the
        // timeout failure screen.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        ChangeFail2Activity fail = Robolectric.buildActivity(ChangeFail2Activity.class, await(slow)).setup().get();
        assertEquals("租电失败", text(fail, R.id.result_tip));
        assertEquals(Constant.outTime, text(fail, R.id.content_tip));
        // Rescan returns to the scanner in mode 2 for the same order.
        fail.findViewById(R.id.scan_repeat).performClick();
        Intent rescan = shadowOf(fail).getNextStartedActivity();
        assertEquals(QRCode2Activity.class.getName(), rescan.getComponent().getClassName());
        assertEquals(2, rescan.getIntExtra("scanType", -1));
        assertEquals(77, rescan.getIntExtra("userProductOrderId", -1));

        RentHWGuideActivity refused = Robolectric.buildActivity(RentHWGuideActivity.class, guideIntent()).setup().get();
        answer(connectBox(MAC), "641600100A0B0100");
        ChangeFail2Activity closed = Robolectric.buildActivity(ChangeFail2Activity.class, await(refused)).setup().get();
        assertEquals("开仓失败，请联系客服", text(closed, R.id.content_tip));
        // After a refused box the failure screen shows the contact-support text and hides rescan.
        assertEquals(View.GONE, closed.findViewById(R.id.scan_repeat).getVisibility());
    }

    @Test
    public void olderScanResultScreenAsksForTheSwap() throws Exception {
        // With these order flags and batteryState "1" the has-order view shows. batteryState "0"
        // below shows the not-issued message instead.
        api.answer(INDEX, "{\"success\":true,\"module\":{\"batteryOrderState\":1,\"depositBatteryStatus\":1,"
                + "\"confirmStatus\":1,\"batteryOrderDto\":{\"batteryState\":\"1\"}}}");
        ScanResultActivity result = Robolectric.buildActivity(ScanResultActivity.class,
                new Intent().putExtra("resultString", "BT002")).setup().get();
        waitFor(() -> result.findViewById(R.id.relative_have_Order).getVisibility() == View.VISIBLE);
        assertEquals("电池码：BT002", text(result, R.id.battery_code));
        // The swap request sends the code passed in as resultString.
        result.findViewById(R.id.cash_pledge).performClick();
        waitFor(() -> result.findViewById(R.id.relative_success).getVisibility() == View.VISIBLE);
        assertEquals("batteryNo=BT002", body("/multipleOrder/v3.2/authApi/replaceBatteryOrder"));

        api.answer(INDEX, "{\"success\":true,\"module\":{\"batteryOrderDto\":{\"batteryState\":\"0\"}}}");
        // Built without an intent, so no battery code is passed.
        ScanResultActivity none = Robolectric.buildActivity(ScanResultActivity.class).setup().get();
        waitFor(() -> none.findViewById(R.id.relative_nohave_Order).getVisibility() == View.VISIBLE);
        assertEquals("电池还未发放，暂时不可以换电！", text(none, R.id.info));
    }

    /** The intent QRCode2Activity starts after rentDemand. */
    private Intent guideIntent() {
        return new Intent(app, RentHWGuideActivity.class).putExtra("boxMac", MAC).putExtra("routeKey", "0A0B")
                .putExtra("cabinetNo", "0812345678").putExtra("userProductOrderId", 77)
                .putExtra("btStartTime", "2024-05-01 10:00:00").putExtra("stopTime", 30);
    }

    /** Opens the scanner with this intent, its camera seeing a QR code of text. */
    private QRCode2Activity scan(String text, Intent intent) throws Exception {
        // The previous scanner is destroyed before the camera is given new content, so only one is
        // open at a time.
        if (scanner != null) {
            scanner.destroy();
        }
        scannerSees(text);
        scanner = Robolectric.buildActivity(QRCode2Activity.class, intent);
        QRCode2Activity scan = scanner.setup().get();
        // One second of looper time lets the scanner's delayed decode run; idle then flushes the
        // work it posts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        idle();
        return scan;
    }
}
