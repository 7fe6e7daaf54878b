/*
 * Renders the AmountView stepper and six RecyclerView adapters inside a bare Robolectric activity
 * and checks the text, visibility and clicks they produce. Beans are parsed with Gson from inline
 * JSON and handed to each adapter. Each adapter is measured and laid out in a 1080 by 4000 pixel
 * RecyclerView so its rows bind. texts flattens each row's TextViews into one string, and
 * assertContains searches that string. The stepper test records every value its change listener
 * reports, pinning down how clicks, typed text and a lowered storage limit are clamped.
 */
package com.zalvitro.qds.ridingmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalvitro.qds.ridingmaster.adapter.ChangeBatteryListAdapter;
import com.zalvitro.qds.ridingmaster.adapter.ContinueSuccessAdapter;
import com.zalvitro.qds.ridingmaster.adapter.ControlBatteryListAdapter;
import com.zalvitro.qds.ridingmaster.adapter.MainBatteryCodeListAdapter;
import com.zalvitro.qds.ridingmaster.adapter.MessageCenterListAdapter;
import com.zalvitro.qds.ridingmaster.adapter.OrderDetailListAdapter;
import com.zalvitro.qds.ridingmaster.bean.ContinueSuccessBean;
import com.zalvitro.qds.ridingmaster.bean.ControlBatteryBean;
import com.zalvitro.qds.ridingmaster.bean.MessageCenterBean;
import com.zalvitro.qds.ridingmaster.bean.MyChangeBatteryListBean;
import com.zalvitro.qds.ridingmaster.bean.UserIndexBean;
import com.zalvitro.qds.ridingmaster.bean.UserOrderInfoBean;
import com.zalvitro.qds.ridingmaster.interfaces.OnAddClickListener;
import com.zalvitro.qds.ridingmaster.utils.DataFormatUtil;
import com.zalvitro.qds.ridingmaster.widget.AmountView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListsAndAmountTest {
    /**
     * Parses the inline JSON into the same bean classes the adapters receive.
     */
    private final Gson gson = new Gson();
    private Activity activity;

    @Before
    public void setUp() {
        // A plain activity serves as context and as host for the views each test lays out.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void amountViewStaysWithinOneAndTheStorage() {
        AmountView amountView = new AmountView(activity, null);
        final List<Integer> heard = new ArrayList<>();
        // The storage value is the upper bound of the stepper.
        amountView.setGoods_storage(12);
        amountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {
                heard.add(amount);
            }
        });
        EditText field = amountView.findViewById(R.id.amount_value);
        View minus = amountView.findViewById(R.id.amount_decrease);
        View plus = amountView.findViewById(R.id.amount_increase);

        // Minus at 1 stays at 1 and reports nothing, as the first heard value is 2.
        minus.performClick();
        assertEquals("1", field.getText().toString());
        plus.performClick();
        plus.performClick();
        assertEquals("3", field.getText().toString());
        // Typed text is clamped too: 20 becomes 12 and 0 becomes 1, and the clamped value is what
        // the listener hears.
        field.setText("20");
        assertEquals("12", field.getText().toString());
        // Plus at the limit of 12 changes nothing and reports nothing.
        plus.performClick();
        assertEquals("12", field.getText().toString());
        field.setText("0");
        assertEquals("1", field.getText().toString());
        field.setText("9");
        // Lowering the storage below the typed 9 pulls the value down to 6. The reported sequence
        // is 2, 3 from clicks, 12, 1, 9 from typing, then 6.
        amountView.setGoods_storage(6);
        assertEquals("6", field.getText().toString());
        assertEquals("[2, 3, 12, 1, 9, 6]", heard.toString());
    }

    @Test
    public void newAdaptersBindTheirBeanListsIntoRows() {
        List<MyChangeBatteryListBean.ModuleBean.ListBean> swaps = gson.fromJson(
                "{\"module\":{\"list\":[{\"siteName\":\"滨江换电站\",\"oldBatteryNo\":\"QDSBA0001\","
                        + "\"newBatteryNo\":\"12345678\",\"createTime\":\"2024-05-01 10:00\",\"changeFee\":\"2.5\"}]}}",
                MyChangeBatteryListBean.class).getModule().getList();
        // A single swap record must produce one row holding all five of its fields.
        List<String> rows = rows(new ChangeBatteryListAdapter(activity, swaps));
        assertEquals(1, rows.size());
        assertContains(rows.get(0), "滨江换电站", "QDSBA0001", "12345678", "2024-05-01 10:00", "2.5");

        List<ContinueSuccessBean.ModuleBean.RenewOrderDtoListBean> renewals = gson.fromJson(
                "{\"module\":{\"renewOrderDtoList\":[{\"productNum\":2,\"totalAmount\":\"198\","
                        + "\"expireTime\":\"1700000000000\"},{\"productNum\":1,\"totalAmount\":\"99\",\"expireTime\":\"1710000000000\"}]}}",
                ContinueSuccessBean.class).getModule().getRenewOrderDtoList();
        // The expected dates come from DataFormatUtil itself, so the check follows whatever format
        // that utility uses.
        rows = rows(new ContinueSuccessAdapter(activity, renewals));
        assertEquals(2, rows.size());
        assertContains(rows.get(0), "2", "198", DataFormatUtil.LongForDataDothh("1700000000000"));
        assertContains(rows.get(1), "99", DataFormatUtil.LongForDataDothh("1710000000000"));

        List<ControlBatteryBean.ModuleBean> batteries = gson.fromJson(
                "{\"module\":[{\"isBind\":false,\"batteryN0\":\"ABC12345\"},{\"isBind\":false,\"batteryN0\":\"XYZ98765\"}]}",
                ControlBatteryBean.class).getModule();
        ControlBatteryListAdapter controlAdapter = new ControlBatteryListAdapter(batteries, activity);
        final List<Integer> clicked = new ArrayList<>();
        OnAddClickListener listener = new OnAddClickListener() {
            @Override
            public void onItemClick(int pos) {
                clicked.add(pos);
            }
        };
        controlAdapter.setOnAddClickListener(listener);
        RecyclerView list = recycler(controlAdapter);
        // The number is checked in two halves, so the check holds whether the row shows it in one
        // view or two.
        assertContains(texts(list.getChildAt(1)), "XYZ9", "8765");
        // A row click reports its adapter position, here 1, to the shared listener.
        list.getChildAt(1).performClick();

        UserIndexBean.ModuleBean.BatteryOrderDtoBean order = gson.fromJson(
                "{\"productBatteryNum\":2,\"batteryForBlueToothDtos\":[{\"batteryNo\":\"12345678\"}]}",
                UserIndexBean.ModuleBean.BatteryOrderDtoBean.class);
        // The product count of 2 yields two rows even though only one battery is listed, and the
        // first row shows that battery's number.
        rows = rows(new MainBatteryCodeListAdapter(activity, order.getBatteryForBlueToothDtos(),
                order.getProductBatteryNum(), 0));
        assertEquals(2, rows.size());
        assertContains(rows.get(0), "12345678");

        List<MessageCenterBean.ModuleBean.UserNotificationDtosBean> messages = gson.fromJson(
                "{\"module\":{\"unreadNum\":1,\"userNotificationDtos\":[{\"notificationId\":7,\"title\":\"押金退还\","
                        + "\"content\":\"已退还\",\"createTime\":\"2024-05-01\",\"isRead\":true},"
                        + "{\"notificationId\":8,\"title\":\"订单到期\",\"content\":\"请续租\",\"createTime\":\"2024-05-02\",\"isRead\":false}]}}",
                MessageCenterBean.class).getModule().getUserNotificationDtos();
        MessageCenterListAdapter messageAdapter = new MessageCenterListAdapter(activity, messages);
        messageAdapter.setOnAddClickListener(listener);
        list = recycler(messageAdapter);
        assertContains(texts(list.getChildAt(0)), "押金退还", "已退还", "2024-05-01");
        assertContains(texts(list.getChildAt(1)), "订单到期", "请续租", "2024-05-02");
        // isRead true hides the unread mark, and false shows it.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.item_unread).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.item_unread).getVisibility());
        list.getChildAt(1).performClick();
        // Both adapters share one listener, and each click passes position 1.
        assertEquals("[1, 1]", clicked.toString());

        UserOrderInfoBean.ModuleBean orderInfo = gson.fromJson(
                "{\"batteryNos\":[\"12345678\",\"QDSBA0001\"],\"vehicleNos\":[\"QDS123456\"]}",
                UserOrderInfoBean.ModuleBean.class);
        // Battery numbers come first, then vehicle numbers, giving three rows in that order.
        rows = rows(new OrderDetailListAdapter(orderInfo, activity));
        assertEquals(3, rows.size());
        assertContains(rows.get(0), "12345678");
        assertContains(rows.get(1), "QDSBA0001");
        assertContains(rows.get(2), "QDS123456");
    }

    private RecyclerView recycler(RecyclerView.Adapter adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // Attaching the list as content gives it a parent, and the explicit measure and layout
        // bind the rows without waiting for a window pass. A height of 4000 leaves room for every
        // row in these tests.
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private List<String> rows(RecyclerView.Adapter adapter) {
        RecyclerView list = recycler(adapter);
        // One flattened text string per laid-out child.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    private static String texts(View view) {
        // Walks the view tree depth-first and ends each TextView's text with "|"; a row holding
        // views A and B gives "A|B|". Other views contribute only their children's text.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    private static void assertContains(String row, String... values) {
        for (String value : values) {
            // The failure message shows the whole row and the missing value.
            assertTrue(row + " lacks " + value, row.contains(value));
        }
    }
}
