/*
 * Shows the activity_pay_on_fail layout and does nothing more: it binds no views and reads no
 * intent extras.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.os.Bundle;

import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.base.BaseActivity;

public class PayOnFailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_on_fail);
    }
}
