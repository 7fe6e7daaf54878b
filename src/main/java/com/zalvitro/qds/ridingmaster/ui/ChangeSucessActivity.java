/*
 * Displays a notice page with a fixed header and a tip and body text passed in through the "tips"
 * and "content" Intent extras; the back button finishes it.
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

public class ChangeSucessActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.result_tip)
    TextView resultTip;
    @BindView(R.id.result_content)
    TextView resultContent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_sucess);
        ButterKnife.bind(this);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        centerTitle.setText("提示");
        // Concatenating with "" turns the extra into a String for setText; the text is set only
        // once, at creation.
        resultTip.setText(getIntent().getStringExtra("tips") + "");
        resultContent.setText(getIntent().getStringExtra("content") + "");
    }
}
