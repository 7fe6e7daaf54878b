/*
 * Robolectric tests for the message centre, the feedback page, the about-us web page and the
 * deposit tip page. Each test starts with a cached token, opens a screen and clicks through it. It
 * then checks the request bodies the screen sent to the stub server (through api.last and body),
 * and the toasts, titles and views the screen shows. The message centre tests cover unread
 * markers, marking one message or all messages read, opening the page a message names, failed
 * answers, loading more pages, and reloading on resume.
 */
package com.zalvitro.qds.ridingmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.networkApi.RequestPath;
import com.zalvitro.qds.ridingmaster.ui.FeedBackActivity;
import com.zalvitro.qds.ridingmaster.ui.MessageCenterActivity;
import com.zalvitro.qds.ridingmaster.ui.MyWalletActivity;
import com.zalvitro.qds.ridingmaster.ui.ReduceDepositTipActivity;
import com.zalvitro.qds.ridingmaster.ui.WebViewActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class MessageTest extends AppTestBase {
    /**
     * These are the endpoint paths whose requests the tests answer and inspect.
     */
    private static final String LIST = "/user/v3.4/authApi/userNotificationList";
    private static final String READ = "/user/v3.4/authApi/notificationIsRead";
    private static final String FEEDBACK = "/sys/v1/authApi/add";

    /**
     * This runs before each test, so the token is set before any screen starts.
     */
    @Before
    public void login() {
        CacheLoginUtil.setToken("token-1");
    }

    @Test
    public void messageCentreListsMessagesMarksThemReadAndOpensTheNamedPage() throws Exception {
        MainActivity main = startToMain();
        main.findViewById(R.id.main_image_message_center).performClick();
        MessageCenterActivity messages = open(shadowOf(main).getNextStartedActivity(), MessageCenterActivity.class);
        RecyclerView rows = messages.findViewById(R.id.trans_action_detail_listview);
        // Rows load asynchronously; the default list answer holds two messages.
        waitFor(() -> rows.getChildCount() == 2);
        // The title shows the unread count from the answer, here 1.
        assertEquals("消息(1)", text(messages, R.id.center_title));
        assertEquals("押金退还", text(rows.getChildAt(0), R.id.item_title));
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.item_unread).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.item_unread).getVisibility());

        // Clicking the first row opens the wallet page named by that message, then posts a read
        // mark for its id, 7.
        rows.getChildAt(0).performClick();
        assertEquals(MyWalletActivity.class.getName(),
                shadowOf(messages).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> api.last(READ) != null);
        assertEquals("notificationId=7", body(READ));

        // The mark-all button posts id 0, which arrives after the earlier request, so the test
        // waits for that body.
        messages.findViewById(R.id.left_text).performClick();
        waitFor(() -> body(READ).equals("notificationId=0"));
    }

    @Test
    public void readMessagesHideMarkReadAndAMessageWithoutPageOpensNothing() throws Exception {
        // A single message that is already read and names no page; unreadNum 0 hides the mark-all
        // button.
        api.answer(LIST, "{\"success\":true,\"module\":{\"unreadNum\":0,\"userNotificationDtos\":[{\"notificationId\":8,"
                + "\"title\":\"活动\",\"isRead\":true,\"androidNotificationUrl\":\"\"}]}}");
        MessageCenterActivity messages = open(new Intent(), MessageCenterActivity.class);
        RecyclerView rows = messages.findViewById(R.id.trans_action_detail_listview);
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals(View.GONE, messages.findViewById(R.id.left_text).getVisibility());
        // The click still posts a read mark for id 8, but the empty page name starts no activity.
        rows.getChildAt(0).performClick();
        waitFor(() -> api.last(READ) != null);
        assertEquals("notificationId=8", body(READ));
        assertNull(shadowOf(messages).getNextStartedActivity());

        // A failed answer to the read mark is shown as a toast with its errorMessage.
        api.answer(READ, "{\"success\":false,\"errorMessage\":\"消息不存在\"}");
        rows.getChildAt(0).performClick();
        waitFor(() -> "消息不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void resumeReloadsFromPageOneAndMessagesOfNoScreenOpenNothing() throws Exception {
        // One message has no page field, and the other names a class that is not an activity;
        // clicking either starts nothing.
        api.answer(LIST, "{\"success\":true,\"module\":{\"unreadNum\":2,\"userNotificationDtos\":["
                + "{\"notificationId\":8,\"title\":\"活动\"},"
                + "{\"notificationId\":9,\"title\":\"公告\",\"androidNotificationUrl\":\"java.lang.String\"}]}}");
        ActivityController<MessageCenterActivity> controller = Robolectric.buildActivity(MessageCenterActivity.class).setup();
        MessageCenterActivity messages = controller.get();
        RecyclerView rows = messages.findViewById(R.id.trans_action_detail_listview);
        waitFor(() -> rows.getChildCount() == 2);
        rows.getChildAt(0).performClick();
        rows.getChildAt(1).performClick();
        assertNull(shadowOf(messages).getNextStartedActivity());

        // Dragging the refresh layout up 300 pixels loads the next page. The stub answers with the
        // same two messages, so the adapter holds 4.
        ChangeRecordsTest.drag(messages.findViewById(R.id.re_refresh), -300);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitFor(() -> rows.getAdapter().getItemCount() == 4);
        // Resuming reloads from page 1 and replaces the rows instead of appending: the third
        // request has page=1&rows=20, and the count drops from 4 to 2.
        controller.pause().resume();
        waitForRequests(LIST, 3);
        assertEquals("page=1&rows=20", body(LIST));
        assertEquals(2, rows.getAdapter().getItemCount());
        // A 404 on the next resume leaves the list with no rows.
        api.answer(LIST, 404, "");
        controller.pause().resume();
        waitForRequests(LIST, 4);
        assertEquals(0, rows.getChildCount());
    }

    @Test
    public void feedbackFromDrawerRefusesAnEmptyTextAndPostsAText() throws Exception {
        MainActivity main = startToMain();
        main.findViewById(R.id.btn_user_icon).performClick();
        main.findViewById(R.id.feedback).performClick();
        FeedBackActivity feedback = open(shadowOf(main).getNextStartedActivity(), FeedBackActivity.class);
        // Submitting with an empty text only shows a toast and sends no request.
        feedback.findViewById(R.id.submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertNull(api.last(FEEDBACK));

        api.answer(FEEDBACK, "{\"success\":false,\"errorMessage\":\"内容过长\"}");
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("  换电柜门打不开  ");
        feedback.findViewById(R.id.submit).performClick();
        // A failed answer shows its errorMessage and keeps the page open, so the same text can be
        // sent again.
        waitFor(() -> "内容过长".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedback.isFinishing());

        api.answer(FEEDBACK, "{\"success\":true}");
        feedback.findViewById(R.id.submit).performClick();
        // A success finishes the page and shows the thanks toast.
        waitFor(feedback::isFinishing);
        assertEquals("content=%E6%8D%A2%E7%94%B5%E6%9F%9C%E9%97%A8%E6%89%93%E4%B8%8D%E5%BC%80", body(FEEDBACK));
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutUsFromDrawerLoadsItsPageAndReduceDepositTipShowsItsTip() throws Exception {
        MainActivity main = startToMain();
        main.findViewById(R.id.btn_user_icon).performClick();
        main.findViewById(R.id.about_us).performClick();
        WebViewActivity about = open(shadowOf(main).getNextStartedActivity(), WebViewActivity.class);
        assertEquals("关于我们", text(about, R.id.center_title));
        // The WebView must load exactly the aboutUs URL from RequestPath.
        assertEquals(RequestPath.aboutUs, shadowOf((WebView) about.findViewById(R.id.webview)).getLastLoadedUrl());

        // The tip page is opened directly with an empty intent; its back button finishes it.
        ReduceDepositTipActivity tip = open(new Intent(), ReduceDepositTipActivity.class);
        assertEquals("温馨提示", text(tip, R.id.center_title));
        assertTrue(text(tip, R.id.tip_content).contains("从押金中扣除"));
        tip.findViewById(R.id.back).performClick();
        assertTrue(tip.isFinishing());
    }
}
