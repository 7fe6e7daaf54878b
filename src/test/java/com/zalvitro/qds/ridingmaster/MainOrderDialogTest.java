/*
 * Checks the order dialog and the pay dialog on the main screen. Each order case is built from one
 * JSON template, turned into a UserIndexBean by Gson, and handed to the dialog before it is shown.
 * The tests then click buttons on the dialog's pager pages and check the started intents, toasts,
 * dismissal, and the bodies of the requests that the fake server records. The show helper clears
 * earlier started activities, so each assertion sees only what the click under test started.
 */
package com.zalvitro.qds.ridingmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.zalvitro.qds.ridingmaster.bean.UserIndexBean;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.ui.PayAndPledge2Activity;
import com.zalvitro.qds.ridingmaster.ui.RentApplyFor3Activity;
import com.zalvitro.qds.ridingmaster.ui.Return3Activity;
import com.zalvitro.qds.ridingmaster.ui.fragment.MainOrderDialogFragment;
import com.zalvitro.qds.ridingmaster.ui.fragment.PayDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Nothing in the app shows these dialogs yet: they are shown here the way their code is built. */
public class MainOrderDialogTest extends AppTestBase {
    /**
     * Template with three placeholders, in this order: vehicleOrderState (a number), batteryState
     * and vehicleState. Battery expireTime is far larger than its startDate, while vehicle
     * expireTime equals its startDate; that is why the battery page expects the normal countdown
     * and the vehicle page the past one.
     */
    private static final String BATTERY_ORDER = "{\"batteryOrderState\":1,\"vehicleOrderState\":%d,"
            + "\"depositVehicleStatus\":0,\"returnState\":0,\"batteryOrderDto\":{\"batteryState\":\"%s\","
            + "\"siteName\":\"西湖站\",\"totalAmount\":\"199\",\"productNum\":2,\"productBatteryNum\":1,"
            + "\"startDate\":\"1700000000000\",\"expireTime\":\"4102444800000\",\"applyReturnTime\":\"1700000000000\","
            + "\"batteryForBlueToothDtos\":[{\"batteryNo\":\"BT20190001\",\"blueToothMac\":\"aabbccddeeff\"}]},"
            + "\"vehicleOrderDto\":{\"vehicleState\":\"%s\",\"vehiclNo\":\"EV0001\",\"siteName\":\"西湖站\","
            + "\"totalAmount\":\"299\",\"productNum\":3,\"startDate\":\"1700000000000\",\"expireTime\":\"1700000000000\","
            + "\"applyReturnTime\":\"1700000000000\"}}";
    /**
     * Set anew before each test by toMain, so every test shows its dialogs on a fresh main screen.
     */
    private MainActivity main;

    @Before
    public void toMain() throws Exception {
        // A token is stored before the main screen starts, so the screen comes up with a login
        // already cached.
        CacheLoginUtil.setToken("token-1");
        main = startToMain();
    }

    @Test
    public void ordersAreShownAndTheirButtonsOpenTheirScreens() throws Exception {
        // show(0, "1", "1") gives vehicleOrderState 0 with both item states "1". The battery tab
        // is checked, and the vehicle page shows its no-order view, checked at 181.
        MainOrderDialogFragment dialog = show(0, "1", "1");
        View battery = page(dialog, 0);
        assertTrue(((RadioButton) dialog.getView().findViewById(R.id.tv_order_battery)).isChecked());
        assertEquals("西湖站", text(battery, R.id.station_battery_order_main));
        // The totalAmount "199" gets a unit suffix. productNum 2 becomes the leading 2 of the
        // duration text at 168.
        assertEquals("199元", text(battery, R.id.price_battery_order_main));
        assertEquals("2个月(在租期内可免费换电池)", text(battery, R.id.time_battery_order_main));
        assertEquals(main.getString(R.string.count_down_normal), text(battery, R.id.tv_count_down));
        // On the battery page, the renew button starts the rent screen with the "battery" extra
        // and dismisses the dialog.
        battery.findViewById(R.id.go_rent_apply).performClick();
        idle();
        Intent renew = shadowOf(main).getNextStartedActivity();
        assertEquals(RentApplyFor3Activity.class.getName(), renew.getComponent().getClassName());
        assertEquals("battery", renew.getStringExtra("RentApplyFor3Activity"));
        assertFalse(dialog.isAdded());

        // A new dialog is shown because the previous one was dismissed by the click above.
        dialog = show(0, "1", "1");
        // Tapping the vehicle tab must move the pager to page 1.
        dialog.getView().findViewById(R.id.tv_order_emobile).performClick();
        assertEquals(1, ((ViewPager) dialog.getView().findViewById(R.id.vpager)).getCurrentItem());
        View vehicle = page(dialog, 1);
        assertEquals(View.VISIBLE, vehicle.findViewById(R.id.no_emoblie_order).getVisibility());
        vehicle.findViewById(R.id.go_emobile).performClick();
        idle();
        assertEquals(PayAndPledge2Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isAdded());

        // The return-judge answer is set before the click, so the return flow gets feeType 0.
        api.answer("/multipleOrder/v3.2/authApi/applyReturnJudge", "{\"success\":true,\"module\":{\"feeType\":0}}");
        // With vehicleOrderState 1, the vehicle page shows the order, with the number taken from
        // the template's vehiclNo field.
        dialog = show(1, "1", "1");
        View vehicleOrder = page(dialog, 1);
        assertEquals("EV0001", text(vehicleOrder, R.id.code_battery_order_main));
        assertEquals(main.getString(R.string.count_down_past), text(vehicleOrder, R.id.tv_count_down));
        // Return on the battery page dismisses the dialog, posts type=1, and starts the return
        // screen with int extra type 1.
        page(dialog, 0).findViewById(R.id.go_return).performClick();
        idle();
        assertFalse(dialog.isAdded());
        waitFor(() -> api.last("/multipleOrder/v3.2/authApi/applyReturnJudge") != null);
        idle();
        assertEquals("type=1", api.last("/multipleOrder/v3.2/authApi/applyReturnJudge").getBody().readUtf8());
        Intent toReturn = shadowOf(main).getNextStartedActivity();
        assertEquals(Return3Activity.class.getName(), toReturn.getComponent().getClassName());
        assertEquals(1, toReturn.getIntExtra("type", -1));

        // No assertion follows. The test only requires that showing the dialog in a plain
        // FragmentActivity and recreating that host does not throw.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        MainOrderDialogFragment shown = new MainOrderDialogFragment();
        shown.setUserIndexBean(dialog.getUserIndexBean());
        shown.show(host.get().getSupportFragmentManager(), "order");
        idle();
        host.recreate();
        idle();
    }

    @Test
    public void aPendingReturnCanBeCancelledAndAnUnissuedOrderWaits() throws Exception {
        // batteryState "0" makes the renew button show a toast and leave the dialog open.
        // vehicleState "2" shows the pending-return view on the vehicle page.
        MainOrderDialogFragment dialog = show(1, "0", "2");
        page(dialog, 0).findViewById(R.id.go_rent_apply).performClick();
        idle();
        assertEquals("等待发放", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isAdded());

        // The answer is set before the cancel click, so the success toast at 228 comes from it.
        api.answer("/order/v1/authApi/cancelReturnOrder", "{\"success\":true}");
        View vehicle = page(dialog, 1);
        assertEquals(View.VISIBLE, vehicle.findViewById(R.id.return_battery_order).getVisibility());
        vehicle.findViewById(R.id.cancel_return).performClick();
        idle();
        assertFalse(dialog.isAdded());
        waitFor(() -> api.last("/order/v1/authApi/cancelReturnOrder") != null);
        idle();
        // The cancel posts type=2 for the vehicle order, in contrast with the type=1 sent for the
        // battery return in the other test.
        assertEquals("type=2", api.last("/order/v1/authApi/cancelReturnOrder").getBody().readUtf8());
        assertEquals("取消归还成功~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payDialogShowsThePayChoices() throws Exception {
        PayDialogFragment pay = new PayDialogFragment();
        pay.show(main.getSupportFragmentManager(), "pay");
        idle();
        assertTrue(pay.getDialog().isShowing());
        assertEquals("支付宝支付", text(pay.getView(), R.id.text_zhifubao));
        assertEquals("微信支付", text(pay.getView(), R.id.text_wexin));
        assertEquals("余额支付", text(pay.getView(), R.id.text_balance));
        // Earlier started intents are cleared, so the null check at 242 covers only the confirm
        // click.
        shadowOf(main).clearNextStartedActivities();
        pay.getView().findViewById(R.id.sure).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** The dialog for the user's orders, as the index message describes them. */
    private MainOrderDialogFragment show(int vehicleOrderState, String batteryState, String vehicleState) throws Exception {
        // For example, show(1, "0", "2") fills vehicleOrderState 1, batteryState "0" and
        // vehicleState "2".
        String module = String.format(BATTERY_ORDER, vehicleOrderState, batteryState, vehicleState);
        // The module is wrapped in a success envelope so it parses as a full index answer.
        UserIndexBean index = new Gson().fromJson("{\"success\":true,\"module\":" + module + "}", UserIndexBean.class);
        MainOrderDialogFragment dialog = new MainOrderDialogFragment();
        // The bean must be set before show, because the dialog's views are filled while it is
        // shown.
        dialog.setUserIndexBean(index);
        dialog.show(main.getSupportFragmentManager(), "order");
        idle();
        assertTrue(dialog.getDialog().isShowing());
        // Clears what the main screen started before, so callers see only the intent started by
        // their own click.
        shadowOf(main).clearNextStartedActivities();
        return dialog;
    }

    /**
     * Takes the fragment the pager's adapter returns for the position and gives back its view, so
     * tests can search that page's widgets.
     */
    private static View page(MainOrderDialogFragment dialog, int position) {
        ViewPager pager = dialog.getView().findViewById(R.id.vpager);
        return ((MainOrderDialogFragment.MyFragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }
}
