/*
 * Shows the payment line after a successful battery swap. With useCoupon true it reports that one
 * swap coupon was used; otherwise it reports the changefee amount deducted from the balance. Both
 * values come from Intent extras in onCreate, and the back button finishes the page.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.adapter.ChangeResultAdapter;
import com.zalvitro.qds.ridingmaster.base.BaseActivity;
import com.zalvitro.qds.ridingmaster.bean.ChangeResultBean;
import com.zalvitro.qds.ridingmaster.ble.BluetoothLeService;

import java.util.ArrayList;
import java.util.List;

/**
 * 换电结果页面
 */
public class ChangeResultActivity extends BaseActivity {
    @BindView(R.id.content_tip)
    TextView contentTip;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.center_title)
    TextView centerTitle;

    private static final String TAG = "lmq";
    private static final int Request_Blue = 3;
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int SendBatteryMsg02 = 10;
    private BluetoothAdapter mBluetoothAdapter;
    private boolean mConnected = false;
    private BluetoothGattService targetService;
    private BluetoothLeService mBluetoothLeService;
    private BluetoothGattCharacteristic mNotifyCharacteristic, targetCharacteristic;
    private String currentMac = "";
    private int currentPosition = -1;
    final List<ChangeResultBean.ModuleBean.BatteryEnergizeDtoListBean> mList = new ArrayList<>();
    private ChangeResultAdapter rentChangeResultAdapter;
    /**
     * Read once from the "changefee" extra, 0 when absent.
     */
    private double changefee = 0.0;
    /**
     * Read from the "useCoupon" extra, false when absent; when true the fee is not shown at all.
     */
    private boolean useCoupon = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_succes_pay);
        ButterKnife.bind(this);
        changefee = getIntent().getDoubleExtra("changefee", 0);
        useCoupon = getIntent().getBooleanExtra("useCoupon", false);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        centerTitle.setText("换电");
        // The coupon check comes first. With useCoupon false and changefee 3, the text reads
        // "本次成功支付3.0元，已从余额中扣除", because a double is concatenated with at least one decimal place.
        if (useCoupon) {
            contentTip.setText("本次已用1张换电券抵扣");
        } else {
            contentTip.setText("本次成功支付" + changefee + "元，已从余额中扣除");
        }
    }

}
