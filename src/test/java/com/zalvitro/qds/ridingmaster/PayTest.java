/*
 * Drives the rent-and-pay flow under Robolectric against the stubbed HTTP `api` inherited from
 * AppTestBase. A rent screen fetches product fees and builds a CommitOrderBean, then hands it to
 * CommitOrderActivity. That screen applies coupons, opens a payment dialog and posts the buy,
 * renew or balance-pay request. A test usually starts a screen, waits for its request with
 * waitFor, runs idle so callbacks land, then checks request bodies and view text. The Intent each
 * screen starts is passed to buildActivity to chain the next screen. The token is set before each
 * test and the Alipay stub is reset to unpaid after it.
 */
package com.zalvitro.qds.ridingmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.zalvitro.qds.ridingmaster.bean.CanUseCouponBean;
import com.zalvitro.qds.ridingmaster.bean.CommitOrderBean;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.ui.CommitOrderActivity;
import com.zalvitro.qds.ridingmaster.ui.ContinueRentSuccessActivity;
import com.zalvitro.qds.ridingmaster.ui.PayErrorActivity;
import com.zalvitro.qds.ridingmaster.ui.PayOnFailActivity;
import com.zalvitro.qds.ridingmaster.ui.PayOnSuccessActivity;
import com.zalvitro.qds.ridingmaster.ui.RentApplyFor2Activity;
import com.zalvitro.qds.ridingmaster.ui.RentApplyFor3Activity;
import com.zalvitro.qds.ridingmaster.ui.UseCouponActivity;
import com.zalvitro.qds.ridingmaster.ui.VerifyRealName2Activity;
import com.zalvitro.qds.ridingmaster.ui.fragment.Battery2Fragment;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends AppTestBase {
    /**
     * These constants are request paths of the stubbed api; tests read the last request to each
     * with api.last or body, and api.answer replaces its reply.
     */
    private static final String FEE = "/order/v3.3/getProductFee";
    private static final String USER = "/user/v3.3/authApi/userMessage";
    private static final String COUPONS = "/promotion/p1/authApi/userUseCoupon";
    private static final String BUY = "/order/v3.3/authApi/buyProduct";
    private static final String RENEW = "/order/v3.3/authApi/renewalOrder";
    private static final String WALLET = "/bill/v1/authApi/judgeBalancePay";
    private static final String BALANCE_PAY = "/user/v3.3/authApi/applyBalancePay";
    private static final String INDEX = "/multipleOrder/v3.2/authApi/indexMessage";

    @Before
    public void login() {
        // Runs before each test so the authApi requests carry a login token, which the real-name
        // tests also check in the header.
        CacheLoginUtil.setToken("token-1");
    }

    @After
    public void unpaid() {
        // Resets the stubbed Alipay result after every test, so a test that sets "9000" to reach
        // the paid path does not leave later tests paying successfully.
        PayTask.setResultStatus("6001");
    }

    @Test
    public void chooseBatteryPackageFromTheScanButton() throws Exception {
        MainActivity main = startToMain();
        // Clears activities started during startToMain, so await returns the screen the scan popup
        // opens rather than an earlier one.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.imv_scan_rent).performClick();
        popup(R.id.go_pay_battery).performClick();
        Intent next = await(main);
        RentApplyFor3Activity rent = Robolectric.buildActivity(RentApplyFor3Activity.class, next).setup().get();
        waitFor(() -> api.last(FEE) != null);
        idle();
        // equipSort=1 marks the battery package; the vehicle test below expects equipSort=2 for
        // the same request.
        assertEquals("equipSort=1", body(FEE));
        assertEquals("租金:99.5元/月", text(rent, R.id.rentPrice));
        // 299.5 is one month's 99.5 rent plus the 200 deposit; one increase makes it 2 × 99.5 +
        // 200 = 399.0.
        assertEquals("299.5", text(rent, R.id.tv_total_price));
        rent.findViewById(R.id.amount_increase).performClick();
        assertEquals("399.0", text(rent, R.id.tv_total_price));
        assertEquals("共2个月", text(rent, R.id.month_number));

        rent.findViewById(R.id.pay).performClick();
        // The bean passed to the next screen must match what the rent screen showed: order type 1,
        // two months, 399.0 and the "200" deposit string.
        CommitOrderBean order = (CommitOrderBean) await(rent).getSerializableExtra("CommitOrderBean");
        assertEquals(1, order.getOrderType());
        assertEquals(2, order.getProductNum());
        assertEquals(399.0, order.getTotalPrice(), 0);
        assertEquals("200", order.getDepositFee());
        assertTrue(rent.isFinishing());
    }

    @Test
    public void vehiclePackageNeedsRealNameAndOffersBatteryWhenNoneRented() throws Exception {
        // confirmStatus 0 in the user message makes the pay button open real-name verification
        // instead of the order.
        api.answer(USER, "{\"success\":true,\"module\":{\"confirmStatus\":0}}");
        RentApplyFor3Activity rent = Robolectric.buildActivity(RentApplyFor3Activity.class,
                new Intent().putExtra("RentApplyFor3Activity", "emobile")).setup().get();
        waitFor(() -> api.last(FEE) != null);
        idle();
        assertEquals("equipSort=2", body(FEE));
        assertEquals("299.5", text(rent, R.id.tv_total_price));
        rent.findViewById(R.id.pay).performClick();
        assertEquals(VerifyRealName2Activity.class.getName(), await(rent).getComponent().getClassName());

        // judgeBatteryRent answering false means no battery is rented, so the vehicle screen pops
        // up the battery offer; choosing it starts the screen again with the "battery" extra.
        api.answer("/order/v3.3/authApi/judgeBatteryRent", "{\"success\":true,\"module\":false}");
        RentApplyFor3Activity again = Robolectric.buildActivity(RentApplyFor3Activity.class,
                new Intent().putExtra("RentApplyFor3Activity", "emobile")).setup().get();
        waitFor(() -> api.last("/order/v3.3/authApi/judgeBatteryRent") != null);
        idle();
        popup(R.id.go_pay_battery).performClick();
        assertEquals("battery", await(again).getStringExtra("RentApplyFor3Activity"));
        // Recreating the screen must leave exactly one fragment attached rather than stacking
        // another copy.
        ActivityController<RentApplyFor3Activity> turned = Robolectric.buildActivity(RentApplyFor3Activity.class,
                new Intent().putExtra("RentApplyFor3Activity", "emobile")).setup().recreate();
        assertEquals(1, turned.get().getFragmentManager().getFragments().size());
    }

    @Test
    public void commitOrderWithACoupon() throws Exception {
        // commitIntent(1, -1) is a new two-month order totalling 399.0 with no existing order id.
        CommitOrderActivity commit = Robolectric.buildActivity(CommitOrderActivity.class, commitIntent(1, -1)).setup().get();
        waitFor(() -> api.last(COUPONS) != null);
        idle();
        // The coupon query carries product type 1, product id 5 and quantity 2 from the fixture
        // bean.
        assertEquals("productType=1&productIds=5&num=2", body(COUPONS));
        assertEquals("2张代金券可用", text(commit, R.id.go_use_conpon));
        assertEquals("¥399.0", text(commit, R.id.totaL_price));

        commit.findViewById(R.id.go_use_conpon).performClick();
        Intent pick = shadowOf(commit).getNextStartedActivityForResult().intent;
        UseCouponActivity coupons = Robolectric.buildActivity(UseCouponActivity.class, pick).setup().get();
        RecyclerView list = coupons.findViewById(R.id.recyclerview);
        waitFor(() -> list.getChildCount() == 2);
        // Clicking the first coupon sets RESULT_OK; that result intent is then delivered to the
        // commit screen by hand, because the two activities are built separately.
        list.getChildAt(0).findViewById(R.id.img_background).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(coupons).getResultCode());
        shadowOf(commit).receiveResult(pick, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        assertEquals("使用20元代金券", text(commit, R.id.go_use_conpon));
        assertEquals("已优惠20.0元", text(commit, R.id.order_reduce));
        // 399.0 minus the 20 coupon gives 379.0.
        assertEquals("¥379.0", text(commit, R.id.totaL_price));

        commit.findViewById(R.id.pay).performClick();
        idle();
        Dialog pay = ShadowDialog.getLatestDialog();
        // The balance row stays hidden for a new order; only the renewal tests reach the balance
        // option.
        assertEquals(View.GONE, pay.findViewById(R.id.linear_balance).getVisibility());
        pay.findViewById(R.id.sure).performClick();
        waitFor(() -> api.last(BUY) != null);
        // The buy request carries payType=1 (the dialog's default), the quantity, product id 5,
        // the chosen coupon c1 and equipSort.
        assertEquals("payType=1&productNum=2&productIds=5&couponId=c1&equipSort=1", body(BUY));
    }

    @Test
    public void couponPricesAndTheWalletBalance() throws Exception {
        CommitOrderActivity commit = Robolectric.buildActivity(CommitOrderActivity.class, commitIntent(1, -1)).setup().get();
        // A type "1" coupon is a rate applied to the 2 × 99.5 = 199 rent only: 199 × 0.2 = 39.8
        // off, so 399.0 − 39.8 = 359.2.
        coupon(commit, "{\"id\":\"c2\",\"type\":\"1\",\"amount\":\"0.8\"}");
        assertEquals("已优惠39.8元", text(commit, R.id.order_reduce));
        assertEquals("¥359.2", text(commit, R.id.totaL_price));
        // A type "0" coupon is a fixed amount capped at the rent, so 250 and 500 both take 199 and
        // leave just the 200 deposit.
        coupon(commit, "{\"id\":\"c4\",\"type\":\"0\",\"amount\":\"250\"}");
        assertEquals("已优惠199.0元", text(commit, R.id.order_reduce));
        assertEquals("¥200.0", text(commit, R.id.totaL_price));
        coupon(commit, "{\"id\":\"c3\",\"type\":\"0\",\"amount\":\"500\"}");
        assertEquals("已优惠199.0元", text(commit, R.id.order_reduce));
        assertEquals("¥200.0", text(commit, R.id.totaL_price));

        // A renewal (type 2, order 77) is one month of 99.5 with no deposit, so the deposit line
        // is invisible and 0.8 takes 19.9, leaving 79.6.
        CommitOrderActivity renew = Robolectric.buildActivity(CommitOrderActivity.class, commitIntent(2, 77)).setup().get();
        assertEquals(View.INVISIBLE, renew.findViewById(R.id.order_price_pledge).getVisibility());
        coupon(renew, "{\"id\":\"c2\",\"type\":\"1\",\"amount\":\"0.8\"}");
        assertEquals("已优惠19.9元", text(renew, R.id.order_reduce));
        assertEquals("¥79.6", text(renew, R.id.totaL_price));
        renew.findViewById(R.id.pay).performClick();
        waitFor(() -> api.last(WALLET) != null);
        idle();
        // The balance check sends fee=99.5, the bean's total before the coupon.
        assertEquals("fee=99.5", body(WALLET));
        Dialog pay = ShadowDialog.getLatestDialog();
        // With no answer set for WALLET, the dialog shows a balance of 30 marked insufficient and
        // disables the balance checkbox.
        assertEquals("余额支付(30,余额不足)", ((TextView) pay.findViewById(R.id.text_balance)).getText().toString());
        assertTrue(!pay.findViewById(R.id.pay_balance_check).isEnabled());
    }

    @Test
    public void payByWeChatThenAlipayUnpaidThenPaid() throws Exception {
        CommitOrderActivity commit = Robolectric.buildActivity(CommitOrderActivity.class, commitIntent(1, -1)).setup().get();
        commit.findViewById(R.id.pay).performClick();
        idle();
        Dialog pay = ShadowDialog.getLatestDialog();
        // Choosing WeChat sends payType=2; with no WeChat app present the screen only shows a
        // toast.
        pay.findViewById(R.id.pay_wechat_check).performClick();
        pay.findViewById(R.id.sure).performClick();
        waitFor(() -> api.last(BUY) != null);
        idle();
        assertTrue(body(BUY).startsWith("payType=2&"));
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        // The second attempt keeps the default Alipay choice (payType=1), and the stub still
        // reports unpaid, so PayErrorActivity opens.
        commit.findViewById(R.id.pay).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        Intent failed = await(commit);
        assertTrue(body(BUY).startsWith("payType=1&"));
        assertEquals(PayErrorActivity.class.getName(), failed.getComponent().getClassName());
        PayErrorActivity error = Robolectric.buildActivity(PayErrorActivity.class, failed).setup().get();
        assertEquals("支付失败~", text(error, R.id.result_tip));
        assertEquals(View.VISIBLE, error.findViewById(R.id.new_pay).getVisibility());

        // Setting the stub to "9000" makes the retry from the error screen succeed and open
        // PayOnSuccessActivity with type 1.
        PayTask.setResultStatus("9000");
        error.findViewById(R.id.new_pay).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        Intent paid = await(error);
        assertEquals(PayOnSuccessActivity.class.getName(), paid.getComponent().getClassName());
        assertEquals(1, paid.getIntExtra("type", 0));
    }

    @Test
    public void renewByBalanceShowsTheRenewedOrders() throws Exception {
        // payState true makes the balance option selectable; resultCode "0000" is the balance-pay
        // reply this test treats as success.
        api.answer(WALLET, "{\"success\":true,\"module\":{\"payState\":true}}");
        api.answer(BALANCE_PAY, "{\"success\":true,\"resultCode\":\"0000\"}");
        Intent fromOrder = new Intent().putExtra("RentApplyFor3Activity", "battery")
                .putExtra("userProductOrderId", 77).putExtra("type", 2);
        RentApplyFor3Activity rent = Robolectric.buildActivity(RentApplyFor3Activity.class, fromOrder).setup().get();
        waitFor(() -> api.last(FEE) != null);
        idle();
        // Arriving with userProductOrderId 77 and type 2 hides the month picker and charges one
        // month, 99.5, with no deposit.
        assertEquals(View.GONE, rent.findViewById(R.id.rentNumber).getVisibility());
        assertEquals("99.5", text(rent, R.id.tv_total_price));
        rent.findViewById(R.id.pay).performClick();
        CommitOrderActivity commit = Robolectric.buildActivity(CommitOrderActivity.class, await(rent)).setup().get();

        commit.findViewById(R.id.pay).performClick();
        waitFor(() -> api.last(WALLET) != null);
        idle();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("余额支付", ((TextView) pay.findViewById(R.id.text_balance)).getText().toString());
        pay.findViewById(R.id.pay_balance_check).performClick();
        pay.findViewById(R.id.sure).performClick();
        waitFor(() -> api.last(RENEW) != null);
        idle();
        // A balance renewal posts payType=3 with the existing order id to the renew endpoint
        // instead of the buy endpoint.
        assertEquals("payType=3&productNum=1&userProductOrderId=77", body(RENEW));
        Dialog wallet = ShadowDialog.getLatestDialog();
        assertEquals("¥99.5", ((TextView) wallet.findViewById(R.id.wallet_pay_fee)).getText().toString());
        ((EditText) wallet.findViewById(R.id.wallet_pay_password)).setText("123456");
        // No confirm click follows the typed password; await expects the wallet dialog to submit
        // on its own after setText.
        Intent done = await(commit);
        // The balance payment posts business number R77 together with the typed password.
        assertEquals("innerBusiNo=R77&password=123456", body(BALANCE_PAY));
        assertEquals(ContinueRentSuccessActivity.class.getName(), done.getComponent().getClassName());

        ContinueRentSuccessActivity success = Robolectric.buildActivity(ContinueRentSuccessActivity.class, done).setup().get();
        RecyclerView list = success.findViewById(R.id.vertical_recyclerview);
        waitFor(() -> list.getChildCount() == 2);
        // The success screen asks for renewal info on order 77; the assertions expect 58 days left
        // and a second row reading a two-month renewal.
        assertEquals("userProductOrderId=77", body("/order/v3.3/authApi/getRenewOrderInfo"));
        assertEquals("距离订单结束还有58天", text(success, R.id.last_days));
        assertEquals("续租2个月", ((TextView) list.getChildAt(1).findViewById(R.id.item_renew_month)).getText().toString());
        // Recreating with the same intent checks that the success screen survives a configuration
        // change.
        Robolectric.buildActivity(ContinueRentSuccessActivity.class, done).setup().recreate();
    }

    @Test
    public void wrongPayPasswordFailsAndPayingAgainRenewsTheSameOrder() throws Exception {
        api.answer(WALLET, "{\"success\":true,\"module\":{\"payState\":true}}");
        // A reply with success false carries the error message that is toasted; PayErrorActivity
        // then opens with isSuccess false.
        api.answer(BALANCE_PAY, "{\"success\":false,\"errorMessage\":\"支付密码错误\",\"resultCode\":\"0001\"}");
        CommitOrderActivity commit = Robolectric.buildActivity(CommitOrderActivity.class, commitIntent(2, 77)).setup().get();
        commit.findViewById(R.id.pay).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_balance_check).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        waitFor(() -> api.last(RENEW) != null);
        idle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.wallet_pay_password)).setText("000000");
        Intent failed = await(commit);
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(PayErrorActivity.class.getName(), failed.getComponent().getClassName());
        assertEquals(false, failed.getBooleanExtra("isSuccess", true));

        // The retry from the error screen goes through Alipay, set to paid here, and must reach
        // the renewal success screen for the same order 77.
        PayTask.setResultStatus("9000");
        PayErrorActivity error = Robolectric.buildActivity(PayErrorActivity.class, failed).setup().get();
        error.findViewById(R.id.new_pay).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        Intent renewed = await(error);
        assertEquals(ContinueRentSuccessActivity.class.getName(), renewed.getComponent().getClassName());
        assertEquals(77, renewed.getIntExtra("userProductOrderId", -1));
    }

    @Test
    public void olderRentScreensOpenAndPay() throws Exception {
        // The index reply reports a rented battery numbered BT001, which Battery2Fragment later
        // shows.
        api.answer(INDEX, "{\"success\":true,\"module\":{\"batteryOrderState\":1,\"batteryOrderDto\":{\"batteryNo\":\"BT001\"}}}");
        RentApplyFor2Activity rent = Robolectric.buildActivity(RentApplyFor2Activity.class,
                new Intent().putExtra("RentApplyFor2Activity", "battery")).setup().get();
        waitFor(() -> api.last("/order/v3.3/getProductFee") != null);
        idle();
        assertEquals("299.5", text(rent, R.id.tv_total_price));
        rent.findViewById(R.id.pay).performClick();
        CommitOrderBean order = (CommitOrderBean) await(rent).getSerializableExtra("CommitOrderBean");
        // The older screen builds order type 2 for the battery package, unlike the type 1 that
        // RentApplyFor3Activity builds in the scan test.
        assertEquals(2, order.getOrderType());

        // Without an extra the screen starts with one fragment; switching to the vehicle tab adds
        // a second and hides the first.
        RentApplyFor2Activity tabs = Robolectric.buildActivity(RentApplyFor2Activity.class).setup().get();
        waitFor(() -> tabs.getFragmentManager().getFragments().size() == 1);
        tabs.findViewById(R.id.tv_electromobile).performClick();
        waitFor(() -> api.last("/order/v3.3/authApi/judgeBatteryRent") != null);
        idle();
        assertEquals(2, tabs.getFragmentManager().getFragments().size());
        assertTrue(tabs.getFragmentManager().getFragments().get(0).isHidden());
        // Counts index requests so far, so the wait below catches the one made by an activity that
        // is only created, not resumed.
        int indexed = count(INDEX);
        RentApplyFor2Activity early = Robolectric.buildActivity(RentApplyFor2Activity.class).create().get();
        early.findViewById(R.id.tv_battery).performClick(); // before the user index answers
        waitForRequests(INDEX, indexed + 1);
        idle();
        assertEquals(1, early.getFragmentManager().getFragments().size());

        api.answer("/order/v1/authApi/rentBatteryOrder", "{\"success\":true,\"module\":{\"flag\":true}}");
        ActivityController<FragmentActivity> hostController = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = hostController.get();
        // Battery2Fragment(1) is hosted alone in a plain FragmentActivity.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Battery2Fragment(1)).commit();
        host.getFragmentManager().executePendingTransactions();
        // An increase followed by a decrease returns to one month, so the total settles at 99.5.
        host.findViewById(R.id.amount_increase).performClick();
        host.findViewById(R.id.amount_decrease).performClick();
        idle();
        waitFor(() -> "电池编号:BT001".equals(text(host, R.id.type_code)) && "99.5".equals(text(host, R.id.tv_total_price)));
        // Paying while the battery code field is empty is refused with a toast.
        host.findViewById(R.id.pay).performClick();
        assertEquals("请输入电池编号", ShadowToast.getTextOfLatestToast());
        ((EditText) host.findViewById(R.id.edit_battery_code)).setText("BT001");
        host.findViewById(R.id.pay).performClick();
        // The first popup confirms payment; after the success toast, a second popup's sure button
        // finishes the host.
        popup(R.id.sure).performClick();
        waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // The older rent endpoint takes a single productId, the typed battery number and type=1.
        assertEquals("payType=1&productNum=1&productId=5&batteryNo=BT001&type=1", body("/order/v1/authApi/rentBatteryOrder"));
        popup(R.id.sure).performClick();
        assertTrue(host.isFinishing());
        // Recreating after the host has finished must not throw.
        hostController.recreate();

        PayOnFailActivity payFail = Robolectric.buildActivity(PayOnFailActivity.class).setup().get();
        // PayOnFailActivity built without extras stays open.
        assertTrue(!payFail.isFinishing());
    }

    /** The intent Battery3Fragment starts for 2 months of the fixture's package. */
    private static Intent commitIntent(int orderType, int userProductOrderId) {
        // Type 1 gives a new two-month order, 2 × 99.5 + 200 deposit = 399.0; any other type gives
        // a one-month renewal of 99.5 carrying the given order id.
        CommitOrderBean order = new CommitOrderBean();
        order.setOrderType(orderType);
        order.setBattery(true);
        order.setMonthPrice(99.5);
        order.setProductNum(orderType == 1 ? 2 : 1);
        order.setDepositFee("200");
        order.setProductIds(Collections.singletonList(5));
        order.setTotalPrice(orderType == 1 ? 399.0 : 99.5);
        order.setBatteryZu(1);
        order.setUserProductOrderId(userProductOrderId);
        return new Intent().putExtra("CommitOrderBean", order);
    }

    private static void coupon(CommitOrderActivity commit, String json) {
        // Skips UseCouponActivity: it opens the picker, then hands the commit screen a RESULT_OK
        // intent whose "couponCode" extra is parsed from json, so each call replaces the previous
        // coupon.
        Intent data = new Intent().putExtra("couponCode", new Gson().fromJson(json, CanUseCouponBean.ModuleBean.class));
        commit.findViewById(R.id.go_use_conpon).performClick();
        shadowOf(commit).receiveResult(shadowOf(commit).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
    }

    private static View popup(int id) {
        // Looks the view up in the content of the PopupWindow that latestPopup returns.
        return latestPopup().getContentView().findViewById(id);
    }
}
