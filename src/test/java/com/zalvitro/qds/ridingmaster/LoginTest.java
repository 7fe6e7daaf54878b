/*
 * Exercises the SMS-code login screen under Robolectric. The first test goes from the main
 * screen's drawer to the login screen, sends a code, logs in, checks the cached session, opens a
 * fresh main screen that shows the user, and ends back at login when a later request answers 401.
 * The second test enters invalid phone numbers and codes and checks that nothing is sent and
 * nothing is cached. Answers are set with api.answer before the action that fetches them, requests
 * are read back through api.last and api.requests, and login state is read from CacheLoginUtil.
 */
package com.zalvitro.qds.ridingmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.ui.LoginActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {
    /**
     * Request paths, used both to look up recorded requests and to set canned answers.
     */
    private static final String SMS = "/sms/v1/sendSmsCode";
    private static final String LOGIN = "/user/v3.3/login";
    private static final String USER = "/user/v3.3/authApi/userMessage";

    @Test
    public void loginBySmsCodeFromDrawerThenExpiredLoginReturnsToLogin() throws Exception {
        MainActivity main = startToMain();
        main.findViewById(R.id.btn_user_icon).performClick();
        // Tapping the header opens the login screen; its intent is reused at 42 so the login
        // activity starts the way the app would start it.
        main.findViewById(R.id.header_relative).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.mobile_code)).setText("13912345678");
        login.findViewById(R.id.send_message1).performClick();
        // The request is sent off the main thread, so the test first waits for the send request to
        // be recorded and then idles so the screen can handle the answer.
        waitFor(() -> api.last(SMS) != null);
        idle();
        assertEquals("mobile=13912345678", api.last(SMS).getBody().readUtf8());
        // Right after sending, the label reads 59s and the send button is hidden. Idling the main
        // looper for 60 seconds at 50 must bring the button back.
        assertEquals("59s", ((TextView) login.findViewById(R.id.send_message2)).getText().toString());
        assertEquals(View.INVISIBLE, login.findViewById(R.id.send_message1).getVisibility());
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, login.findViewById(R.id.send_message1).getVisibility());

        ((EditText) login.findViewById(R.id.verify_code)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        waitFor(() -> api.last(LOGIN) != null);
        idle();
        assertEquals("mobile=13912345678&smsCode=123456", api.last(LOGIN).getBody().readUtf8());
        // A successful login stores the token, phone and id from the login answer, so the later
        // user request can carry the token.
        assertEquals("token-login", CacheLoginUtil.getToken());
        assertEquals("13912345678", CacheLoginUtil.getPhone());
        assertEquals(7, CacheLoginUtil.getId());
        // At least one log line under this tag must start with this prefix; the check looks at the
        // prefix only.
        assertTrue(ShadowLog.getLogsForTag("lmq").stream().anyMatch(l -> l.msg.startsWith("失败")));
        Intent back = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The login screen starts MainActivity and finishes itself. The captured intent is used to
        // build the next main screen.
        assertTrue(login.isFinishing());

        // The answer is set before the new main screen starts, because its creation sends the user
        // request.
        api.answer(USER, "{\"success\":true,\"module\":{\"mobile\":\"13912345678\",\"confirmStatus\":1}}");
        // Counting requests first makes the wait at 69 need a new request rather than the user
        // request recorded earlier.
        int before = api.requests.size();
        MainActivity mainAgain = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        waitFor(() -> api.requests.size() > before && api.last(USER) != null);
        idle();
        assertEquals("token-login", api.last(USER).getHeader("token"));
        assertEquals("13912345678", ((TextView) mainAgain.findViewById(R.id.user_name)).getText().toString());

        // A 401 on the site list is meant to end the session. The relocate click plus a simulated
        // GPS fix at 30.22, 120.20 is what sends that request.
        api.answer("/rider/v3/site/list", 401, "{\"success\":false,\"errorMessage\":\"token expired\"}");
        int sent = api.requests.size();
        mainAgain.findViewById(R.id.imv_location_refresh).performClick();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.22);
        fix.setLongitude(120.20);
        shadowOf((LocationManager) mainAgain.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Waits until a new request is recorded and the session has been cleared. After that, the
        // phone is gone, a toast is shown, and the next started screen is login.
        waitFor(() -> api.requests.size() > sent && !CacheLoginUtil.isLogin());
        idle();
        assertNull(CacheLoginUtil.getPhone());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(mainAgain).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyOrMalformedPhoneOrCodeIsRefused() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText mobile = login.findViewById(R.id.mobile_code);
        EditText code = login.findViewById(R.id.verify_code);
        // Three bad numbers are tried: empty, ten digits, and eleven digits that start with 0.
        // Each must be refused by both the send button and the login button.
        for (String bad : new String[]{"", "1380000000", "03800000000"}) {
            mobile.setText(bad);
            login.findViewById(R.id.send_message1).performClick();
            assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
            // The code field has not been filled yet, and still the phone message is shown. So the
            // phone is checked before the code.
            login.findViewById(R.id.login_btn).performClick();
            assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        }
        mobile.setText("13800000000");
        // With a valid eleven-digit phone, an empty code and a five-digit code each give the code
        // message.
        for (String bad : new String[]{"", "12345"}) {
            code.setText(bad);
            login.findViewById(R.id.login_btn).performClick();
            assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        }
        // Idling first lets any queued work run, so the null checks that follow show that no
        // request was ever made.
        idle();
        assertNull(api.last(SMS));
        assertNull(api.last(LOGIN));
        assertFalse(CacheLoginUtil.isLogin());
    }
}
