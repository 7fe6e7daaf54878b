/*
 * A static notice screen: it loads its layout, sets the page title and closes when the back icon
 * is tapped.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.base.BaseActivity;

/**
 * Tip page on the deposit deduction for lost parts (the tip text is in the layout).
 */
public class ReduceDepositTipActivity extends BaseActivity {

    ImageView back;
    TextView centerTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reduce_deposit_tip);
        // These views are looked up by hand after setContentView. Both ids must exist in this
        // layout, or the calls below fail on a null view.
        back = findViewById(R.id.back);
        centerTitle = findViewById(R.id.center_title);

        centerTitle.setText("温馨提示");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
