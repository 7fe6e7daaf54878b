/*
 * Drives the main screen under Robolectric to check its map, drawer, order-state prompts, version
 * check and back handling. Simulated GPS fixes trigger the station request, and markers are read
 * from the AMap to check their icons, popups and the route marks. The user-message answer is
 * swapped to put the screen into each order state. Most checks look at recorded request bodies,
 * toasts, popups and the next started intent. Helpers at the end start the screen with its startup
 * intents drained, refresh the user state, tap a marker, move the fix, and make a map package
 * appear installed.
 */
package com.zalvitro.qds.ridingmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.zalvitro.qds.ridingmaster.bean.StationListsBean;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.networkApi.RequestPath;
import com.zalvitro.qds.ridingmaster.ui.ChangeBatteryListActivity;
import com.zalvitro.qds.ridingmaster.ui.ChangeChooseActivity;
import com.zalvitro.qds.ridingmaster.ui.ControlSomeActivity;
import com.zalvitro.qds.ridingmaster.ui.FeedBackActivity;
import com.zalvitro.qds.ridingmaster.ui.LoginActivity;
import com.zalvitro.qds.ridingmaster.ui.MessageCenterActivity;
import com.zalvitro.qds.ridingmaster.ui.MyCouponActivity;
import com.zalvitro.qds.ridingmaster.ui.MyWalletActivity;
import com.zalvitro.qds.ridingmaster.ui.OrderListActivity;
import com.zalvitro.qds.ridingmaster.ui.PayOnSuccessActivity;
import com.zalvitro.qds.ridingmaster.ui.RentApplyFor3Activity;
import com.zalvitro.qds.ridingmaster.ui.UserInfoActivity;
import com.zalvitro.qds.ridingmaster.ui.VerifyRealName2Activity;
import com.zalvitro.qds.ridingmaster.ui.WebViewActivity;

import java.util.List;

import q.rorbin.badgeview.QBadgeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTestBase {
    /**
     * Paths used both to set canned answers and to find recorded requests by path.
     */
    private static final String USER = "/user/v3.3/authApi/userMessage";
    private static final String SITES = "/rider/v3/site/list";
    private static final String VERSION = "/appVersion/v1/lastAppVersion";
    private static final String RENT_NUM = "/order/v3.3/authApi/judgeProductOrderNum";

    @Test
    public void stationsLoadAtTheFixAndRelocateLoadsAgain() throws Exception {
        MainActivity main = main();
        // The first fix is 30.22, 120.20. The body puts longitude first and prints 120.20 as
        // 120.2, followed by an empty searchName.
        assertEquals("longitude=120.2&latitude=30.22&searchName=", body(SITES));
        List<Marker> markers = markers(main);
        assertEquals(2, markers.size());
        // Marker order follows the station list: index 0 has the normal icon and index 1 the
        // paused icon. Later tests rely on this order.
        assertEquals(R.drawable.icon_home_car_normal, icon(markers.get(0)));
        assertEquals(R.drawable.icon_home_car_pause, icon(markers.get(1)));

        // The single-station answer is set before relocating, so the request sent for the new fix
        // gets it.
        api.answer(SITES, "{\"success\":true,\"module\":[{\"siteName\":\"城站换电站\",\"state\":\"1\","
                + "\"latitude\":\"30.2500\",\"longitude\":\"120.1600\"}]}");
        main.findViewById(R.id.imv_location_refresh).performClick();
        moveTo(30.25, 120.15);
        // Waits on the body instead of the count, so the check follows the request for the moved
        // fix at 30.25.
        waitFor(() -> body(SITES).contains("latitude=30.25"));
        idle();
        assertEquals("longitude=120.15&latitude=30.25&searchName=", body(SITES));
        // The newest marker carries its station bean as the marker object, and the site name is
        // read from that bean.
        Marker added = markers(main).get(markers(main).size() - 1);
        assertEquals("城站换电站", ((StationListsBean.ModuleBean) added.getObject()).getSiteName());
    }

    @Test
    public void failedStationLoadShowsTheMessageAndTheNextFixRetries() throws Exception {
        // An answer with success false shows its errorMessage as a toast and adds no markers.
        api.answer(SITES, "{\"success\":false,\"errorMessage\":\"站点服务异常\"}");
        MainActivity main = main();
        assertEquals("站点服务异常", ShadowToast.getTextOfLatestToast());
        assertTrue(markers(main).isEmpty());
        moveTo(30.23, 120.2);
        // A second fix must send the site request again. Two recorded requests means the failure
        // did not stop later loads.
        waitFor(() -> count(SITES) == 2);
    }

    @Test
    public void tappingAMarkerShowsTheStationAndRideRouteAndNavigatesToIt() throws Exception {
        MainActivity main = main();
        Marker station = markers(main).get(0);
        tap(main, station);

        // The popup shows the station's name, address, distance and counts, each with a prefix.
        // The close tip stays hidden because this station is open.
        View pop = latestPopup().getContentView();
        assertEquals("滨江换电站", text(pop, R.id.station_name));
        assertEquals("滨江路1号", text(pop, R.id.station_address));
        assertEquals("350m", text(pop, R.id.station_distance));
        assertEquals("车辆3", text(pop, R.id.car_number));
        assertEquals("电池8", text(pop, R.id.battery_number));
        assertEquals("可还电池4", text(pop, R.id.can_return));
        assertEquals(View.GONE, pop.findViewById(R.id.close_tip).getVisibility());
        // The tapped marker switches to the selected icon. An end marker is placed on it, and a
        // start marker is placed at the current fix latitude 30.22.
        assertEquals(R.drawable.icon_home_car_selected, icon(station));
        Marker end = markerWithIcon(main, R.drawable.amap_end);
        assertEquals(station.getPosition(), end.getPosition());
        assertEquals(30.22, markerWithIcon(main, R.drawable.amap_start).getPosition().latitude, 1e-9);

        // Only once this package appears installed does the navigation button start an intent with
        // the androidamap scheme.
        installApp("com.autonavi.minimap");
        pop.findViewById(R.id.navi_button).performClick();
        idle();
        Intent navigation = shadowOf(main).getNextStartedActivity();
        assertEquals("androidamap", navigation.getScheme());
        String uri = navigation.getDataString();
        // The destination is sent as dlat and dlon, and as a name made of both coordinates with
        // six decimals.
        assertTrue(uri, uri.contains("dlat=30.21&dlon=120.21&dname=30.210000,120.210000"));
    }

    @Test
    public void anotherStationResetsTheFirstAndNavigationFallsBackToBaiduOrAToast() throws Exception {
        MainActivity main = main();
        Marker open = markers(main).get(0);
        Marker closed = markers(main).get(1);
        // Tapping a second station resets the first to the normal icon. Only one end marker
        // remains, so the route is replaced rather than added.
        tap(main, open);
        tap(main, closed);
        View pop = latestPopup().getContentView();
        assertEquals(View.VISIBLE, pop.findViewById(R.id.close_tip).getVisibility());
        // For a closed station, the address line is replaced by a notice and the close tip is
        // visible.
        assertEquals("该站点暂停营业", text(pop, R.id.station_address));
        assertEquals(R.drawable.icon_home_car_normal, icon(open));
        assertEquals(R.drawable.icon_home_car_selected, icon(closed));
        assertEquals(1, countIcon(main, R.drawable.amap_end));

        // With no map package installed, nothing is started and a toast is shown instead.
        pop.findViewById(R.id.navi_button).performClick();
        idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("未安装地图应用，无法导航", ShadowToast.getTextOfLatestToast());
        // A failed geocode search gives the no-route toast.
        failGeocode(main.geocodeSearch);
        assertEquals("未找到骑行路线", ShadowToast.getTextOfLatestToast());

        // With only this package installed, navigation targets it, with the destination as
        // latitude,longitude to six decimals.
        installApp("com.baidu.BaiduMap");
        pop.findViewById(R.id.navi_button).performClick();
        idle();
        Intent baidu = shadowOf(main).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", baidu.getPackage());
        assertTrue(baidu.getDataString().contains("destination=30.230000,120.190000"));
    }

    @Test
    public void drawerWhenLoggedIn() throws Exception {
        // The token and phone are stored before start, so the user request carries the token and
        // the drawer shows the phone.
        CacheLoginUtil.setToken("token-1");
        CacheLoginUtil.setPhone("13800000000");
        MainActivity main = main();
        assertEquals("token-1", api.last(USER).getHeader("token"));
        main.findViewById(R.id.btn_user_icon).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_drawer).getVisibility());
        assertEquals("13800000000", text(main, R.id.user_name));
        assertEquals(View.VISIBLE, main.findViewById(R.id.user_login_state).getVisibility());
        // The unread badge is found as a sibling of the message-center icon; see badge.
        assertEquals(2, badge(main).getBadgeNumber());

        assertStarts(main, R.id.header_relative, UserInfoActivity.class);
        assertStarts(main, R.id.my_coupon, MyCouponActivity.class);
        assertStarts(main, R.id.my_change_battery, ChangeBatteryListActivity.class);
        assertStarts(main, R.id.feedback, FeedBackActivity.class);
        assertStarts(main, R.id.main_image_message_center, MessageCenterActivity.class);
        // The about entry opens the web screen. The test builds that screen from the intent and
        // checks the loaded URL and the title.
        Intent about = assertStarts(main, R.id.about_us, WebViewActivity.class);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, about).setup().get();
        assertEquals(RequestPath.aboutUs, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("关于我们", text(web, R.id.center_title));
        assertStarts(main, R.id.my_wallet, MyWalletActivity.class);
        // By the end of these clicks, the drawer is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.id_drawer).getVisibility());

        main.findViewById(R.id.phone_service).performClick();
        // The phone entry opens an action sheet; its first item is the service number, and tapping
        // it starts ACTION_DIAL with a tel: URI.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        ViewGroup items = sheet.findViewById(R.id.action_sheet_items);
        assertEquals("4001234567", ((TextView) items.getChildAt(0)).getText().toString());
        items.getChildAt(0).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
    }

    @Test
    public void drawerWhenLoggedOutLeadsToLogin() throws Exception {
        // A 401 on the user request leaves the screen logged out. The drawer then shows the login
        // text and hides the state line.
        api.answer(USER, 401, "{\"success\":false,\"errorMessage\":\"请先登录\"}");
        MainActivity main = main();
        waitFor(() -> api.last(USER) != null);
        idle();
        main.findViewById(R.id.btn_user_icon).performClick();
        assertEquals("登录/注册", text(main, R.id.user_name));
        assertEquals(View.GONE, main.findViewById(R.id.user_login_state).getVisibility());
        // Each of these entries, including the order-state and rent buttons, starts the login
        // screen while logged out.
        for (int id : new int[]{R.id.header_relative, R.id.my_wallet, R.id.my_coupon, R.id.my_change_battery,
                R.id.feedback, R.id.about_us, R.id.user_state, R.id.imv_scan_rent}) {
            assertStarts(main, id, LoginActivity.class);
        }
    }

    @Test
    public void scanButtonsFollowTheOrderState() throws Exception {
        MainActivity main = main();
        // The top toolbar stays hidden in the default user state.
        assertEquals(View.GONE, main.findViewById(R.id.top_toolbar).getVisibility());
        main.findViewById(R.id.imv_scan_change).performClick();
        assertEquals("还未租赁，暂无订单信息", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.imv_scan_rent).performClick();
        // The rent button opens a chooser popup. Its battery option posts equipSort=BATTERY, then
        // starts the rent screen with the "battery" extra.
        latestPopup().getContentView().findViewById(R.id.go_pay_battery).performClick();
        waitFor(() -> api.last(RENT_NUM) != null);
        idle();
        assertEquals("equipSort=BATTERY", body(RENT_NUM));
        Intent rent = shadowOf(main).getNextStartedActivity();
        assertEquals(RentApplyFor3Activity.class.getName(), rent.getComponent().getClassName());
        assertEquals("battery", rent.getStringExtra("RentApplyFor3Activity"));

        // With orderStatus 1, the change button starts the choose screen, and
        // exchangeBlueToothStatus is passed on as the canOpenBlue extra.
        userState(main, "\"confirmStatus\":1,\"orderStatus\":1,\"exchangeBlueToothStatus\":\"1\"");
        Intent change = assertStarts(main, R.id.imv_scan_change, ChangeChooseActivity.class);
        assertEquals("1", change.getStringExtra("canOpenBlue"));
        assertStarts(main, R.id.user_state, OrderListActivity.class);
    }

    @Test
    public void eachOrderStateLeadsToItsScreen() throws Exception {
        MainActivity main = main();
        // confirmStatus 0 shows the toolbar with a prompt whose button leads to the real-name
        // screen.
        userState(main, "\"confirmStatus\":0");
        assertEquals(View.VISIBLE, main.findViewById(R.id.top_toolbar).getVisibility());
        assertEquals("您还未完成实名认证，认证后才能租用", text(main, R.id.top_tool_bar_text));
        assertStarts(main, R.id.top_tool_bar_button, VerifyRealName2Activity.class);

        // An overdue order makes the toolbar lead to the order list. Its overDueNum of -3 is shown
        // in the popup title at 503 as 3 days.
        userState(main, "\"confirmStatus\":1,\"overDueStatus\":1,\"overDueNum\":-3,\"orderStatus\":1");
        assertEquals("超过使用时间，请尽快续租~", text(main, R.id.top_tool_bar_text));
        assertStarts(main, R.id.top_tool_bar_button, OrderListActivity.class);
        for (int id : new int[]{R.id.imv_scan_change, R.id.imv_menu, R.id.imv_scan_rent}) {
            main.findViewById(id).performClick();
            // For the rent button, the chooser popup appears first, and its vehicle option is what
            // brings up the overdue popup.
            if (id == R.id.imv_scan_rent) {
                latestPopup().getContentView().findViewById(R.id.go_pay_mobile).performClick();
            }
            View due = latestPopup().getContentView();
            assertEquals("您有一个逾期3天的订单", text(due, R.id.title));
            due.findViewById(R.id.sure).performClick();
            assertEquals(OrderListActivity.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            // Confirming the overdue popup starts the order list and dismisses the popup.
            assertFalse(latestPopup().isShowing());
        }

        // type 1 sets batteryReceiveStatus and type 2 sets vehicleReceiveStatus. Each makes the
        // toolbar, the change button and the rent chooser start the pay-success screen with that
        // type.
        for (int type = 1; type <= 2; type++) {
            userState(main, "\"confirmStatus\":1,\"orderStatus\":1,"
                    + (type == 1 ? "\"batteryReceiveStatus\":1" : "\"vehicleReceiveStatus\":1"));
            assertEquals(type == 1 ? "您还有电池未领取，快去附近站点领取吧！" : "您还有车辆未领取，快去附近站点领取吧！",
                    text(main, R.id.top_tool_bar_text));
            assertEquals(type, assertStarts(main, R.id.top_tool_bar_button, PayOnSuccessActivity.class).getIntExtra("type", 0));
            assertEquals(type, assertStarts(main, R.id.imv_scan_change, PayOnSuccessActivity.class).getIntExtra("type", 0));
            main.findViewById(R.id.imv_scan_rent).performClick();
            // Even for type 2, the battery option of the chooser passes the unreceived type, not a
            // battery-only value.
            latestPopup().getContentView().findViewById(R.id.go_pay_battery).performClick();
            assertEquals(type, shadowOf(main).getNextStartedActivity().getIntExtra("type", 0));
        }

        // Both values of batteryOrderStatus start the control screen; only false also shows the
        // no-battery toast at 526.
        userState(main, "\"confirmStatus\":1,\"batteryOrderStatus\":true");
        assertStarts(main, R.id.imv_menu, ControlSomeActivity.class);
        userState(main, "\"confirmStatus\":1,\"batteryOrderStatus\":false");
        assertStarts(main, R.id.imv_menu, ControlSomeActivity.class);
        assertEquals("还未租赁电池~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rentRefusedAtTheLimitAndExpiredLoginGoesToLogin() throws Exception {
        MainActivity main = main();
        // A module of true means the rent limit is reached. The vehicle option posts
        // equipSort=VEHICLE and shows the limit toast.
        api.answer(RENT_NUM, "{\"success\":true,\"module\":true}");
        main.findViewById(R.id.imv_scan_rent).performClick();
        latestPopup().getContentView().findViewById(R.id.go_pay_mobile).performClick();
        waitFor(() -> api.last(RENT_NUM) != null);
        idle();
        assertEquals("equipSort=VEHICLE", body(RENT_NUM));
        assertEquals("可租车数量已达上限~", ShadowToast.getTextOfLatestToast());

        // The second rent check answers 401, which must clear the session and start the login
        // screen.
        api.answer(RENT_NUM, 401, "{\"success\":false,\"errorMessage\":\"登录失效\"}");
        CacheLoginUtil.setToken("old");
        main.findViewById(R.id.imv_scan_rent).performClick();
        latestPopup().getContentView().findViewById(R.id.go_pay_battery).performClick();
        waitFor(() -> count(RENT_NUM) == 2);
        idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(CacheLoginUtil.isLogin());
    }

    @Test
    public void newerVersionShowsUpdatePopupAndDownloads() throws Exception {
        api.answer(VERSION, "{\"success\":true,\"module\":{\"versionCode\":\"2\",\"isUpdate\":0,"
                + "\"downloadUrl\":\"" + api.url("/apk/ridingMaster.apk") + "\",\"description\":\"修复问题\"}}");
        api.answer("/apk/ridingMaster.apk", "APK");
        // Installs are allowed before start, so accepting the update installs right after the
        // download.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        MainActivity main = main();
        waitFor(() -> api.last(VERSION) != null);
        idle();

        // Version "2" with isUpdate 0 shows an optional popup with the description. Accepting
        // closes it and downloads from downloadUrl.
        PopupWindow update = latestPopup();
        assertTrue(update.isShowing());
        assertEquals("修复问题", text(update.getContentView(), R.id.content));
        update.getContentView().findViewById(R.id.sure).performClick();
        assertFalse(update.isShowing());
        // A one-slot array holds the intent because the lambda cannot assign a local variable.
        Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertTrue(install[0].getDataString().endsWith("ridingMaster.apk"));
    }

    @Test
    public void equalVersionShowsNothingForcedUpdateDownloadsRefusedInstallDoesNot() throws Exception {
        MainActivity main = main();
        waitFor(() -> api.last(VERSION) != null);
        idle();
        // The default version answer shows no popup.
        assertNull(latestPopup());

        api.answer(VERSION, "{\"success\":true,\"module\":{\"versionCode\":\"3\",\"isUpdate\":1,"
                + "\"downloadUrl\":\"" + api.url("/apk/forced.apk") + "\",\"description\":\"必须更新\"}}");
        // A new main screen is started for each answer, because the version check runs at start.
        main = main();
        waitFor(() -> latestPopup() != null);
        View pop = latestPopup().getContentView();
        // isUpdate 1 hides the cancel button. Accepting keeps the popup and replaces its text with
        // a progress message while the download is requested.
        assertEquals(View.GONE, pop.findViewById(R.id.cancel).getVisibility());
        pop.findViewById(R.id.sure).performClick();
        assertEquals("正在更新请稍后...", text(pop, R.id.content));
        waitFor(() -> api.last("/apk/forced.apk") != null);

        api.answer(VERSION, "{\"success\":true,\"module\":{\"versionCode\":\"2\",\"isUpdate\":0,"
                + "\"downloadUrl\":\"" + api.url("/apk/optional.apk") + "\",\"description\":\"可选更新\"}}");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
        main = main();
        // Waits on the text, because latestPopup may still return the forced popup from the
        // previous screen.
        waitFor(() -> "可选更新".equals(text(latestPopup().getContentView(), R.id.content)));
        latestPopup().getContentView().findViewById(R.id.sure).performClick();
        // With installs refused, accepting opens the unknown-sources settings first. A canceled
        // result toasts and downloads nothing; a result of OK after allowing starts the download.
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals("请允许安装最新的安装包，否则可能无法使用~", ShadowToast.getTextOfLatestToast());
        assertNull(api.last("/apk/optional.apk"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
        waitFor(() -> api.last("/apk/optional.apk") != null);
    }

    @Test
    public void backClosesTheDrawerThenAsksToPressAgain() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.btn_user_icon).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_drawer).getVisibility());

        // The first back press only closes the open drawer and shows no exit toast. The second
        // shows the toast and leaves the activity running.
        main.onBackPressed();
        assertEquals(View.GONE, main.findViewById(R.id.id_drawer).getVisibility());
        assertFalse("再按一次退出程序".equals(ShadowToast.getTextOfLatestToast()));

        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    /** The main screen from the start, with the intents it started on its own (Bluetooth prompt) taken. */
    private MainActivity main() throws Exception {
        MainActivity main = startToMain();
        // Takes started intents until none are left, so later getNextStartedActivity calls see
        // only what the test triggers.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        return main;
    }

    /** Answers userMessage with this order state and refreshes it the way the relocate button does. */
    private void userState(MainActivity main, String module) throws Exception {
        // The phone is always included, and the given fields are appended inside the module
        // object.
        api.answer(USER, "{\"success\":true,\"module\":{\"mobile\":\"13800000000\"," + module + "}}");
        // The count is taken first, so the wait needs the user request sent by this refresh and
        // not an earlier one.
        int before = count(USER);
        main.findViewById(R.id.imv_location_refresh).performClick();
        waitFor(() -> count(USER) > before);
        idle();
    }

    /**
     * Clicks the view and requires that the next started activity is the given screen. The intent
     * is returned so callers can check its extras.
     */
    private static Intent assertStarts(Activity from, int viewId, Class<?> screen) {
        from.findViewById(viewId).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Looks for the badge view among the children of the message-center icon's parent and fails
     * the test if there is none.
     */
    private static QBadgeView badge(MainActivity main) {
        ViewGroup frame = (ViewGroup) main.findViewById(R.id.main_image_message_center).getParent();
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof QBadgeView) {
                return (QBadgeView) frame.getChildAt(i);
            }
        }
        throw new AssertionError("no badge");
    }

    private static AMap map(MainActivity main) {
        return ((MapView) main.findViewById(R.id.map)).getMap();
    }

    /**
     * Marker state is read from the icon's resource id: normal, paused, selected, start or end.
     */
    private static int icon(Marker marker) {
        return marker.getOptions().getIcon().getResourceId();
    }

    /**
     * Returns the first marker with that icon, and fails if none has it.
     */
    private static Marker markerWithIcon(MainActivity main, int icon) {
        for (Marker marker : markers(main)) {
            if (icon(marker) == icon) {
                return marker;
            }
        }
        throw new AssertionError("no marker with that icon");
    }

    private static int countIcon(MainActivity main, int icon) {
        int n = 0;
        for (Marker marker : markers(main)) {
            n += icon(marker) == icon ? 1 : 0;
        }
        return n;
    }

    /** A finger tap on the marker's icon (drawn just above its point). */
    private static void tap(MainActivity main, Marker marker) throws Exception {
        View view = main.findViewById(R.id.map);
        // The marker position is projected to screen pixels, so the touch lands where the map
        // draws the marker.
        Point p = map(main).getProjection().toScreenLocation(marker.getPosition());
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart, so the map sees a tap and not a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 4, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y - 4, 0));
        idle();
    }

    private void moveTo(double latitude, double longitude) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The fix is stamped with the current wall-clock time before the location manager receives
        // it.
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
    }

    /**
     * Registers a bare PackageInfo, so the package manager reports the package as installed when
     * navigation looks for a map app.
     */
    private static void installApp(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
