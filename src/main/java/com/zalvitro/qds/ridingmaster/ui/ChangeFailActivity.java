/*
 * Shows the outcome of a battery swap from Intent extras. When havaOrder is true it shows a
 * success icon and title, plus a line saying whether a fee was charged from the balance or a swap
 * coupon was used. Otherwise it shows a failure icon and title with the tip row hidden. onCreate
 * reads the values and fills the views, then initOperate wires the back button and sets the header
 * title.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.base.BaseActivity;
import com.zalvitro.qds.ridingmaster.bean.CodeMobileBean;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.callback.StringDialogCallback;
import com.zalvitro.qds.ridingmaster.networkApi.RequestPath;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;
import com.zalvitro.qds.ridingmaster.utils.ToastViewUtil;

/**
 * 换电过程，错误返回页面
 */
public class ChangeFailActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.result_tip)
    TextView resultTip;
    @BindView(R.id.content_tip)
    TextView contentTip;

    @BindView(R.id.linear_tip)
    LinearLayout linearTip;
    private static final int COUNTDOWN = 1;
    /**
     * Cabinet identifiers taken from the launching Intent; getStringExtra replaces the empty
     * defaults with null when the caller omits them.
     */
    private String doorNo = "", cabinetBoxNo = "";
    /**
     * Selects the success or failure layout in onCreate.
     */
    private boolean havaOrder = false;
    private double changefee = 0;
    private int count = 60;

    /**
     * setCompoundDrawables draws with the drawable's own bounds, so they are first set to its
     * minimum size; the image goes above the text and the other three sides are cleared.
     */
    private void setTextImage(TextView tv, int resid) {
        Drawable drawable = activity.getResources().getDrawable(resid);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, drawable, null, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_fail);
        ButterKnife.bind(this);
        doorNo = getIntent().getStringExtra("doorNo");
        cabinetBoxNo = getIntent().getStringExtra("cabinetBoxNo");
        // Default true: an Intent without havaOrder shows the success layout.
        havaOrder = getIntent().getBooleanExtra("havaOrder", true);
        changefee = getIntent().getDoubleExtra("changefee", 0);
        if (havaOrder) {
            // Any fee above zero shows the paid amount, e.g. 2.5 gives "本次成功支付2.5元，已从余额中扣除". Zero,
            // which is also the default when the extra is missing, or a lower value shows the
            // coupon text.
            if (changefee > 0) {
                contentTip.setText("本次成功支付" + changefee + "元，已从余额中扣除");
            } else {
                contentTip.setText("本次已用一张换电券抵扣");
            }
            linearTip.setVisibility(View.VISIBLE);
            setTextImage(resultTip, R.drawable.icon_succeed);
            resultTip.setText("换电成功");
        } else {
            linearTip.setVisibility(View.GONE);
            setTextImage(resultTip, R.drawable.icon_fail);
            resultTip.setText("换电失败");
        }
        LogUtils.d("lmq", doorNo);
        initOperate();
    }

    private void initOperate() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        centerTitle.setText("提示");
    }

    //----------------------------开门---------------------------//
    private void initOpenDoor() {
        RequestPath requestPath = new RequestPath();
        String url = requestPath.openCabin;
        PostRequest<String> request = OkGo.<String>post(url)
                .tag(this)
                .headers("token", CacheLoginUtil.getToken())
                .params("cabinetBoxNo", cabinetBoxNo)
                .params("cabinNo", doorNo);
        request.execute(new StringDialogCallback(activity) {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    int code = response.code();
                    String body = response.body();
                    LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                    CodeMobileBean bean = gson.fromJson(body, CodeMobileBean.class);
                    if (!bean.isSuccess()) {
                        ToastViewUtil.showErrorMsg(activity, bean.getErrorMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e("exception", e.getMessage());
                }
            }
        });
    }
}
