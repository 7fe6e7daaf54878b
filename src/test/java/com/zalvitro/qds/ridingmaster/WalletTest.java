/*
 * Exercises the money screens end to end against canned API answers: the wallet's balance and
 * deposit refund, top-up, deposit payment, the transaction journal with paging, picking a coupon
 * for an order, and how WeChat's pay result returns to the paying screen. @Before logs in with a
 * token and sets Alipay's PayTask status to 6001, so every Alipay attempt here ends in the failure
 * toast and leaves the screen open. Each step waits on request counts or row counts before
 * asserting, because answers arrive after the click. Request bodies are compared as whole form
 * strings, which pins the exact fields each screen sends.
 */
package com.zalvitro.qds.ridingmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zalvitro.qds.ridingmaster.adapter.PayAndPledge2BAdapter;
import com.zalvitro.qds.ridingmaster.bean.CanUseCouponBean;
import com.zalvitro.qds.ridingmaster.bean.CommitOrderBean;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.ui.CommitOrderActivity;
import com.zalvitro.qds.ridingmaster.ui.LoginActivity;
import com.zalvitro.qds.ridingmaster.ui.MyCouponActivity;
import com.zalvitro.qds.ridingmaster.ui.MyWalletActivity;
import com.zalvitro.qds.ridingmaster.ui.PayAndPledge2Activity;
import com.zalvitro.qds.ridingmaster.ui.PayWalletActivity;
import com.zalvitro.qds.ridingmaster.ui.TransActionDetailActivity;
import com.zalvitro.qds.ridingmaster.ui.UseCouponActivity;
import com.zalvitro.qds.ridingmaster.wxapi.WXPayEntryActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class WalletTest extends AppTestBase {
    /**
     * API paths whose request counts and last bodies the tests wait on and check.
     */
    private static final String ACCOUNT = "/user/v3.3/authApi/getAccount";
    private static final String CHARGE = "/user/v3.3.1/authApi/getChargeAmount";
    private static final String RECHARGE = "/user/v3.3/authApi/recharge";
    private static final String INDEX = "/multipleOrder/v3.2/authApi/indexMessage";
    private static final String DEPOSIT = "/multipleOrder/v3.2/authApi/deposit";
    private static final String JOURNAL = "/account/v1/authApi/getAccountJournalList";
    private static final String USE_COUPON = "/promotion/p1/authApi/userUseCoupon";
    /**
     * Index answer in which neither the battery deposit nor the vehicle deposit is paid, so the
     * deposit screen offers both.
     */
    private static final String UNPAID_DEPOSITS = "{\"success\":true,\"module\":{\"depositBatteryStatus\":0,"
            + "\"depositVehicleStatus\":0}}";

    @Before
    public void login() {
        CacheLoginUtil.setToken("token-1");
        // Status 6001 makes Alipay payments fail in every test of this class.
        PayTask.setResultStatus("6001");
    }

    @Test
    public void walletFromDrawerShowsBalanceAndDepositAndRefundsIt() throws Exception {
        MainActivity main = startToMain();
        main.findViewById(R.id.btn_user_icon).performClick();
        main.findViewById(R.id.my_wallet).performClick();
        MyWalletActivity wallet = open(shadowOf(main).getNextStartedActivity(), MyWalletActivity.class);
        // Waiting for the first charge request lets the wallet's loads finish before its fields
        // are read.
        waitForRequests(CHARGE, 1);
        // Balance, paid deposit, deposit being returned and refundable deposit come from the
        // account answer, each shown with two decimals.
        assertEquals("88.50", text(wallet, R.id.my_wallet_remain));
        assertEquals("¥299.00", text(wallet, R.id.my_pledge_remain));
        assertEquals("退还中:100.00", text(wallet, R.id.returning_pledge_remain));
        assertEquals("可退299.00", text(wallet, R.id.can_return_text));

        // relative_01 is the refund row. Its popup repeats the refundable 299.00.
        wallet.findViewById(R.id.relative_01).performClick();
        PopupWindow tip = latestPopup();
        assertEquals("您在站点已归还物品，可退还押金299.00元是否继续退押金?", text(tip.getContentView(), R.id.text02));
        // Confirming sends returnDeposit and then reloads the account, which is the second ACCOUNT
        // request. On success a toast appears and the popup closes.
        tip.getContentView().findViewById(R.id.return_sure).performClick();
        waitForRequests(ACCOUNT, 2);
        assertTrue(api.last("/user/v3.3/authApi/returnDeposit") != null);
        assertEquals("申请成功~", ShadowToast.getTextOfLatestToast());
        assertFalse(tip.isShowing());

        // From here the account reload fails and its errorMessage becomes the toast. Opening the
        // refund popup afterwards still offers 299.00.
        api.answer(ACCOUNT, "{\"success\":false,\"errorMessage\":\"服务繁忙\"}");
        wallet.findViewById(R.id.relative_01).performClick();
        latestPopup().getContentView().findViewById(R.id.return_sure).performClick();
        waitForRequests(ACCOUNT, 3);
        assertEquals("服务繁忙", ShadowToast.getTextOfLatestToast());
        wallet.findViewById(R.id.relative_01).performClick();
        assertEquals("您在站点已归还物品，可退还押金299.00元是否继续退押金?", text(latestPopup().getContentView(), R.id.text02));
    }

    @Test
    public void walletWithoutOrderOrRefundTellsToRentAndExpiredLoginGoesToLogin() throws Exception {
        // All amounts are zero and there is no product order, so the row for the deposit being
        // returned and the refund row are both hidden.
        api.answer(ACCOUNT, "{\"success\":true,\"module\":{\"cashAmount\":\"0.00\",\"depositAmount\":\"0\","
                + "\"returnDepositAmount\":\"0\",\"returningDepositAmount\":\"0\"}}");
        api.answer(CHARGE, "{\"success\":true,\"module\":{\"hasProductOrder\":false,\"chargePrices\":[]}}");
        MyWalletActivity wallet = open(new Intent(), MyWalletActivity.class);
        waitForRequests(CHARGE, 1);
        assertEquals(View.GONE, wallet.findViewById(R.id.returning_pledge_remain).getVisibility());
        assertEquals(View.GONE, wallet.findViewById(R.id.relative_01).getVisibility());

        // Without a product order, top-up shows a tip popup. Its go_rent button opens main with
        // showOrder set and finishes the wallet.
        wallet.findViewById(R.id.pay_money).performClick();
        PopupWindow tip = latestPopup();
        assertEquals("账户余额仅用于 “换电费用”\n“套餐续租”，不支持租赁。", text(tip.getContentView(), R.id.text02));
        tip.getContentView().findViewById(R.id.go_rent).performClick();
        Intent toMain = shadowOf(wallet).getNextStartedActivity();
        assertStarted(MainActivity.class, toMain);
        assertTrue(toMain.getBooleanExtra("showOrder", false));
        assertTrue(wallet.isFinishing());

        // A 401 answer logs the user out and starts the login screen.
        api.answer(ACCOUNT, 401, "{\"success\":false,\"errorMessage\":\"token expired\"}");
        MyWalletActivity expired = open(new Intent(), MyWalletActivity.class);
        waitForRequests(ACCOUNT, 2);
        assertStarted(LoginActivity.class, shadowOf(expired).getNextStartedActivity());
        assertFalse(CacheLoginUtil.isLogin());
    }

    @Test
    public void topUpFromWalletPaysThePickedAmountByAlipayOrWeChatAndShowsTheFailure() throws Exception {
        MyWalletActivity wallet = open(new Intent(), MyWalletActivity.class);
        waitForRequests(CHARGE, 1);
        wallet.findViewById(R.id.pay_money).performClick();
        // PayWalletActivity makes its own charge request, the second in total, and lists its
        // prices from that answer.
        PayWalletActivity pay = open(shadowOf(wallet).getNextStartedActivity(), PayWalletActivity.class);
        RecyclerView amounts = pay.findViewById(R.id.recyclerview);
        waitForRequests(CHARGE, 2);
        waitFor(() -> amounts.getChildCount() == 2);
        // Row 0 is a plain 50 with its bonus line hidden. Row 1 costs 100 and credits 110, as the
        // recharge body below shows.
        assertEquals("50元", text(amounts.getChildAt(0), R.id.price_text));
        assertEquals("到账:110元", text(amounts.getChildAt(1), R.id.price_give_text));
        assertEquals(View.GONE, amounts.getChildAt(0).findViewById(R.id.price_give_text).getVisibility());

        // Paying with no amount chosen only shows a toast; no recharge request is sent.
        pay.findViewById(R.id.pay).performClick();
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
        assertNull(api.last(RECHARGE));

        // Alipay is the default method, so payType=1. salesPrice is the amount paid and price the
        // amount credited. Status 6001 gives the failure toast and the screen stays open.
        amounts.getChildAt(1).findViewById(R.id.price_check).performClick();
        pay.findViewById(R.id.pay).performClick();
        waitFor(() -> "支付失败~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("payType=1&salesPrice=100.00&price=110.00", body(RECHARGE));
        assertFalse(pay.isFinishing());

        // Picking WeChat unchecks Alipay. The same amount then goes out with payType=2, and the
        // screen toasts no_weixin_info.
        pay.findViewById(R.id.pay_wechat_check).performClick();
        assertFalse(((CheckBox) pay.findViewById(R.id.pay_zhifubao_check)).isChecked());
        pay.findViewById(R.id.pay).performClick();
        waitForRequests(RECHARGE, 2);
        assertEquals("payType=2&salesPrice=100.00&price=110.00", body(RECHARGE));
        assertEquals(pay.getString(R.string.no_weixin_info), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatResultReturnsToTheScreenOfItsPayType() throws Exception {
        // The top-up screen exists first so WeChat's result has a running instance to return to.
        ActivityController<PayWalletActivity> pay = Robolectric.buildActivity(PayWalletActivity.class).setup();
        // Pay type 1 routes the WeChat result to the top-up screen.
        CacheLoginUtil.setWXPayType(1);
        // errCode -2 is WeChat's user-cancel code, which the entry screen turns into WXPayResult
        // 200.
        Intent failed = wxResult(-2);
        assertEquals(200, failed.getIntExtra("WXPayResult", -1));
        bringBack(pay, failed);
        waitFor(() -> "支付失败~".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.get().isFinishing());
        // errCode 0 is success: the top-up screen shows its success toast and finishes.
        bringBack(pay, wxResult(0));
        waitFor(pay.get()::isFinishing);
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());

        // The deposit screen loads the index answer while it starts. Pay type 0 routes the result
        // to this screen.
        api.answer(INDEX, UNPAID_DEPOSITS);
        ActivityController<PayAndPledge2Activity> deposit = Robolectric.buildActivity(PayAndPledge2Activity.class).setup();
        CacheLoginUtil.setWXPayType(0);
        bringBack(deposit, wxResult(0));
        waitFor(deposit.get()::isFinishing);
        assertEquals("押金缴纳成功", ShadowToast.getTextOfLatestToast());
    }

    /** WeChat's answer brings the paying screen (singleTask) back to the front with the new intent. */
    private static void bringBack(ActivityController<? extends Activity> screen, Intent intent) throws Exception {
        // The result must target the very screen passed in, and that screen must be declared
        // singleTask, which is what lets the new intent reach the running instance.
        assertEquals(screen.get().getComponentName(), intent.getComponent());
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, screen.get().getPackageManager()
                .getActivityInfo(intent.getComponent(), 0).launchMode);
        // Pausing before newIntent and resuming after matches how the platform redelivers an
        // intent to a running activity. The main looper then runs 100 ms of posted work.
        screen.pause().newIntent(intent).resume();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    @Test
    public void depositPaysBatteryAndVehicleChoicesThroughAlipay() throws Exception {
        api.answer(INDEX, UNPAID_DEPOSITS);
        PayAndPledge2Activity deposit = open(new Intent(), PayAndPledge2Activity.class);
        RecyclerView batteries = deposit.findViewById(R.id.battery_recyclerview);
        RecyclerView vehicles = deposit.findViewById(R.id.emobile_recyclerview);
        // Both lists fill from the loaded data: two battery options and one vehicle option.
        waitFor(() -> batteries.getChildCount() == 2 && vehicles.getChildCount() == 1);
        assertEquals("(2组电池60V)", text(batteries.getChildAt(1), R.id.item_type));
        // The first battery option starts out selected.
        assertTrue(((CheckBox) batteries.getChildAt(0).findViewById(R.id.price_check)).isChecked());

        // Choosing the second battery and the vehicle gives depositType=3 and fee=799. That is the
        // vehicle's 500, seen alone in the next test, plus 299 for the battery. Alipay then fails
        // as set in @Before.
        batteries.getChildAt(1).findViewById(R.id.price_check).performClick();
        vehicles.getChildAt(0).findViewById(R.id.price_check).performClick();
        deposit.findViewById(R.id.pay).performClick();
        waitFor(() -> "支付失败~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("payType=1&depositType=3&fee=799&batteryProductId=12&vehicleProductId=21", body(DEPOSIT));
        assertFalse(deposit.isFinishing());
    }

    @Test
    public void paidBatteryDepositIsShownFixedAndOnlyTheVehicleIsPaid() throws Exception {
        // With depositBatteryStatus 1 the screen shows the second battery option checked and
        // disabled, and leaves the first unchecked.
        api.answer(INDEX, "{\"success\":true,\"module\":{\"depositBatteryStatus\":1,\"depositVehicleStatus\":0}}");
        PayAndPledge2Activity deposit = open(new Intent(), PayAndPledge2Activity.class);
        RecyclerView batteries = deposit.findViewById(R.id.battery_recyclerview);
        RecyclerView vehicles = deposit.findViewById(R.id.emobile_recyclerview);
        waitFor(() -> batteries.getChildCount() == 2 && vehicles.getChildCount() == 1);
        CheckBox paid = batteries.getChildAt(1).findViewById(R.id.price_check);
        assertTrue(paid.isChecked());
        assertFalse(paid.isEnabled());
        assertFalse(((CheckBox) batteries.getChildAt(0).findViewById(R.id.price_check)).isChecked());
        assertEquals(1, ((PayAndPledge2BAdapter) batteries.getAdapter()).getmSelectedPos());

        // The already-paid battery counts as no new choice, so paying only shows a toast and sends
        // nothing.
        deposit.findViewById(R.id.pay).performClick();
        assertEquals("请选择押金", ShadowToast.getTextOfLatestToast());
        assertNull(api.last(DEPOSIT));

        // Only the vehicle is paid: depositType=2, fee=500 and an empty batteryProductId. Here it
        // goes through WeChat, which then toasts no_weixin_info.
        vehicles.getChildAt(0).findViewById(R.id.price_check).performClick();
        deposit.findViewById(R.id.pay_wechat_check).performClick();
        deposit.findViewById(R.id.pay).performClick();
        waitForRequests(DEPOSIT, 1);
        assertEquals("payType=2&depositType=2&fee=500&batteryProductId=&vehicleProductId=21", body(DEPOSIT));
        assertEquals(deposit.getString(R.string.no_weixin_info), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void transactionsFromWalletRefreshAndLoadMore() throws Exception {
        MyWalletActivity wallet = open(new Intent(), MyWalletActivity.class);
        // left_text opens the transaction journal.
        wallet.findViewById(R.id.left_text).performClick();
        Intent toJournal = shadowOf(wallet).getNextStartedActivity();
        assertStarted(TransActionDetailActivity.class, toJournal);
        TransActionDetailActivity journal = open(toJournal, TransActionDetailActivity.class);
        RecyclerView rows = journal.findViewById(R.id.trans_action_detail_listview);
        waitFor(() -> rows.getChildCount() == 2);
        // Each row shows the trade number, a signed amount and the type text taken from the
        // journal answer.
        assertEquals("交易流水号：T1001", text(rows.getChildAt(0), R.id.pay_order_id));
        assertEquals("+50.00", text(rows.getChildAt(0), R.id.pay_price));
        assertEquals("充值钱包", text(rows.getChildAt(0), R.id.pay_type));
        assertEquals("-3.00", text(rows.getChildAt(1), R.id.pay_price));
        assertEquals("余额支付", text(rows.getChildAt(1), R.id.pay_id));

        // Dragging up by 300 loads more: page 2 is requested and its two rows are added after the
        // first two.
        pull(journal.findViewById(R.id.re_refresh), -300);
        waitForRequests(JOURNAL, 2);
        waitFor(() -> rows.getChildCount() == 4);
        assertEquals("page=2&rows=20", body(JOURNAL));

        // Dragging down refreshes: page 1 replaces the list, so four rows drop back to two.
        pull(journal.findViewById(R.id.re_refresh), 300);
        waitForRequests(JOURNAL, 3);
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("page=1&rows=20", body(JOURNAL));
        assertEquals(View.GONE, journal.findViewById(R.id.no_data).getVisibility());

        // An empty journal shows the no_data view. The screen is opened again with the same
        // intent, which makes the fourth JOURNAL request.
        api.answer(JOURNAL, "{\"success\":true,\"module\":[]}");
        TransActionDetailActivity empty = open(toJournal, TransActionDetailActivity.class);
        waitForRequests(JOURNAL, 4);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void transactionsResumedAfterPagingReloadTheFirstPage() throws Exception {
        // Builds 20 entries, T0 to T19, as many as rows=20 asks for. A comma goes before every
        // entry but the first.
        StringBuilder page = new StringBuilder("{\"success\":true,\"module\":[");
        for (int i = 0; i < 20; i++) {
            page.append(i == 0 ? "" : ",").append("{\"tradeNo\":\"T").append(i).append("\",\"money\":\"1.00\",\"type\":\"02\"}");
        }
        api.answer(JOURNAL, page + "]}");
        TransActionDetailActivity journal = open(new Intent(), TransActionDetailActivity.class);
        RecyclerView rows = journal.findViewById(R.id.trans_action_detail_listview);
        waitFor(() -> rows.getChildCount() > 0);
        // The list is scrolled to its last row before the upward drag that asks for page 2.
        rows.scrollToPosition(19);
        idle();
        pull(journal.findViewById(R.id.re_refresh), -300);
        waitForRequests(JOURNAL, 2);
        journal.onResume(); // back on the screen; the user scrolls before the answer arrives
        rows.scrollBy(0, -3000);
        // Resuming sends a page 1 request. At the end the list holds one page of 20 items, not
        // page 1 plus page 2.
        waitForRequests(JOURNAL, 3);
        assertEquals("page=1&rows=20", body(JOURNAL));
        assertEquals(20, rows.getAdapter().getItemCount());
    }

    @Test
    public void couponsFromDrawerListEachTypeAndAChosenOneReturnsToTheOrder() throws Exception {
        MainActivity main = startToMain();
        main.findViewById(R.id.btn_user_icon).performClick();
        main.findViewById(R.id.my_coupon).performClick();
        MyCouponActivity coupons = open(shadowOf(main).getNextStartedActivity(), MyCouponActivity.class);
        RecyclerView usable = coupons.findViewById(R.id.recyclerview);
        waitFor(() -> usable.getChildCount() == 1);
        // The usable tab asks with type=1 and shows one coupon; the used tab asks again with
        // type=2.
        assertEquals("type=1", body("/promotion/p1/authApi/userCouponList"));
        assertEquals("电池立减券", text(usable.getChildAt(0), R.id.text_02));
        coupons.findViewById(R.id.tab_coupon_used).performClick();
        waitForRequests("/promotion/p1/authApi/userCouponList", 2);
        assertEquals("type=2", body("/promotion/p1/authApi/userCouponList"));

        // c9 is a usable coupon worth 20 (status 1) and c8 a used one worth 5 (status 2).
        String coupon = "{\"id\":\"c9\",\"type\":\"0\",\"amount\":\"20\",\"limitProduct\":\"1\",\"status\":\"1\"}";
        String used = "{\"id\":\"c8\",\"type\":\"0\",\"amount\":\"5\",\"status\":\"2\"}";
        api.answer(USE_COUPON, "{\"success\":true,\"module\":[" + coupon + "," + used + "]}");
        // A battery order for two products with ids 3 and 7 and a total of 200, built from JSON in
        // the same form the order screen receives.
        CommitOrderBean bean = new Gson().fromJson("{\"orderType\":1,\"battery\":true,\"monthPrice\":50,"
                + "\"productNum\":2,\"depositFee\":\"100\",\"productIds\":[3,7],\"totalPrice\":200,"
                + "\"userProductOrderId\":-1}", CommitOrderBean.class);
        CommitOrderActivity order = open(new Intent().putExtra("CommitOrderBean", bean), CommitOrderActivity.class);
        waitForRequests(USE_COUPON, 1);
        order.findViewById(R.id.go_use_conpon).performClick();
        // The coupon picker is started for a result, so the order screen can read the chosen
        // coupon back.
        Intent toPick = shadowOf(order).getNextStartedActivityForResult().intent;
        assertStarted(UseCouponActivity.class, toPick);
        UseCouponActivity pick = open(toPick, UseCouponActivity.class);
        RecyclerView rows = pick.findViewById(R.id.recyclerview);
        waitFor(() -> rows.getChildCount() == 2);
        // productIds are joined with & and then form-encoded, so 3&7 appears as 3%267.
        assertEquals("productType=1&productIds=3%267&num=2", body(USE_COUPON));
        // Rebinding one holder to another position checks that a click acts on the holder's
        // current data. Bound to the used c8, a click keeps the picker open; bound back to c9, it
        // returns c9 with RESULT_OK.
        RecyclerView.ViewHolder reused = rows.getChildViewHolder(rows.getChildAt(0));
        rows.getAdapter().onBindViewHolder(reused, 1);
        reused.itemView.findViewById(R.id.img_background).performClick();
        assertFalse(pick.isFinishing());
        rows.getAdapter().onBindViewHolder(reused, 0);
        rows.getChildAt(0).findViewById(R.id.img_background).performClick();
        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        Intent chosen = shadowOf(pick).getResultIntent();
        assertEquals("c9", ((CanUseCouponBean.ModuleBean) chosen.getSerializableExtra("couponCode")).getId());

        // Delivering the picker's result applies the coupon: 200 − 20 gives 180.0.
        shadowOf(order).receiveResult(toPick, Activity.RESULT_OK, chosen);
        assertEquals("使用20元代金券", text(order, R.id.go_use_conpon));
        assertEquals("¥180.0", text(order, R.id.totaL_price));
    }

    /**
     * Builds a WeChat pay response with the given errCode and passes it through
     * WXPayEntryActivity. Returns the intent that screen starts before it finishes.
     */
    private Intent wxResult(int errCode) throws Exception {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        WXPayEntryActivity entry = open(weChatIntent(resp, "weixin://pay", 1), WXPayEntryActivity.class);
        assertTrue(entry.isFinishing());
        return shadowOf(entry).getNextStartedActivity();
    }

    /** Drags the refresh layout's content by dy (down: refresh, up: load more) and lets its timer run. */
    private static void pull(View layout, int dy) throws Exception {
        // All events share one down time t and start from the layout's centre, 50 ms apart, so the
        // drag covers dy in two moves before release.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + dy / 2f, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y + dy, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Checks an intent only by the class name of its component.
     */
    private static void assertStarted(Class<?> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }
}
