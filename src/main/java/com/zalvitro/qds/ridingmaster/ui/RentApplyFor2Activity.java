/*
 * Shows a rental-application screen with two tabs, battery and vehicle, each backed by a fragment
 * placed in R.id.content. onCreate reads the starting tab from the intent extra keyed
 * "RentApplyFor2Activity", then initData posts a user-index request whose response sets
 * batteryType and emobileType and adds the starting fragment. The tab clicks in onClick share the
 * two fragment fields with that callback: whichever side creates a fragment first keeps it, and
 * later clicks only show or hide. Fragments carry the tags "battery" and "electromobile", which
 * onCreate uses to recover them after a re-creation.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.base.BaseFragmentActivity;
import com.zalvitro.qds.ridingmaster.bean.UserIndexBean;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.callback.BlankCallBack;
import com.zalvitro.qds.ridingmaster.networkApi.RequestPath;
import com.zalvitro.qds.ridingmaster.ui.fragment.Battery3Fragment;
import com.zalvitro.qds.ridingmaster.ui.fragment.ElectroMobile2Fragment;
import com.zalvitro.qds.ridingmaster.utils.IntentActivity;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;
import com.zalvitro.qds.ridingmaster.utils.StringUtils;
import com.zalvitro.qds.ridingmaster.utils.ToastViewUtil;

/**
 * 租借申请页
 */
public class RentApplyFor2Activity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Only the exact value "battery" selects the battery tab in initData; any other non-empty
     * extra, for example "vehicle", selects the vehicle tab.
     */
    private String currentType = "battery";//当前选择的类型
    @BindView(R.id.tv_electromobile)
    RadioButton tvElectromobile;
    @BindView(R.id.tv_battery)
    RadioButton tvBattery;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.center_title)
    TextView centerTitle;
    private ElectroMobile2Fragment electroMobileFragment;
    private Battery3Fragment batteryFragment;

    private FragmentManager fragmentManager;

    /**
     * Set to 2 when the server reports a battery order state of 1, otherwise 1; passed to the
     * battery fragment as its "type" argument.
     */
    private int batteryType = 1;
    /**
     * Same rule as batteryType, taken from the vehicle order state: 1 gives 2, any other value
     * gives 1.
     */
    private int emobileType = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_apply_for);
        ButterKnife.bind(this);
        // Must be set before the tag lookups and before initData, whose callback commits
        // transactions through it.
        fragmentManager = getSupportFragmentManager();
        // On a re-creation the fragment manager has restored the tabs' fragments already.
        batteryFragment = (Battery3Fragment) fragmentManager.findFragmentByTag("battery");
        electroMobileFragment = (ElectroMobile2Fragment) fragmentManager.findFragmentByTag("electromobile");
        tvElectromobile.setOnClickListener(this);
        tvBattery.setOnClickListener(this);

        // An empty or missing extra keeps the default "battery".
        String typeString = getIntent().getStringExtra("RentApplyFor2Activity");
       if(!StringUtils.isEmpty(typeString)){
           currentType = typeString;
       }
        // Runs after the click listeners are set, so a tab tap can land before the response
        // arrives and create a fragment with the default type 1.
        initData();
        initOperate();

    }

    /**
     * Posts the user index with the cached token, then adds the fragment for currentType. Parse
     * errors, including a null module, are caught, logged and shown to the user.
     */
    private void initData() {
        // The request sends only the cached token as a header and is tagged with this activity.
        String url = new RequestPath().userIndex;
        OkGo.<String>post(url)
                .tag(activity)
                .headers("token", CacheLoginUtil.getToken())
                .execute(new BlankCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:" + "code == " + code + ";body == " + body);
                            Gson gson = new Gson();

                            UserIndexBean userIndexBean = gson.fromJson(body, UserIndexBean.class);
                            // Example: batteryOrderState 1 and vehicleOrderState 0 give
                            // batteryType 2 and emobileType 1; a fragment created later by a tab
                            // tap receives these values.
                            if (userIndexBean.isSuccess()) {
                                //  更新ui
                                UserIndexBean.ModuleBean moduleBean = userIndexBean.getModule();
                                if (moduleBean.getBatteryOrderState() == 1) {
                                    batteryType = 2;
                                } else {
                                    batteryType = 1;
                                }

                                if (moduleBean.getVehicleOrderState() == 1) {
                                    emobileType = 2;
                                } else {
                                    emobileType = 1;
                                }
                                // Adds the initial fragment, unless a tab tapped before this
                                // response (or a re-creation) has already put one in place.
                                if (batteryFragment != null || electroMobileFragment != null) {
                                    // Returning here skips only the initial add; the two type
                                    // fields were already updated above for later tab taps.
                                    return;
                                }
                                if (currentType.equals("battery")) {
                                    tvBattery.setChecked(true);
                                    batteryFragment = new Battery3Fragment();
                                    batteryFragment.setArguments(typeArguments(batteryType));
                                    fragmentManager.beginTransaction().add(R.id.content, batteryFragment, "battery").commit();
                                } else {
                                    tvElectromobile.setChecked(true);
                                    electroMobileFragment = new ElectroMobile2Fragment();
                                    electroMobileFragment.setArguments(typeArguments(emobileType));
                                    fragmentManager.beginTransaction().add(R.id.content, electroMobileFragment, "electromobile").commit();
                                }

                            } else {
                                // A failed result leaves both fragment fields untouched, so the
                                // content area stays empty until a tab is tapped.
                                IntentActivity.ErrorDeal(activity, code, userIndexBean.getErrorMessage());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                            ToastViewUtil.showErrorMsg(activity, "获取订单信息失败");
                        }
                    }
                });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only replaces the stored intent; currentType is read once in onCreate, so a new intent
        // does not switch tabs here.
        this.setIntent(intent);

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

    @Override
    public void onClick(View v) {
        // Each branch shows or creates the chosen fragment and then hides the other one, in two
        // separate commits; creating uses the current type values, which are still 1 if the user
        // index has not returned yet.
        switch (v.getId()) {
            case R.id.tv_electromobile:
                if (electroMobileFragment != null) {
                    fragmentManager.beginTransaction().show(electroMobileFragment).commit();
                } else {
                    electroMobileFragment = new ElectroMobile2Fragment();
                    electroMobileFragment.setArguments(typeArguments(emobileType));
                    // The tag must match the one looked up in onCreate so a re-created activity
                    // finds this fragment.
                    fragmentManager.beginTransaction().add(R.id.content, electroMobileFragment, "electromobile").commit();
                }
                if (batteryFragment != null) {
                    LogUtils.d("batteryFragment1",batteryFragment.getTag()+"-----------");
                    fragmentManager.beginTransaction().hide(batteryFragment).commit();
                }
                break;
            case R.id.tv_battery:

                if (batteryFragment != null) {
                    fragmentManager.beginTransaction().show(batteryFragment).commit();
                } else {
                    batteryFragment = new Battery3Fragment();
                    batteryFragment.setArguments(typeArguments(batteryType));
                    // Tagged "battery" to match the lookup in onCreate.
                    fragmentManager.beginTransaction().add(R.id.content, batteryFragment, "battery").commit();
                }
                if (electroMobileFragment != null) {
                    LogUtils.d("batteryFragment2",batteryFragment.getTag()+"-----------");
                    fragmentManager.beginTransaction().hide(electroMobileFragment).commit();
                }
                break;
        }
    }

    /**
     * The fragments read their order type from the "type" argument.
     */
    private static Bundle typeArguments(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        return bundle;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.d("lmq","onDestroy---RentApplyFor2Activity");
    }
}
