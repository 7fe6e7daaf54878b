/*
 * Shows a general result screen whose heading, icon and detail text all come from the launching
 * intent, keyed by the public constants below. onCreate reads the extras before initHeader runs.
 * initHeader sets the heading and icon for both outcomes but fills the detail text only on
 * failure.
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

public class ReturnSomeResultActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.result_tip)
    TextView resultTip;
    @BindView(R.id.textView)
    TextView textView;
    /**
     * These are the intent extra keys; callers must put their values under these exact names.
     */
    public static final String IsSuccess = "IsSuccess";
    public static final String resultTitle = "resultTitle";
    public static final String resultContent = "resultContent";

    private boolean isSuccess = true;
    private String title = "";
    private String content = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_some_result);
        ButterKnife.bind(this);

        // A missing flag means success, which is the opposite default to ReturnResultActivity.
        isSuccess = getIntent().getBooleanExtra(IsSuccess, true);
        title = getIntent().getStringExtra(resultTitle);
        content = getIntent().getStringExtra(resultContent);

        initHeader();
    }

    private void initHeader() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        centerTitle.setText("提示");

        // The title is shown in both branches. If the extra was absent, getStringExtra returns
        // null here, so the empty initial value is not used.
        resultTip.setText(title);

        if (isSuccess) {
            Drawable drawable = activity.getResources().getDrawable(R.drawable.icon_succeed);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            resultTip.setCompoundDrawables(null, drawable, null, null);//只放上面
        } else {
            Drawable drawable = activity.getResources().getDrawable(R.drawable.icon_fail);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            resultTip.setCompoundDrawables(null, drawable, null, null);//只放上面

            // The detail text is set only on failure, so a success screen ignores any content
            // passed in.
            textView.setText(content);
        }
    }
}
