/*
 * Tests the battery-change record screens with a logged-in token and HTTP answers scripted through
 * the base's api mock. The main test opens the record list from the main screen. It checks the
 * form body the list posts on first load, after a date is picked, on pull-down refresh, on pull-up
 * paging and on resume. Finally, an error answer empties the list. openRecords and awaitRecords
 * note the request count before an action and wait until it grows, so each assertion reads the
 * answer to that action. Other tests cover empty and refused answers, plus the result screens
 * whose text comes from intent extras.
 */
package com.zalvitro.qds.ridingmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.ui.ChangeBatteryList2Activity;
import com.zalvitro.qds.ridingmaster.ui.ChangeBatteryListActivity;
import com.zalvitro.qds.ridingmaster.ui.ChangeFailActivity;
import com.zalvitro.qds.ridingmaster.ui.ChangeResultActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class ChangeRecordsTest extends AppTestBase {
    /**
     * Path the list screen posts to; count() and body() read requests on this path.
     */
    private static final String RECORDS = "/user/v3.3/authApi/getChangeBatteryRecord";

    @Before
    public void login() {
        // Runs before each test so the screens have a token when they send requests.
        CacheLoginUtil.setToken("token-1");
    }

    @Test
    public void recordsFilteredRefreshedAndPaged() throws Exception {
        MainActivity main = startToMain();
        main.findViewById(R.id.my_change_battery).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ChangeBatteryListActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric only records the started intent, so the test builds the activity itself from
        // that intent.
        ChangeBatteryListActivity records = openRecords(next);
        RecyclerView list = records.findViewById(R.id.change_battery_list);
        // The first load asks for page 1 of 20 rows with an empty date; the default answer fills
        // two rows and the totals.
        assertEquals("page=1&rows=20&date=", body(RECORDS));
        assertEquals(2, list.getChildCount());
        assertEquals("文一路站", text(list.getChildAt(0), R.id.item_site_name));
        assertEquals("换上电池:BT60200299", text(list.getChildAt(0), R.id.item_new_battery));
        assertEquals("费用：5.5", text(records, R.id.total_money));
        assertEquals("次数：3", text(records, R.id.total_time));

        records.findViewById(R.id.time).performClick();
        // Confirming the picker without changes sends today's date, formatted here with the same
        // pattern.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        awaitRecords(() -> picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
        assertEquals("page=1&rows=20&date=" + today, body(RECORDS));
        assertEquals(2, list.getChildCount());

        View refresh = records.findViewById(R.id.re_refresh);
        // A positive dy drags down and reloads page 1 with the date kept. The negative drag below
        // asks for page 2 and appends it, so the list grows from 2 to 4 rows.
        awaitRecords(() -> drag(refresh, 300));
        assertEquals("page=1&rows=20&date=" + today, body(RECORDS));
        assertEquals(2, list.getChildCount());
        awaitRecords(() -> drag(refresh, -300));
        assertEquals("page=2&rows=20&date=" + today, body(RECORDS));
        assertEquals(4, list.getChildCount());

        // Pausing and resuming reloads page 1 and resets the list to its 2 records.
        awaitRecords(() -> {
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(records);
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(records);
        });
        assertEquals("page=1&rows=20&date=" + today, body(RECORDS));
        assertEquals(2, list.getAdapter().getItemCount());
        // After a 404 answer, a refresh leaves the list with no rows.
        api.answer(RECORDS, 404, "");
        awaitRecords(() -> drag(refresh, 300));
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void recordsEmptyOrRefused() throws Exception {
        // A success answer with no module shows the no_data view.
        api.answer(RECORDS, "{\"success\":true}");
        ChangeBatteryListActivity empty = openRecords(new Intent());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_data).getVisibility());

        // Result code 40001 shows no_data without a toast, while 50000 below toasts its
        // errorMessage.
        api.answer(RECORDS, "{\"success\":false,\"resultCode\":\"40001\",\"errorMessage\":\"暂无记录\"}");
        ChangeBatteryListActivity none = openRecords(new Intent());
        assertEquals(View.VISIBLE, none.findViewById(R.id.no_data).getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());

        api.answer(RECORDS, "{\"success\":false,\"resultCode\":\"50000\",\"errorMessage\":\"服务繁忙\"}");
        openRecords(new Intent());
        assertEquals("服务繁忙", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherRecordScreensOpenWithTheirIntents() throws Exception {
        // The older list screen posts to its own path, so its answer is set separately.
        api.answer("/account/v1/authApi/getChangeBatteryRecord", "{\"success\":true,\"module\":{\"totalMoney\":\"3\","
                + "\"listSize\":1,\"list\":[{\"siteName\":\"文一路站\",\"changeFee\":\"3\"}]}}");
        ChangeBatteryList2Activity older = Robolectric.buildActivity(ChangeBatteryList2Activity.class).setup().get();
        waitForRequests("/account/v1/authApi/getChangeBatteryRecord", 1);
        RecyclerView list = older.findViewById(R.id.change_battery_list);
        assertEquals(1, list.getChildCount());
        assertEquals("3元", text(list.getChildAt(0), R.id.item_change_fee));
        api.answer("/account/v1/authApi/getChangeBatteryRecord", 404, "");
        // This path is not RECORDS, so awaitRecords cannot be used. The 1 s idle lets the refresh
        // fire, then the test waits for the second request on this path.
        drag(older.findViewById(R.id.re_refresh), 300);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitForRequests("/account/v1/authApi/getChangeBatteryRecord", 2);
        assertEquals(0, list.getChildCount());

        // With havaOrder false, linear_tip is hidden. With a changefee extra, the screen shows the
        // success text with the fee written as the double 3.0.
        ChangeFailActivity failed = Robolectric.buildActivity(ChangeFailActivity.class,
                new Intent().putExtra("havaOrder", false)).setup().get();
        assertEquals("换电失败", text(failed, R.id.result_tip));
        assertEquals(View.GONE, failed.findViewById(R.id.linear_tip).getVisibility());
        ChangeFailActivity paid = Robolectric.buildActivity(ChangeFailActivity.class,
                new Intent().putExtra("changefee", 3.0)).setup().get();
        assertEquals("换电成功", text(paid, R.id.result_tip));
        assertEquals("本次成功支付3.0元，已从余额中扣除", text(paid, R.id.content_tip));

        // With useCoupon set, the content tip reports the coupon instead of a balance payment.
        ChangeResultActivity coupon = Robolectric.buildActivity(ChangeResultActivity.class,
                new Intent().putExtra("changefee", 2.5).putExtra("useCoupon", true)).setup().get();
        assertEquals("本次已用1张换电券抵扣", text(coupon, R.id.content_tip));
    }

    private ChangeBatteryListActivity openRecords(Intent intent) throws Exception {
        // The count is taken before setup() because building the screen starts the request itself.
        int before = count(RECORDS);
        ChangeBatteryListActivity records = Robolectric.buildActivity(ChangeBatteryListActivity.class, intent).setup().get();
        waitFor(() -> count(RECORDS) > before);
        // Idles after the request so the screen can apply the answer before the caller asserts.
        idle();
        return records;
    }

    /** Does what the user does, lets the 1 s refresh delay pass and waits for the records answer. */
    private void awaitRecords(Runnable action) throws Exception {
        // The count is taken before the action runs, so a request the action starts at once is
        // still counted.
        int before = count(RECORDS);
        action.run();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitFor(() -> count(RECORDS) > before);
        idle();
    }

    /**
     * Synthesizes one drag gesture: a down event, four moves of dy/4 spaced 20 ms apart, and an up
     * event at 100 ms. A downward drag starts a quarter of the way down the view and an upward
     * drag starts three quarters down. For example, with height 800 and dy 300, y starts at 200,
     * moves through 275, 350, 425 and 500, and lifts at 500.
     */
    static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = dy > 0 ? view.getHeight() / 4f : view.getHeight() * 3 / 4f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
