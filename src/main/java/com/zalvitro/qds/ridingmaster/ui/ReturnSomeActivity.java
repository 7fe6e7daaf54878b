/*
 * Lets the user return items through two tabs that share the R.id.content container: the battery
 * tab shows a ReturnBatteryFragment and the electromobile tab shows a ReturnSomeFragment. onCreate
 * binds the views, checks the battery tab and sets up its fragment, and then initOperate wires the
 * back button and both tabs to onClick. onClick switches tabs by showing one fragment and hiding
 * the other rather than replacing it, so each fragment keeps its state. The tags "battery" and
 * "electromobile" let a re-created activity find both fragments again.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.base.BaseFragmentActivity;
import com.zalvitro.qds.ridingmaster.ui.fragment.ReturnBatteryFragment;
import com.zalvitro.qds.ridingmaster.ui.fragment.ReturnSomeFragment;

//还物品
public class ReturnSomeActivity extends BaseFragmentActivity implements View.OnClickListener {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.tv_battery)
    RadioButton tvBattery;
    @BindView(R.id.tv_electromobile)
    RadioButton tvElectromobile;
    @BindView(R.id.radioButton)
    RadioGroup radioButton;
    @BindView(R.id.content)
    FrameLayout content;
    /**
     * These fields are set in onCreate; a null fragment field means that tab's fragment has not
     * been added yet, and onClick uses this to choose between add and show.
     */
    private FragmentManager fragmentManager;
    private ReturnBatteryFragment batteryFragment;
    private ReturnSomeFragment electroMobileFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_some);
        ButterKnife.bind(this);
        // Checking the battery button matches the battery fragment being the first one shown;
        // setChecked does not call the click listener.
        tvBattery.setChecked(true);
        batteryFragment = new ReturnBatteryFragment();
        fragmentManager = getSupportFragmentManager();
        // Only the battery fragment is added here; the other one is created on its first tab
        // click. On a re-creation the fragment manager has restored both already.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().add(R.id.content, batteryFragment, "battery").commit();
        } else {
            batteryFragment = (ReturnBatteryFragment) fragmentManager.findFragmentByTag("battery");
            // This lookup returns null when the electromobile tab was never opened before
            // re-creation, and onClick then creates that fragment on first use.
            electroMobileFragment = (ReturnSomeFragment) fragmentManager.findFragmentByTag("electromobile");
        }
        initOperate();
    }

    private void initOperate() {
        centerTitle.setText(R.string.return_some_centertitle);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvBattery.setOnClickListener(this);
        tvElectromobile.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Example: right after launch, a first tap on tv_electromobile creates a
        // ReturnSomeFragment, adds it as "electromobile" and hides the battery fragment; a later
        // tap on tv_battery shows the battery fragment and hides the other one, creating no new
        // instance.
        switch (v.getId()) {
            case R.id.tv_battery:
                if (batteryFragment == null) {
                    batteryFragment = new ReturnBatteryFragment();
                    fragmentManager.beginTransaction().add(R.id.content, batteryFragment, "battery").commit();
                } else {
                    fragmentManager.beginTransaction().show(batteryFragment).commit();
                }

                // The hide runs in its own transaction after the show, and the null check covers
                // the other tab never having been opened.
                if (electroMobileFragment != null){
                    fragmentManager.beginTransaction().hide(electroMobileFragment).commit();
                }
                break;
            case R.id.tv_electromobile:
                if (electroMobileFragment == null) {
                    electroMobileFragment = new ReturnSomeFragment();
                    fragmentManager.beginTransaction().add(R.id.content, electroMobileFragment, "electromobile").commit();
                } else {
                    fragmentManager.beginTransaction().show(electroMobileFragment).commit();
                }

                if (batteryFragment != null){
                    fragmentManager.beginTransaction().hide(batteryFragment).commit();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes any later getIntent call on this activity return its extras
        // instead of those from the first launch.
        setIntent(intent);
    }
}
