/*
 * Shows a no-network screen. Its back button and its refresh button both just finish the activity.
 * Finishing returns the user to whichever screen started it.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.base.BaseActivity;

public class NoNetWorkActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.refresh_network)
    ImageView refreshNetwork;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_net_work);
        ButterKnife.bind(this);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Refresh does not check connectivity itself. It only closes this screen, exactly as back
        // does.
        refreshNetwork.setOnClickListener(new View.OnClickListener() {
            /**
             * 点击刷新按钮后结束本界面
             * @param view
             */
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
