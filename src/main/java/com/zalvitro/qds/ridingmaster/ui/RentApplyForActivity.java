/*
 * Declares a BaseActivity whose members are the tab radio buttons, back image and title text,
 * filled in by id through @BindView; nothing here sets a layout or listeners.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.base.BaseActivity;

/**
 * Holds only the four views its binding sets; no methods.
 */
public class RentApplyForActivity extends BaseActivity {
    @BindView(R.id.tv_electromobile)
    RadioButton tvElectromobile;
    @BindView(R.id.tv_battery)
    RadioButton tvBattery;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.center_title)
    TextView centerTitle;
}
