/*
 * Robolectric tests for the order screens: the order list with battery and vehicle tabs, the order
 * detail page, and cancelling a pending battery return from the main order dialog. The return
 * tests use the return-judge answer. feeType 2 asks the user to confirm an early return, while
 * feeType 1 reports overdue days and a fee that must be paid before the return page opens. Payment
 * results come from PayTask.setResultStatus for balance and Alipay payments, and from a
 * WXPayResult extra delivered with onNewIntent for WeChat. The after-test hook resets the PayTask
 * status to "6001", so one test's setting does not carry into the next. Tests set a stub answer
 * for each endpoint, then check request bodies, toasts and the intents the screens start.
 */
package com.zalvitro.qds.ridingmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.zalvitro.qds.ridingmaster.bean.UserIndexBean;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.ui.OrderDetailActivity;
import com.zalvitro.qds.ridingmaster.ui.OrderListActivity;
import com.zalvitro.qds.ridingmaster.ui.RentApplyFor3Activity;
import com.zalvitro.qds.ridingmaster.ui.Return3Activity;
import com.zalvitro.qds.ridingmaster.ui.fragment.MainOrderDialogFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class OrderTest extends AppTestBase {
    /**
     * These are the order endpoints whose answers the tests set and whose request bodies they
     * check.
     */
    private static final String LIST = "/order/v3.3/authApi/userOrderInfo";
    private static final String DETAIL = "/order/v3.3/authApi/userOrderDetailInfo";
    private static final String JUDGE = "/order/v3.3/authApi/applyReturnJudge";
    private static final String OVERDUE_PAY = "/order/v3.3/authApi/exceedDateOrder";

    /**
     * The cached token must be set before any screen starts.
     */
    @Before
    public void login() {
        CacheLoginUtil.setToken("token-1");
    }

    @Test
    public void orderListFromMainShowsBothTabsAndOpensDetail() throws Exception {
        // This userMessage answer has orderStatus 1, and with it the user-state button on the main
        // screen opens the order list.
        api.answer("/user/v3.3/authApi/userMessage", "{\"success\":true,\"module\":{\"mobile\":\"13800000000\","
                + "\"confirmStatus\":1,\"orderStatus\":1,\"exchangeBlueToothStatus\":\"0\"}}");
        MainActivity main = startToMain();
        main.findViewById(R.id.user_state).performClick();
        Intent toList = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), toList.getComponent().getClassName());

        // The list is built from the intent the main screen sent, so any extras it carried reach
        // the list.
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, toList).setup().get();
        // The default list answer holds two battery orders; the second is overdue, and its product
        // text gets the overdue suffix.
        RecyclerView rows = waitForRows(list, 2);
        assertEquals("套餐:电池", text(rows.getChildAt(0), R.id.item_product));
        assertEquals("套餐:电池(已逾期)", text(rows.getChildAt(1), R.id.item_product));

        // The vehicle tab answer has one order with one vehicle number and no batteries, orderNum
        // 2 and an expiry time still in the future, so the row reads "租期:2月".
        api.answer(LIST, "{\"success\":true,\"module\":[{\"userProductOrderId\":21,\"batteryNos\":[],"
                + "\"vehicleNos\":[\"V001\"],\"productFee\":\"199\",\"orderNum\":2,\"expireTime\":\"4102444800000\"}]}");
        list.findViewById(R.id.tab_mobile_order).performClick();
        // Switching tabs posts orderType=VEHICLE; the test waits for that body before reading the
        // rows.
        waitFor(() -> api.last(LIST).getBody().readUtf8().equals("orderType=VEHICLE"));
        idle();
        // The second child of the content container holds the vehicle tab's list.
        RecyclerView vehicles = ((ViewGroup) list.findViewById(R.id.content)).getChildAt(1).findViewById(R.id.recyclerview);
        assertEquals(1, vehicles.getChildCount());
        assertEquals("套餐:车辆", text(vehicles.getChildAt(0), R.id.item_product));
        assertEquals("租期:2月", text(vehicles.getChildAt(0), R.id.item_month));

        vehicles.getChildAt(0).findViewById(R.id.btn_detail).performClick();
        Intent toDetail = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        // The detail button passes the order id from the answer, 21.
        assertEquals(21, toDetail.getIntExtra("userProductOrderId", -1));

        // Detaching and reattaching the vehicle tab recreates its view, which must send exactly
        // one more list request. The test waits for the loading dialog to close before counting
        // rows.
        android.app.Fragment vehicleTab = list.getFragmentManager().getFragments().get(1);
        int loads = count(LIST);
        list.getFragmentManager().beginTransaction().detach(vehicleTab).commitNow();
        list.getFragmentManager().beginTransaction().attach(vehicleTab).commitNow();
        waitForRequests(LIST, loads + 1);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, ((RecyclerView) vehicleTab.getView().findViewById(R.id.recyclerview)).getChildCount());
    }

    @Test
    public void overdueOrderPaidFromListFailsWhileUnpaid() throws Exception {
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class)).setup().get();
        RecyclerView rows = waitForRows(list, 2);
        // The judge answer reports 3 overdue days and a fee of 30; the posted body carries the
        // tapped second row's order id, 12.
        api.answer(JUDGE, "{\"success\":true,\"module\":{\"feeType\":1,\"exceedData\":3,\"fee\":\"30\",\"proOrdId\":12}}");
        rows.getChildAt(1).findViewById(R.id.btn_return).performClick();
        waitFor(() -> latestPopup() != null && latestPopup().isShowing());
        assertEquals("userProductOrderId=12", api.last(JUDGE).getBody().readUtf8());

        View pop = latestPopup().getContentView();
        // The popup texts are built from exceedData and fee.
        assertEquals("已超过归还期限3天", text(pop, R.id.title));
        assertEquals("支付费用30元", text(pop, R.id.content));
        // A second judge answer for the first row replaces the popup. The test still clicks
        // confirm on the first popup's view, so the payment uses that popup's 30 and order 12, as
        // the body below shows.
        api.answer(JUDGE, "{\"success\":true,\"module\":{\"feeType\":1,\"exceedData\":1,\"fee\":\"10\"}}");
        rows.getChildAt(0).findViewById(R.id.btn_return).performClick();
        waitFor(() -> latestPopup().getContentView() != pop);
        pop.findViewById(R.id.sure).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        TextView balance = sheet.findViewById(R.id.text_balance);
        // The balance line shows the fee and says the balance is too low.
        waitFor(() -> balance.getText().toString().equals("余额支付(30,余额不足)"));

        sheet.findViewById(R.id.sure).performClick();
        // A payment that does not succeed shows the failure toast and opens nothing.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("payType=1&userProductOrderId=12&fee=30", api.last(OVERDUE_PAY).getBody().readUtf8());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void earlyReturnAsksFirstAndWeChatResultReachesTheList() throws Exception {
        ActivityController<OrderListActivity> controller = Robolectric.buildActivity(OrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class));
        OrderListActivity list = controller.setup().get();
        RecyclerView rows = waitForRows(list, 2);
        // feeType 2 means an early return: the confirm popup closes on back with nothing started,
        // and a second tap followed by confirming opens the return page for the first row's order,
        // 11.
        api.answer(JUDGE, "{\"success\":true,\"module\":{\"feeType\":2}}");
        rows.getChildAt(0).findViewById(R.id.btn_return).performClick();
        waitFor(() -> latestPopup() != null && latestPopup().isShowing());
        latestPopup().getContentView().findViewById(R.id.back).performClick();
        assertFalse(latestPopup().isShowing());
        rows.getChildAt(0).findViewById(R.id.btn_return).performClick();
        waitFor(() -> latestPopup().isShowing());
        latestPopup().getContentView().findViewById(R.id.sure_return).performClick();
        Intent toReturn = shadowOf(list).getNextStartedActivity();
        assertEquals(Return3Activity.class.getName(), toReturn.getComponent().getClassName());
        assertEquals(11, toReturn.getIntExtra("userProductOrderId", -1));

        // A WeChat result arrives as a new intent. Code 200 shows the failure toast and opens
        // nothing, and the one-second idle runs delayed posts first.
        controller.pause().newIntent(new Intent(list, OrderListActivity.class).putExtra("WXPayResult", 200)).resume();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
        // Code 100 shows the success toast and opens the return page for order 11, the order whose
        // return was last started.
        controller.pause().newIntent(new Intent(list, OrderListActivity.class).putExtra("WXPayResult", 100)).resume();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(11, shadowOf(list).getNextStartedActivity().getIntExtra("userProductOrderId", -1));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderDetailShowsTimeLeftAndLeadsToRenewAndReturn() throws Exception {
        // The expiry is now plus 3 days, 5 hours and 30 minutes. The extra half hour keeps the
        // display at "03" days and "05" hours even as the test's own runtime eats into it.
        long expire = System.currentTimeMillis() + (3 * 24 + 5) * 3600_000L + 1800_000L;
        api.answer(DETAIL, "{\"success\":true,\"module\":{\"startTime\":\"1700000000000\",\"expireTime\":\"" + expire
                + "\",\"siteName\":\"西湖站\",\"productFee\":\"99\",\"batteryNos\":[\"B0000A1234\"],\"vehicleNos\":[\"V001\"]}}");
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, detailIntent(11)).setup().get();
        waitFor(() -> "西湖站".equals(((TextView) detail.findViewById(R.id.site_address)).getText().toString()));
        idle();
        assertEquals("userProductOrderId=11", api.last(DETAIL).getBody().readUtf8());
        View screen = detail.getWindow().getDecorView();
        assertEquals("剩余时间", text(screen, R.id.text_time));
        assertEquals("03", text(screen, R.id.day));
        assertEquals("05", text(screen, R.id.hour));
        assertEquals("99元/月", text(screen, R.id.month_price));
        // The start time is formatted as "yyyy.MM.dd HH" in the default time zone, so the expected
        // text is built with the same formatter instead of being fixed.
        assertEquals(new SimpleDateFormat("yyyy.MM.dd HH").format(new Date(1700000000000L)), text(screen, R.id.start_time));
        RecyclerView items = detail.findViewById(R.id.recyclerview);
        // One row for the battery number and one for the vehicle number.
        assertEquals(2, items.getChildCount());
        assertEquals("B0000A1234", text(items.getChildAt(0), R.id.item_detail_code));
        assertEquals("车辆编号:", text(items.getChildAt(1), R.id.item_detail_title));

        detail.findViewById(R.id.btn_relet).performClick();
        Intent renew = shadowOf(detail).getNextStartedActivity();
        assertEquals(RentApplyFor3Activity.class.getName(), renew.getComponent().getClassName());
        // Renewing opens the rent page marked "battery", with type 2 and the same order id.
        assertEquals("battery", renew.getStringExtra("RentApplyFor3Activity"));
        assertEquals(2, renew.getIntExtra("type", -1));
        assertEquals(11, renew.getIntExtra("userProductOrderId", -1));

        detail.findViewById(R.id.btn_return).performClick();
        // Return goes through the judge request first, so the test waits for the started activity;
        // afterwards the detail page must be finishing.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent toReturn = shadowOf(detail).getNextStartedActivity();
        assertEquals(Return3Activity.class.getName(), toReturn.getComponent().getClassName());
        assertEquals(11, toReturn.getIntExtra("userProductOrderId", -1));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void detailReturnRefusedConfirmedOrPaidFirst() throws Exception {
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, detailIntent(11)).setup().get();
        waitFor(() -> api.last(DETAIL) != null);
        idle();

        // A failed judge answer shows its errorMessage and opens nothing.
        api.answer(JUDGE, "{\"success\":false,\"errorMessage\":\"订单已归还\"}");
        detail.findViewById(R.id.btn_return).performClick();
        waitFor(() -> "订单已归还".equals(ShadowToast.getTextOfLatestToast()));

        // For an early return, cancel starts nothing, while confirming opens the return page.
        api.answer(JUDGE, "{\"success\":true,\"module\":{\"feeType\":2}}");
        detail.findViewById(R.id.btn_return).performClick();
        waitFor(() -> latestPopup() != null && latestPopup().isShowing());
        latestPopup().getContentView().findViewById(R.id.cancel).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
        detail.findViewById(R.id.btn_return).performClick();
        waitFor(() -> latestPopup().isShowing());
        latestPopup().getContentView().findViewById(R.id.sure_return).performClick();
        assertEquals(Return3Activity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // An overdue judge answer of 2 days with a fee of 20 leads to the pay sheet; status "9000"
        // makes the payment succeed.
        api.answer(JUDGE, "{\"success\":true,\"module\":{\"feeType\":1,\"exceedData\":2,\"fee\":\"20\"}}");
        detail.findViewById(R.id.btn_return).performClick();
        waitFor(() -> latestPopup().isShowing());
        latestPopup().getContentView().findViewById(R.id.sure).performClick();
        idle();
        PayTask.setResultStatus("9000");
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("payType=1&userProductOrderId=11&fee=20", api.last(OVERDUE_PAY).getBody().readUtf8());
        // After the fee is paid, the return page opens for order 11.
        assertEquals(Return3Activity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pendingBatteryReturnIsCancelled() throws Exception {
        MainActivity main = startToMain();
        // The bean is parsed from JSON: batteryOrderState 1 with batteryState "2" and an
        // apply-return time, which puts the battery page into its pending-return panel.
        UserIndexBean index = new Gson().fromJson("{\"success\":true,\"module\":{\"batteryOrderState\":1,"
                + "\"batteryOrderDto\":{\"batteryState\":\"2\",\"applyReturnTime\":\"1700000000000\"}}}", UserIndexBean.class);
        MainOrderDialogFragment dialog = new MainOrderDialogFragment();
        dialog.setUserIndexBean(index);
        dialog.show(main.getSupportFragmentManager(), "order");
        idle();
        ViewPager pager = dialog.getView().findViewById(R.id.vpager);
        // Pager item 0 is the battery page.
        View battery = ((MainOrderDialogFragment.MyFragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        assertEquals(View.VISIBLE, battery.findViewById(R.id.return_battery_order).getVisibility());
        assertTrue(text(battery, R.id.return_tip_content).contains("之前将电池归还到附近站点"));

        // The request count is taken before cancelling, so the later check can prove that
        // userMessage was requested again afterwards.
        int reloads = api.requests.size();
        api.answer("/order/v1/authApi/cancelReturnOrder", "{\"success\":true}");
        battery.findViewById(R.id.cancel_return).performClick();
        idle();
        assertFalse(dialog.isAdded());
        // Cancelling posts type=1, closes the dialog and shows the success toast.
        waitFor(() -> "取消归还成功~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("type=1", api.last("/order/v1/authApi/cancelReturnOrder").getBody().readUtf8());
        // The last userMessage request must sit after the recorded count, that is, it must come
        // after the cancel.
        waitFor(() -> api.requests.indexOf(api.last("/user/v3.3/authApi/userMessage")) > reloads);
    }

    @After
    public void unpaid() {
        PayTask.setResultStatus("6001");
    }

    /**
     * This builds an explicit intent for the detail page carrying the given order id.
     */
    private static Intent detailIntent(int orderId) {
        return new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("userProductOrderId", orderId);
    }

    /**
     * This waits until the activity's list shows exactly count child views, then returns the list
     * so callers can read its rows.
     */
    private static RecyclerView waitForRows(Activity activity, int count) throws Exception {
        RecyclerView rows = activity.findViewById(R.id.recyclerview);
        waitFor(() -> rows.getChildCount() == count);
        return rows;
    }
}
