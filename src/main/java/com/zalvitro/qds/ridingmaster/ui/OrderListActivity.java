package com.zalvitro.qds.ridingmaster.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.base.BaseFragmentActivity;
import com.zalvitro.qds.ridingmaster.ui.fragment.BatteryOrderListFragment;
import com.zalvitro.qds.ridingmaster.ui.fragment.MobileOrderListFragment;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;

/**
 * The user's orders: a battery tab (BatteryOrderListFragment, shown first) and a vehicle tab
 * (MobileOrderListFragment). A tab's fragment is added on its first selection and then only shown
 * or hidden. A WeChat payment started from the battery list comes back here from
 * WXPayEntryActivity with "WXPayResult" 100 (paid) or 200 (failed or cancelled), which is handed
 * to the battery fragment's handler as "9000" or "8000".
 */
public class OrderListActivity extends BaseFragmentActivity {

    private RadioButton tabBattery;
    private RadioButton tabMobile;

    private FragmentManager fragmentManager;
    private BatteryOrderListFragment batteryOrderListFragment;
    private MobileOrderListFragment mobileOrderListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        fragmentManager = getSupportFragmentManager();

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView centerTitle = findViewById(R.id.center_title);
        centerTitle.setText("我的订单");

        tabBattery = findViewById(R.id.tab_battery_order);
        tabMobile = findViewById(R.id.tab_mobile_order);
        // Tabs are plain click listeners; the radio check is set again inside showBattery and
        // showMobile.
        tabBattery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBattery();
            }
        });
        tabMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMobile();
            }
        });
        // Besides opening on the battery tab, this sets batteryOrderListFragment before onResume,
        // which uses it without a null check.
        showBattery();
    }

    private void showBattery() {
        tabBattery.setChecked(true);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (mobileOrderListFragment != null) {
            // Only one of the two lists is visible at a time. A fragment not yet added has nothing
            // to hide.
            transaction.hide(mobileOrderListFragment);
        }
        if (batteryOrderListFragment == null) {
            batteryOrderListFragment = new BatteryOrderListFragment();
            // Added once into R.id.content and only shown or hidden afterwards, so each list keeps
            // its state.
            transaction.add(R.id.content, batteryOrderListFragment);
        } else {
            transaction.show(batteryOrderListFragment);
        }
        transaction.commit();
    }

    private void showMobile() {
        tabMobile.setChecked(true);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (batteryOrderListFragment != null) {
            transaction.hide(batteryOrderListFragment);
        }
        if (mobileOrderListFragment == null) {
            mobileOrderListFragment = new MobileOrderListFragment();
            transaction.add(R.id.content, mobileOrderListFragment);
        } else {
            transaction.show(mobileOrderListFragment);
        }
        transaction.commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onResume reads WXPayResult from getIntent(), so a redelivered result must replace it.
        setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The default is -1 when the extra is absent. Only 100 and 200 lead to any action.
        int WXPayResult = getIntent().getIntExtra("WXPayResult", -1);
        LogUtils.d("lmq", "WXPayResult:" + WXPayResult);
        // Read once: a later return to this screen must not report the same payment again.
        getIntent().removeExtra("WXPayResult");
        if (WXPayResult == 100) {
            // The result always goes to the battery list, so that tab is brought forward even if
            // the vehicle tab was open.
            showBattery();
            Message msg = new Message();
            msg.obj = "9000";
            // Posted to the fragment's handler 10 ms later rather than handled inline.
            batteryOrderListFragment.mHandler.sendMessageDelayed(msg, 10);
        } else if (WXPayResult == 200) {
            showBattery();
            Message msg = new Message();
            msg.obj = "8000";
            batteryOrderListFragment.mHandler.sendMessageDelayed(msg, 10);
        }
    }
}
