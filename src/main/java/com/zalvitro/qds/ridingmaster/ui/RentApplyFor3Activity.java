/*
 * Shows the same two-tab layout as a fixed page whose content comes entirely from the intent: a
 * tab name under the "RentApplyFor3Activity" key, an int "type" (default 1) and
 * "userProductOrderId" (default -1). onCreate adds only the chosen fragment, passing both numbers
 * as arguments. The radio buttons get no click listeners here, so the other tab's fragment is
 * never created by this code.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.base.BaseFragmentActivity;
import com.zalvitro.qds.ridingmaster.ui.fragment.Battery3Fragment;
import com.zalvitro.qds.ridingmaster.ui.fragment.ElectroMobile2Fragment;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;
import com.zalvitro.qds.ridingmaster.utils.StringUtils;

public class RentApplyFor3Activity extends BaseFragmentActivity {

    private String currentType = "battery";//当前选择的类型
    /**
     * Public key that callers use for the tab extra; "battery" picks the battery fragment, any
     * other non-empty value the vehicle one.
     */
    public final static String RentCurrentType = "RentApplyFor3Activity";

    @BindView(R.id.tv_electromobile)
    RadioButton tvElectromobile;
    @BindView(R.id.tv_battery)
    RadioButton tvBattery;

    private ElectroMobile2Fragment electroMobileFragment;
    private Battery3Fragment batteryFragment;

    private FragmentManager fragmentManager;

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.center_title)
    TextView centerTitle;

    private int type;
    /**
     * -1 is both the field default and the fallback when the intent has no "userProductOrderId".
     */
    private int userProductOrderId = -1;//订单id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_apply_for);
        ButterKnife.bind(this);
        fragmentManager = getSupportFragmentManager();

        //获取跳转时传递的参数值
        String typeString = getIntent().getStringExtra(RentCurrentType);
        // Read before the fragment is built, since both init methods copy it into the arguments.
        type = getIntent().getIntExtra("type",1);
        userProductOrderId = getIntent().getIntExtra("userProductOrderId",-1);
        LogUtils.d("lmq userProductOrderId1",userProductOrderId+"------");
        if(!StringUtils.isEmpty(typeString)){
            currentType = typeString;
        }
        // Constant-first equals, so a null currentType would not throw here. On a re-creation
        // the fragment manager has restored the fragment already.
        if (savedInstanceState == null && "battery".equals(currentType)) {
            initBatteryFragment();
        } else if (savedInstanceState == null) {
            initVehicleFragment();
        }
        initOperate();
    }

    private void initBatteryFragment() {
        tvBattery.setChecked(true);
        batteryFragment = new Battery3Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        bundle.putInt("userProductOrderId",userProductOrderId);
        batteryFragment.setArguments(bundle);
        // Added without a tag, so after a re-creation batteryFragment stays null and only the
        // fragment manager holds the restored instance.
        fragmentManager.beginTransaction().add(R.id.content, batteryFragment).commit();
    }

    private void initVehicleFragment() {
        tvElectromobile.setChecked(true);
        electroMobileFragment = new ElectroMobile2Fragment();
        Bundle bundle = new Bundle();
        // Same two argument keys as the battery fragment, so either fragment receives the
        // identical type and order id.
        bundle.putInt("type",type);
        bundle.putInt("userProductOrderId",userProductOrderId);
        electroMobileFragment.setArguments(bundle);
        fragmentManager.beginTransaction().add(R.id.content, electroMobileFragment).commit();
    }

    private void initOperate() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        centerTitle.setText(R.string.rent_apply);
    }
}
