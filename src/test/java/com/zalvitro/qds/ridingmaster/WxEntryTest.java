/*
 * Checks how the two WeChat entry screens route WeChat's answers. WXPayEntryActivity sends a pay
 * result to the screen picked by the stored WX pay type, and WXEntryActivity sends a login code to
 * the screen picked by the stored WX login type. fromWeChat builds each answer through the SDK's
 * own channel, so the real handling code runs. payThenBack and authThenBack play the round trip:
 * the asking screen is stopped, the entry screen receives the answer, and the intent it starts is
 * delivered back to the stopped screen. Each case stores the type before the entry screen is
 * built.
 */
package com.zalvitro.qds.ridingmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zalvitro.qds.ridingmaster.bean.CommitOrderBean;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.ui.CommitOrderActivity;
import com.zalvitro.qds.ridingmaster.ui.LoginActivity;
import com.zalvitro.qds.ridingmaster.ui.OrderDetailActivity;
import com.zalvitro.qds.ridingmaster.ui.OrderListActivity;
import com.zalvitro.qds.ridingmaster.ui.PayAndPledge2Activity;
import com.zalvitro.qds.ridingmaster.ui.PayErrorActivity;
import com.zalvitro.qds.ridingmaster.ui.PayOnSuccessActivity;
import com.zalvitro.qds.ridingmaster.ui.PayWalletActivity;
import com.zalvitro.qds.ridingmaster.ui.Return3Activity;
import com.zalvitro.qds.ridingmaster.ui.UserInfoActivity;
import com.zalvitro.qds.ridingmaster.wxapi.WXEntryActivity;
import com.zalvitro.qds.ridingmaster.wxapi.WXPayEntryActivity;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class WxEntryTest extends AppTestBase {

    @Before
    public void login() {
        CacheLoginUtil.setToken("token-1");
    }

    @Test
    public void payResultGoesBackToTheScreenThatPaidWhichActsOnIt() throws Exception {
        // A one-battery order for the screens that need an order in their intent.
        CommitOrderBean order = new CommitOrderBean();
        order.setOrderType(1);
        order.setBattery(true);
        order.setProductNum(1);
        order.setProductIds(Collections.singletonList(7));
        // Each row holds a pay type, the screen that paid, then what that screen does on success
        // and on failure: either the class it opens or its toast.
        Object[][] screens = {
                {0, screen(PayAndPledge2Activity.class), "押金缴纳成功", "支付失败~"},
                {1, screen(PayWalletActivity.class), "充值成功", "支付失败~"},
                {3, screen(OrderListActivity.class), Return3Activity.class.getName(), "支付失败"},
                {4, screen(OrderDetailActivity.class).putExtra("userProductOrderId", 21),
                        Return3Activity.class.getName(), "支付失败"},
                {5, screen(CommitOrderActivity.class).putExtra("CommitOrderBean", order),
                        PayOnSuccessActivity.class.getName(), PayErrorActivity.class.getName()},
                {6, screen(PayErrorActivity.class).putExtra("isSuccess", false).putExtra("CommitOrderBean", order),
                        PayOnSuccessActivity.class.getName(), "支付失败~"},
        };
        // Each row is played twice, success then failure, each time on a new screen built from the
        // row's intent.
        for (Object[] s : screens) {
            // Success comes back as WXPayResult 100 and a failed payment as 200.
            assertEquals(s[2], payThenBack((int) s[0], (Intent) s[1], BaseResp.ErrCode.ERR_OK, 100));
            assertEquals(s[3], payThenBack((int) s[0], (Intent) s[1], BaseResp.ErrCode.ERR_COMM, 200));
        }
        // A cancel in WeChat is handled like a failure: the deposit screen shows the same failure
        // toast.
        assertEquals("支付失败~", payThenBack(0, screen(PayAndPledge2Activity.class), BaseResp.ErrCode.ERR_USER_CANCEL, 200));

        // Pay type 2 has no screen to return to: the entry screen just finishes and starts
        // nothing.
        CacheLoginUtil.setWXPayType(2);
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class,
                fromWeChat(WXPayEntryActivity.class, payResp(BaseResp.ErrCode.ERR_OK))).setup().get();
        assertTrue(entry.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void authResultGoesToTheScreenThatAskedAndARefusalIsShown() throws Exception {
        // An empty token means logged out, as before a WeChat login.
        CacheLoginUtil.setToken("");
        api.answer("/user/v1/wxLoginAuth", "{\"success\":true,\"module\":\"wx-token\",\"mobile\":\"13800000001\"}");
        // The login screen is stopped, as it would be while WeChat is in front.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, screen(LoginActivity.class)).setup();
        login.pause().stop();
        // Login type 1 routes the code to LoginActivity, which exchanges it for the token and
        // opens main.
        CacheLoginUtil.setWXLoginType(1);
        login.newIntent(authThenBack(LoginActivity.class, "code-1")).restart().resume();
        waitFor(() -> api.last("/user/v1/wxLoginAuth") != null);
        idle();
        assertEquals("code=code-1", api.last("/user/v1/wxLoginAuth").getBody().readUtf8());
        assertEquals("wx-token", CacheLoginUtil.getToken());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        api.answer("/user/v1/authApi/mobileBindWx", "{\"success\":true}");
        ActivityController<UserInfoActivity> info = Robolectric.buildActivity(UserInfoActivity.class, screen(UserInfoActivity.class)).setup();
        info.pause().stop();
        // Login type 2 routes the code to UserInfoActivity, which sends it to bind WeChat to the
        // account and then shows a toast.
        CacheLoginUtil.setWXLoginType(2);
        info.newIntent(authThenBack(UserInfoActivity.class, "code-2")).restart().resume();
        waitFor(() -> api.last("/user/v1/authApi/mobileBindWx") != null);
        idle();
        assertEquals("code=code-2", api.last("/user/v1/authApi/mobileBindWx").getBody().readUtf8());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

        // A denied login and a cancelled login each show their own toast, finish the entry screen
        // and start nothing.
        int[] refusals = {BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_USER_CANCEL};
        String[] shown = {"拒绝使用微信登录", "取消登录"};
        for (int i = 0; i < refusals.length; i++) {
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = refusals[i];
            WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                    fromWeChat(WXEntryActivity.class, resp)).setup().get();
            assertEquals(shown[i], ShadowToast.getTextOfLatestToast());
            assertTrue(entry.isFinishing());
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    /**
     * The screen {@code start} opens waits while the user pays in WeChat; WeChat answers
     * WXPayEntryActivity with {@code errCode}, which must send {@code result} back to that same
     * screen. Returns what the screen does with it: the screen it opens, or else its toast.
     */
    private String payThenBack(int payType, Intent start, int errCode, int result) throws Exception {
        // The screen is built from the class named in start, with start as its intent, and then
        // left stopped as it would be while WeChat is in front.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class), start).setup();
        idle();
        screen.pause().stop();
        // Clearing the queue means the next started activity read is the one the entry screen
        // starts.
        shadowOf(app).clearNextStartedActivities();
        CacheLoginUtil.setWXPayType(payType);
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class,
                fromWeChat(WXPayEntryActivity.class, payResp(errCode))).setup().get();
        Intent back = shadowOf(app).getNextStartedActivity();
        // The entry screen must target the same component and carry the expected result code.
        assertEquals(start.getComponent(), back.getComponent());
        assertEquals(result, back.getIntExtra("WXPayResult", -1));
        assertTrue(entry.isFinishing());

        // Resetting first means only a toast shown after the result counts. If the screen shows
        // none and opens nothing, null is returned.
        ShadowToast.reset();
        reach(screen, back);
        Intent next = shadowOf(app).getNextStartedActivity();
        return next != null ? next.getComponent().getClassName() : ShadowToast.getTextOfLatestToast();
    }

    /** WeChat grants the login; WXEntryActivity must hand the code to the screen that asked. */
    private Intent authThenBack(Class<? extends Activity> asker, String code) throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                fromWeChat(WXEntryActivity.class, resp)).setup().get();
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(asker.getName(), back.getComponent().getClassName());
        assertEquals(code, back.getStringExtra("code"));
        assertTrue(entry.isFinishing());
        // singleTask is what lets the asking screen receive the code as a new intent.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        return back;
    }

    /** The result reaches the screen waiting below the entry screen, as its launch mode makes it. */
    private void reach(ActivityController<? extends Activity> screen, Intent back) throws Exception {
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        // Restart and resume because the screen was stopped. The looper then runs 100 ms of posted
        // work before the rest is idled.
        screen.newIntent(back).restart().resume();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        idle();
    }

    private static PayResp payResp(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "wx-prepay-1";
        return resp;
    }

    /**
     * The Intent WeChat answers with: built by the SDK's own channel (MMessageActV2, with its
     * checksum) and carrying WeChat's token, so the real IWXAPI.handleIntent accepts it.
     */
    private Intent fromWeChat(Class<? extends Activity> entry, BaseResp resp) {
        Bundle bundle = new Bundle();
        // The response is written into a bundle, the form in which the SDK's channel carries it.
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        args.bundle = bundle;
        args.content = "weixin://sendresp";
        // send starts an activity, which Robolectric records instead of launching, so the intent
        // is read back from the app's queue.
        assertTrue(MMessageActV2.send(app, args));
        Intent intent = shadowOf(app).getNextStartedActivity();
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        return intent;
    }

    private Intent screen(Class<? extends Activity> screen) {
        return new Intent(app, screen);
    }
}
