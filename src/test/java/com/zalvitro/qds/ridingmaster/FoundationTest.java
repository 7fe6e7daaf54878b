/*
 * Checks the app's shared plumbing: first-open and login caching, the OkGo callbacks that show
 * dialogs and react to failures, and the JSON converter that unwraps server envelopes. Network
 * tests register answers on the base class's stub API with api.answer and build URLs with api.url.
 * Because OkGo delivers results asynchronously, callbacks append to a list and waitForCalls blocks
 * until enough entries arrive. The offline test removes the active network so failures go down the
 * no-network path. The converter test needs no server and feeds hand-built OkHttp responses.
 */
package com.zalvitro.qds.ridingmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.callback.BlankCallBack;
import com.zalvitro.qds.ridingmaster.callback.JsonConvert;
import com.zalvitro.qds.ridingmaster.callback.StringDialogCallback;
import com.zalvitro.qds.ridingmaster.model.LzyResponse;
import com.zalvitro.qds.ridingmaster.ui.LoginActivity;
import com.zalvitro.qds.ridingmaster.ui.NoNetWorkActivity;
import com.zalvitro.qds.ridingmaster.ui.UserInfoActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FoundationTest extends AppTestBase {

    @Test
    public void firstOpenShowsGuideOnceAndLoginFollowsTheCachedToken() throws Exception {
        // A fresh install counts as first open, and reaching the main screen clears the flag.
        assertTrue(CacheLoginUtil.isFirstOpen());
        MainActivity main = startToMain();
        assertFalse(CacheLoginUtil.isFirstOpen());

        main.findViewById(R.id.header_relative).performClick();
        // Without a token, tapping the header leads to login.
        assertEquals(LoginActivity.class.getName(), nextStarted(main));

        // With a phone and token cached, the same tap opens the user info screen.
        CacheLoginUtil.setPhone("13800000000");
        CacheLoginUtil.setToken("token-1");
        main.findViewById(R.id.header_relative).performClick();
        assertEquals(UserInfoActivity.class.getName(), nextStarted(main));

        // The environment setting is read before logout and must survive it, while the token and
        // login state are cleared.
        String environment = CacheLoginUtil.getEnvironment();
        CacheLoginUtil.loginOut(main);
        idle();
        assertFalse(CacheLoginUtil.isLogin());
        assertNull(CacheLoginUtil.getToken());
        assertEquals(environment, CacheLoginUtil.getEnvironment());
        main.findViewById(R.id.header_relative).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main));

        // After logout the main screen must still be reachable, now that first open is past.
        startToMain();
    }

    @Test
    public void requestsReachOnSuccessOrOnErrorAndTheDialogComesAndGoes() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A 201 status shows that callbacks receive the real response code, not a fixed 200.
        api.answer("/ok", 201, "{\"success\":true}");
        api.answer("/broken", 500, "oops");
        final List<String> calls = new ArrayList<>();

        OkGo.<String>post(api.url("/ok")).params("a", "1").execute(new BlankCallBack(activity) {
            @Override
            public void onSuccess(Response<String> response) {
                calls.add("blank " + response.code() + " " + response.body());
            }
        });
        OkGo.<String>post(api.url("/ok")).execute(new StringDialogCallback(activity) {
            @Override
            public void onSuccess(Response<String> response) {
                // Records whether the progress dialog is still up while onSuccess runs; afterwards
                // it must be dismissed.
                calls.add("dialog " + response.code() + " " + response.body()
                        + " showing=" + ShadowDialog.getLatestDialog().isShowing());
            }
        });
        waitForCalls(calls, 2);
        assertTrue(calls.contains("blank 201 {\"success\":true}"));
        assertTrue(calls.contains("dialog 201 {\"success\":true} showing=true"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(dialog.isShowing());

        calls.clear();
        // A 500 goes to onError. super.onError runs first, so the base handling shows the network
        // toast and dismisses the dialog. With a network present, no extra screen is opened.
        OkGo.<String>post(api.url("/broken")).execute(new StringDialogCallback(activity) {
            @Override
            public void onSuccess(Response<String> response) {
                calls.add("success");
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                calls.add("error " + response.code());
            }
        });
        waitForCalls(calls, 1);
        assertEquals("[error 500]", calls.toString());
        assertEquals("当前网络不畅，请稍后再试哦", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void offlineFailureOpensNoNetworkScreenOnceThenOnlyToasts() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        api.answer("/down", 500, "");
        final List<String> calls = new ArrayList<>();

        // Two identical failing requests. The first opens the no-network screen, the second only
        // toasts. The loop index doubles as the number of callbacks to wait for.
        for (int i = 1; i <= 2; i++) {
            OkGo.<String>post(api.url("/down")).execute(new BlankCallBack(activity) {
                @Override
                public void onSuccess(Response<String> response) {
                    calls.add("success");
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    calls.add("error");
                }
            });
            waitForCalls(calls, i);
            if (i == 1) {
                assertEquals(NoNetWorkActivity.class.getName(), nextStarted(activity));
            } else {
                assertNull(shadowOf(activity).getNextStartedActivity());
                assertEquals(activity.getString(R.string.not_hava_network), ShadowToast.getTextOfLatestToast());
            }
        }
        assertEquals("[error, error]", calls.toString());
    }

    @Test
    public void jsonConvertUnwrapsCode200AndThrowsOnOtherCodes() throws Throwable {
        // The anonymous TypeToken subclass keeps the full generic type, so the nested map inside
        // data is parsed.
        JsonConvert<LzyResponse<Map<String, String>>> convert =
                new JsonConvert<>(new TypeToken<LzyResponse<Map<String, String>>>() {
                }.getType());
        LzyResponse<Map<String, String>> ok = convert.convertResponse(
                json("{\"code\":200,\"msg\":\"ok\",\"data\":{\"name\":\"滨江换电站\"}}"));
        assertEquals(200, ok.code);
        assertEquals("滨江换电站", ok.data.get("name"));

        // A 401 envelope must throw IllegalStateException whose message carries both the code and
        // the msg text.
        try {
            convert.convertResponse(json("{\"code\":401,\"msg\":\"登录失效\",\"data\":null}"));
            fail("a code other than 200 must throw");
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("401") && e.getMessage().contains("登录失效"));
        }
    }

    private static okhttp3.Response json(String body) {
        // Builds a 200 HTTP response, so only the code inside the JSON body decides the outcome.
        // OkHttp's builder needs the request and protocol set.
        return new okhttp3.Response.Builder()
                .request(new Request.Builder().url("http://localhost/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), body))
                .build();
    }

    private static String nextStarted(Activity activity) {
        // Each call consumes the recorded intent, so successive calls see successive starts.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static void waitForCalls(final List<String> calls, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Uses at least rather than equal, so an extra callback does not leave the wait
                // hanging.
                return calls.size() >= count;
            }
        });
    }
}
