/*
 * Shows whether a battery return was accepted. It puts a success or failure icon above a fixed
 * heading and, on failure, shows an optional reason text. onCreate reads the outcome from the
 * launching intent before calling initView, because initView uses those values to pick its branch.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.base.BaseActivity;
import com.zalvitro.qds.ridingmaster.bean.UserIndexBean;
import com.zalvitro.qds.ridingmaster.utils.StringUtils;

/**
 * 简述：提交归还返回页面
 */
public class ReturnResultActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.result_tip)
    TextView resultTip;
    @BindView(R.id.contentText)
    TextView contentText;
    private int type = 1;
    /**
     * The extra also defaults to false, so a launch without the flag shows the failure screen.
     */
    private boolean isSuccess = false;
    private String failContent = "";
    private UserIndexBean userIndexBean; //用户首页数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_result);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", -1);
        isSuccess = getIntent().getBooleanExtra("isSuccess", false);
        // This is null when the caller supplied no reason.
        failContent = getIntent().getStringExtra("failContent");
        initView();
    }

    private void initView() {
        centerTitle.setText("提示");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (isSuccess) {
            resultTip.setText("归还成功");

            Drawable drawable = activity.getResources().getDrawable(R.drawable.icon_succeed);
            // Compound drawables are drawn only once their bounds are set. Using the minimum width
            // and height keeps the icon at its natural size, placed above the text.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            resultTip.setCompoundDrawables(null, drawable, null, null);//只放上面
        } else {
            Drawable drawable = activity.getResources().getDrawable(R.drawable.icon_fail);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            resultTip.setCompoundDrawables(null, drawable, null, null);//只放上面
            resultTip.setText("归还失败");
            // Without a reason, the content text keeps whatever the layout defines.
            if (StringUtils.isNotEmpty(failContent)) {
                contentText.setText(failContent);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
