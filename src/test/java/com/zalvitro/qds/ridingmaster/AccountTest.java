/*
 * Drives the account screens end to end through Robolectric: login status, profile and nickname,
 * WeChat login and binding, phone change and pay password. Each test taps views, takes the next
 * started intent with next(), builds that screen from it and waits for its request to the API
 * server from AppTestBase. Unless a test overrides it with api.answer, each request gets that
 * path's canned JSON file. The test then checks the form body, the token header, toasts and what
 * CacheLoginUtil stored. The @Before here runs after the base class's @Before, so the API server
 * is already up and the app points at it when the token is set.
 */
package com.zalvitro.qds.ridingmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.EditText;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.ui.ChangeSucessActivity;
import com.zalvitro.qds.ridingmaster.ui.LoginActivity;
import com.zalvitro.qds.ridingmaster.ui.UserInfoActivity;
import com.zalvitro.qds.ridingmaster.ui.changeMobile.ChangeNickNameActivity;
import com.zalvitro.qds.ridingmaster.ui.changeMobile.VerifyNewMobileActivity;
import com.zalvitro.qds.ridingmaster.ui.changeMobile.VerifyOldMobileActivity;
import com.zalvitro.qds.ridingmaster.ui.setPassword.ChangePasswordActivity;
import com.zalvitro.qds.ridingmaster.ui.setPassword.SettingPassWordActivity;
import com.zalvitro.qds.ridingmaster.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestBase {
    /**
     * The profile request path; USER_INFO is requested again on every resume of UserInfoActivity,
     * so tests count its requests to know a refresh happened.
     */
    private static final String USER_INFO = "/user/v1/authApi/getUserMessage";
    /**
     * Both verification screens send their SMS request to SMS, so tests tell the two requests
     * apart by body, not by path.
     */
    private static final String SMS = "/sms/v1/sendSmsCode";

    @Before
    public void login() {
        // Seeds a logged-in session; most tests expect this token in the "token" header and this
        // phone number in SMS and confirm bodies.
        CacheLoginUtil.setToken("token-1");
        CacheLoginUtil.setPhone("13800000000");
    }

    @Test
    public void userInfoShowsUserChangesNicknameAndLogsOut() throws Exception {
        // startToMain passes through the launch (and guide) screens, so MainActivity is reached as
        // a user would reach it.
        MainActivity main = startToMain();
        main.findViewById(R.id.btn_user_icon).performClick();
        main.findViewById(R.id.header_relative).performClick();
        ActivityController<UserInfoActivity> info = Robolectric.buildActivity(UserInfoActivity.class,
                next(main, UserInfoActivity.class)).setup();
        waitForRequests(USER_INFO, 1);
        // The header carries the token seeded in login(), which shows authenticated calls read it
        // from CacheLoginUtil.
        assertEquals("token-1", api.last(USER_INFO).getHeader("token"));
        assertEquals("骑手", text(info.get(), R.id.nickname));
        assertEquals("13800000000", text(info.get(), R.id.user_moblie));
        assertEquals("张三", text(info.get(), R.id.real_name));
        assertEquals("已认证", text(info.get(), R.id.user_identity));

        info.get().findViewById(R.id.nickname).performClick();
        ChangeNickNameActivity nick = Robolectric.buildActivity(ChangeNickNameActivity.class,
                next(info.get(), ChangeNickNameActivity.class)).setup().get();
        ((EditText) nick.findViewById(R.id.nick_name)).setText("新骑手");
        nick.findViewById(R.id.save).performClick();
        waitForRequests("/user/v1/authApi/updateNickName", 1);
        // The form body is URL-encoded, so the three-character nickname appears as its UTF-8
        // bytes, three percent-escapes per character.
        assertEquals("nickName=%E6%96%B0%E9%AA%91%E6%89%8B",
                api.last("/user/v1/authApi/updateNickName").getBody().readUtf8());
        assertTrue(nick.isFinishing());
        // The override only takes effect for later requests; the pause and resume below trigger
        // the second profile fetch, which must now return the new nickname.
        api.answer(USER_INFO, "{\"success\":true,\"module\":{\"mobile\":\"13800000000\",\"nickName\":\"新骑手\"}}");
        info.pause().resume();
        waitForRequests(USER_INFO, 2);
        assertEquals("新骑手", text(info.get(), R.id.nickname));

        info.get().findViewById(R.id.logout).performClick();
        waitForRequests("/user/v1/authApi/logout", 1);
        assertEquals("token-1", api.last("/user/v1/authApi/logout").getHeader("token"));
        // Logout must clear the stored session, so isLogin turns false and getPhone returns null
        // even though the server reply only confirms success.
        assertFalse(CacheLoginUtil.isLogin());
        assertNull(CacheLoginUtil.getPhone());
        assertTrue(info.get().isFinishing());
    }

    @Test
    public void wechatAbsentThenAuthCodeGoesToLoginOrUserInfo() throws Exception {
        // Logs out first; Robolectric has no WeChat app installed, so tapping WeChat login must
        // end in the "not installed" toast, not an auth request.
        CacheLoginUtil.loginOut(RuntimeEnvironment.getApplication());
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        login.get().findViewById(R.id.wechat_login).performClick();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        // Login type 1 makes WXEntryActivity pass the auth code on to LoginActivity; type 2, set
        // further down, makes it pass the code to UserInfoActivity.
        CacheLoginUtil.setWXLoginType(1);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat("wx-code-1")).setup().get();
        Intent toLogin = next(entry, LoginActivity.class);
        assertEquals("wx-code-1", toLogin.getStringExtra("code"));
        assertTrue(entry.isFinishing());
        // The code reaches the already-open login screen as a new intent, which is how the test
        // expects LoginActivity to pick it up.
        login.newIntent(toLogin);
        waitForRequests("/user/v1/wxLoginAuth", 1);
        assertEquals("code=wx-code-1", api.last("/user/v1/wxLoginAuth").getBody().readUtf8());
        // Token, phone and id come from the canned wxLoginAuth answer, proving the login response
        // is written into CacheLoginUtil.
        assertEquals("token-wx", CacheLoginUtil.getToken());
        assertEquals("13900000000", CacheLoginUtil.getPhone());
        assertEquals(8, CacheLoginUtil.getId());
        // Consumes the MainActivity intent so it cannot be mistaken for a later start.
        next(login.get(), MainActivity.class);

        ActivityController<UserInfoActivity> info = Robolectric.buildActivity(UserInfoActivity.class).setup();
        waitForRequests(USER_INFO, 1);
        info.get().findViewById(R.id.wechat_state).performClick();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        CacheLoginUtil.setWXLoginType(2);
        entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat("wx-code-2")).setup().get();
        Intent toInfo = next(entry, UserInfoActivity.class);
        // The manifest must declare UserInfoActivity as singleTask; that is what justifies
        // delivering the intent to the existing instance with newIntent instead of building a
        // second one.
        ActivityInfo mode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(
                new ComponentName(RuntimeEnvironment.getApplication(), UserInfoActivity.class), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, mode.launchMode);
        info.newIntent(toInfo);
        waitForRequests("/user/v1/authApi/mobileBindWx", 1);
        assertEquals("code=wx-code-2", api.last("/user/v1/authApi/mobileBindWx").getBody().readUtf8());
        // The bind call uses the token stored by the WeChat login above, not the one from login(),
        // since the login replaced it.
        assertEquals("token-wx", api.last("/user/v1/authApi/mobileBindWx").getHeader("token"));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wechatAccountWithoutPhoneBindsOne() throws Exception {
        CacheLoginUtil.loginOut(RuntimeEnvironment.getApplication());
        // An answer with an openId but no token means the WeChat account has no phone, so the app
        // must stay logged out and ask for one.
        api.answer("/user/v1/wxLoginAuth", "{\"success\":true,\"openId\":\"open-1\"}");
        Intent withCode = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("code", "c");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, withCode).setup().get();
        waitForRequests("/user/v1/wxLoginAuth", 1);
        assertFalse(CacheLoginUtil.isLogin());
        Intent bind = next(login, VerifyNewMobileActivity.class);
        // The openId is forwarded under the extra key "OpenId", which VerifyNewMobileActivity
        // reads and echoes in the bind body below.
        assertEquals("open-1", bind.getStringExtra("OpenId"));
        VerifyNewMobileActivity newMobile = Robolectric.buildActivity(VerifyNewMobileActivity.class, bind).setup().get();
        assertEquals("绑定手机号", text(newMobile, R.id.center_title));
        ((EditText) newMobile.findViewById(R.id.mobile_code)).setText("13700000000");
        ((EditText) newMobile.findViewById(R.id.verify_code)).setText("654321");
        newMobile.findViewById(R.id.verify_btn).performClick();
        waitForRequests("/user/v1/wXBindMobile", 1);
        assertEquals("openId=open-1&mobile=13700000000&code=654321",
                api.last("/user/v1/wXBindMobile").getBody().readUtf8());
        assertEquals("token-wx-bound", CacheLoginUtil.getToken());
        assertEquals("13700000000", CacheLoginUtil.getPhone());
        assertTrue(newMobile.isFinishing());
    }

    @Test
    public void changePhoneVerifiesOldThenNewNumber() throws Exception {
        // userInfo() returns only after the first profile request, so the stored phone is shown
        // before the tap.
        UserInfoActivity info = userInfo();
        info.findViewById(R.id.user_moblie).performClick();
        VerifyOldMobileActivity old = Robolectric.buildActivity(VerifyOldMobileActivity.class,
                next(info, VerifyOldMobileActivity.class)).setup().get();
        assertEquals("验证原手机号", text(old, R.id.center_title));
        old.findViewById(R.id.send_message1).performClick();
        waitForRequests(SMS, 1);
        // The old number is not typed; the screen sends the phone stored in CacheLoginUtil.
        assertEquals("mobile=13800000000", api.last(SMS).getBody().readUtf8());
        ((EditText) old.findViewById(R.id.verify_code)).setText("111111");
        old.findViewById(R.id.verfiy_btn).performClick();
        waitForRequests("/user/v1/authApi/confirmSms", 1);
        assertEquals("mobile=13800000000&smsCode=111111",
                api.last("/user/v1/authApi/confirmSms").getBody().readUtf8());

        VerifyNewMobileActivity newMobile = Robolectric.buildActivity(VerifyNewMobileActivity.class,
                next(old, VerifyNewMobileActivity.class)).setup().get();
        ((EditText) newMobile.findViewById(R.id.mobile_code)).setText("13700000000");
        newMobile.findViewById(R.id.send_message1).performClick();
        // The SMS path already has one request from the old-number step, so a count would pass at
        // once; the test waits for the body to change instead. clone() reads a copy so repeated
        // polls do not drain the recorded body.
        waitFor(() -> api.last(SMS).getBody().clone().readUtf8().equals("mobile=13700000000"));
        ((EditText) newMobile.findViewById(R.id.verify_code)).setText("222222");
        newMobile.findViewById(R.id.verify_btn).performClick();
        waitForRequests("/user/v1/authApi/updateTel", 1);
        assertEquals("newTel=13700000000&smsCode=222222",
                api.last("/user/v1/authApi/updateTel").getBody().readUtf8());
        // updateTel is still sent with the old token, and the token in its answer then replaces
        // the stored one.
        assertEquals("token-1", api.last("/user/v1/authApi/updateTel").getHeader("token"));
        assertEquals("13700000000", CacheLoginUtil.getPhone());
        assertEquals("token-new-phone", CacheLoginUtil.getToken());
        ChangeSucessActivity done = Robolectric.buildActivity(ChangeSucessActivity.class,
                next(newMobile, ChangeSucessActivity.class)).setup().get();
        assertEquals("手机号更换成功", text(done, R.id.result_tip));
        assertEquals("您的手机号已更换为13700000000", text(done, R.id.result_content));
    }

    @Test
    public void newPhoneMalformedOrCodeShortIsRefused() throws Exception {
        VerifyNewMobileActivity newMobile = Robolectric.buildActivity(VerifyNewMobileActivity.class).setup().get();
        EditText mobile = newMobile.findViewById(R.id.mobile_code);
        // Each case fails the format check: empty, nine digits ("137000000") and eleven digits
        // starting with 0 ("03700000000"); each must show the toast without a request.
        for (String bad : new String[]{"", "137000000", "03700000000"}) {
            mobile.setText(bad);
            newMobile.findViewById(R.id.send_message1).performClick();
            assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        }
        ((EditText) newMobile.findViewById(R.id.verify_code)).setText("222222");
        // The field still holds "03700000000", so confirming is refused by the same check before
        // any request.
        newMobile.findViewById(R.id.verify_btn).performClick();
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        mobile.setText("13700000000");
        ((EditText) newMobile.findViewById(R.id.verify_code)).setText("22222");
        assertFalse(newMobile.findViewById(R.id.verify_btn).isEnabled());
        VerifyOldMobileActivity old = Robolectric.buildActivity(VerifyOldMobileActivity.class).setup().get();
        ((EditText) old.findViewById(R.id.verify_code)).setText("11111");
        assertFalse(old.findViewById(R.id.verfiy_btn).isEnabled());
        // Lets anything posted run before asserting that neither SMS nor updateTel ever reached
        // the server.
        idle();
        assertNull(api.last(SMS));
        assertNull(api.last("/user/v1/authApi/updateTel"));
    }

    @Test
    public void payPasswordSetThenChangeWithOldOne() throws Exception {
        ActivityController<UserInfoActivity> info = Robolectric.buildActivity(UserInfoActivity.class).setup();
        waitForRequests(USER_INFO, 1);
        info.get().findViewById(R.id.pay_balance_password).performClick();
        Intent set = next(info.get(), SettingPassWordActivity.class);
        // A first-time set passes an empty old password, which shows up in the body as
        // "oldPassword=" with no value.
        assertEquals("", set.getStringExtra("oldPassword"));
        enterTwice(set, "123456", "123456");
        assertEquals("password=123456&oldPassword=", api.last("/account/v1/authApi/initPassword").getBody().readUtf8());
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());

        // pwdState true makes the same row open ChangePasswordActivity instead of
        // SettingPassWordActivity.
        api.answer(USER_INFO, "{\"success\":true,\"module\":{\"mobile\":\"13800000000\",\"pwdState\":true}}");
        info.pause().resume();
        waitForRequests(USER_INFO, 2);
        info.get().findViewById(R.id.pay_balance_password).performClick();
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class,
                next(info.get(), ChangePasswordActivity.class)).setup().get();
        ((EditText) change.findViewById(R.id.old_password)).setText("12345");
        change.findViewById(R.id.sure).performClick();
        assertEquals("请输入6位数字支付密码", ShadowToast.getTextOfLatestToast());
        api.answer("/account/v1/authApi/validOldPassword", "{\"success\":false,\"errorMessage\":\"原密码错误\"}");
        ((EditText) change.findViewById(R.id.old_password)).setText("999999");
        change.findViewById(R.id.sure).performClick();
        waitForRequests("/account/v1/authApi/validOldPassword", 1);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        // On a server failure the toast shows its errorMessage and no screen is started.
        assertNull(shadowOf(change).getNextStartedActivity());

        api.answer("/account/v1/authApi/validOldPassword", "{\"success\":true}");
        ((EditText) change.findViewById(R.id.old_password)).setText("123456");
        change.findViewById(R.id.sure).performClick();
        // peekNextStartedActivity leaves the intent queued, so next() below can still take and
        // check it.
        waitFor(() -> shadowOf(change).peekNextStartedActivity() != null);
        assertEquals("password=123456", api.last("/account/v1/authApi/validOldPassword").getBody().readUtf8());
        // The validated old password travels on to the set screen and is sent with the new one.
        enterTwice(next(change, SettingPassWordActivity.class), "654321", "654321");
        assertEquals("password=654321&oldPassword=123456",
                api.last("/account/v1/authApi/initPassword").getBody().readUtf8());
    }

    @Test
    public void forgottenPayPasswordIsResetAfterSmsCheck() throws Exception {
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        change.findViewById(R.id.forget_password).performClick();
        VerifyOldMobileActivity verify = Robolectric.buildActivity(VerifyOldMobileActivity.class,
                next(change, VerifyOldMobileActivity.class)).setup().get();
        assertEquals("找回支付密码", text(verify, R.id.center_title));
        ((EditText) verify.findViewById(R.id.verify_code)).setText("333333");
        verify.findViewById(R.id.verfiy_btn).performClick();
        waitForRequests("/account/v1/authApi/validMobilePassword", 1);
        assertEquals("mobile=13800000000&code=333333",
                api.last("/account/v1/authApi/validMobilePassword").getBody().readUtf8());
        Intent set = next(verify, SettingPassWordActivity.class);
        // opCode comes from the canned validMobilePassword answer and authorises the reset without
        // the old password.
        assertEquals("op-code-1", set.getStringExtra("opCode"));

        // Mismatched entries must toast and send nothing; the same screen is then used to enter
        // the password twice again.
        SettingPassWordActivity setting = enterTwice(set, "111111", "222222");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertNull(api.last("/account/v1/authApi/resetPassword"));
        ((EditText) setting.findViewById(R.id.password)).setText("222222");
        ((EditText) setting.findViewById(R.id.password)).setText("222222");
        // The reset is sent once the second entry matches, carrying the opCode instead of an old
        // password.
        waitForRequests("/account/v1/authApi/resetPassword", 1);
        assertEquals("opCode=op-code-1&password=222222",
                api.last("/account/v1/authApi/resetPassword").getBody().readUtf8());
        assertTrue(setting.isFinishing());
    }

    /**
     * Builds the set-password screen and types both entries; the tip text switches after the first
     * entry, which shows each six-digit entry is taken as soon as it is set. It only waits for the
     * screen to finish when the two entries match, and it returns the screen so a mismatch case
     * can go on using it.
     */
    private SettingPassWordActivity enterTwice(Intent intent, String first, String second) throws Exception {
        SettingPassWordActivity setting = Robolectric.buildActivity(SettingPassWordActivity.class, intent).setup().get();
        assertEquals("请输入6位数字支付密码", text(setting, R.id.password_tip));
        ((EditText) setting.findViewById(R.id.password)).setText(first);
        assertEquals("请再次输入支付密码", text(setting, R.id.password_tip));
        ((EditText) setting.findViewById(R.id.password)).setText(second);
        if (first.equals(second)) {
            waitFor(setting::isFinishing);
        }
        return setting;
    }

    /**
     * Opens the profile screen with no extras and returns once its first profile request has
     * arrived and been answered.
     */
    private UserInfoActivity userInfo() throws Exception {
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        waitForRequests(USER_INFO, 1);
        return info;
    }

    /**
     * Takes (and removes) the intent the activity started last and checks its target class; if
     * nothing was started the intent is null and the getComponent call fails.
     */
    private static Intent next(Activity from, Class<?> to) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The intent the WeChat app starts WXEntryActivity with after an auth request (SDK 6.8 format). */
    private static Intent fromWeChat(String code) {
        // An auth response with ERR_OK and the given code; weChatIntent adds the content, SDK
        // level and checksum extras the SDK checks, and setClass aims the intent at
        // WXEntryActivity.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        return weChatIntent(resp, "weixin://sendresp?appid=YOUR_WECHAT_APP_ID", Build.SDK_INT)
                .setClass(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
    }
}
