/*
 * Shows the result screen for a rental payment and moves on to a success screen once a payment
 * result arrives. onCreate reads the isSuccess flag and the serialized CommitOrderBean from the
 * launching intent. initView then shows one of two layouts: a success layout with the tip block,
 * or a failure layout whose retry button opens PayBottomFragment. Later results arrive as the
 * intent extra WXPayResult, which onResume reads, removes and turns into a string code posted to
 * mHandler. The handler and the retry button both read commitOrderBean without a null check, so
 * the launching intent has to carry it.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.base.BaseFragmentActivity;
import com.zalvitro.qds.ridingmaster.bean.CommitOrderBean;
import com.zalvitro.qds.ridingmaster.ui.fragment.PayBottomFragment;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;
import com.zalvitro.qds.ridingmaster.utils.ToastViewUtil;

public class PayErrorActivity extends BaseFragmentActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.center_title)
    TextView centerTitle;


    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.result_tip)
    TextView resultTip;
    @BindView(R.id.new_pay)
    TextView newPay;
    @BindView(R.id.content_tip_01)
    TextView contentTip01;
    @BindView(R.id.content_tip_02)
    TextView contentTip02;
    @BindView(R.id.linear_tip)
    LinearLayout linearTip;

    /**
     * Set from the isSuccess extra in onCreate; a missing extra keeps the default true, which
     * shows the success layout.
     */
    private boolean isSuccess = true;

    /**
     * The order type (1 or 2) and isBattery() pick the next screen in mHandler, and the whole bean
     * is handed to the retry payment sheet.
     */
    private CommitOrderBean commitOrderBean;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent matters because onResume reads WXPayResult from getIntent();
        // without it a redelivered result would be ignored.
        setIntent(intent);
    }
    /**
     * Takes messages whose obj is a String code, so any other obj type throws ClassCastException
     * in the cast. "9000" starts a success screen, "100" leaves the screen as it is, and "8000" or
     * any other string shows the failure toast. Being created as a field, it uses the main
     * thread's looper.
     */
    public Handler mHandler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            String result = (String) msg.obj;
            LogUtils.d("lmq", result);
            if (TextUtils.equals(result, "9000")) {// 支付成功
                if (TextUtils.equals(result, "9000")) {
                    // Order type 1 opens PayOnSuccessActivity with type 1 for a battery order and
                    // 2 otherwise, matching that screen's battery/vehicle switch. An order type
                    // other than 1 or 2 starts nothing and does not finish.
                    if(commitOrderBean.getOrderType()==1){
                        if(commitOrderBean.isBattery()){
                            Intent intent = new Intent(activity, PayOnSuccessActivity.class);
                            intent.putExtra("type",1);
                            startActivity(intent);
                            // Finishing takes this screen off the back stack, so Back from the
                            // success screen does not return here.
                            finish();
                        }else{
                            Intent intent = new Intent(activity, PayOnSuccessActivity.class);
                            intent.putExtra("type",2);
                            startActivity(intent);
                            finish();
                        }
                    }else if(commitOrderBean.getOrderType()==2){
                        LogUtils.d("lmq1","isBattery:"+commitOrderBean.isBattery());
                        if(commitOrderBean.isBattery()){
                            LogUtils.d("lmq2","isBattery:"+commitOrderBean.isBattery());
                            Intent intent = new Intent(activity,ContinueRentSuccessActivity.class);
                            intent.putExtra("type",1);
                            intent.putExtra("userProductOrderId", commitOrderBean.getUserProductOrderId());
                            startActivity(intent);
                            finish();
                        }else{
                            LogUtils.d("lmq3","isBattery:"+commitOrderBean.isBattery());
                            Intent intent = new Intent(activity,ContinueRentSuccessActivity.class);
                            intent.putExtra("type",2);
                            intent.putExtra("userProductOrderId", commitOrderBean.getUserProductOrderId());
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            } else if (TextUtils.equals(result, "8000")) {
                initFail();
            }else if (TextUtils.equals(result, "100")) {
            }else {
                initFail();
            }
        };
    };

    /**
     * Only shows a long error toast; the layout and its retry button are not changed.
     */
    private void initFail() {
        ToastViewUtil.showErrorMsgLong(activity,"支付失败~");
    }

    /**
     * Holds -1 when no result came with the current intent; only 100 and 200 cause a message.
     */
    private int WXPayResult = -1;

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("lmq1",activity.getIntent().getIntExtra("WXPayResult",-1)+"----------------------------");
        // Example: an intent with WXPayResult 100 posts "9000" below, and the handler then
        // navigates by order type.
        WXPayResult = activity.getIntent().getIntExtra("WXPayResult",-1);
        // Removing the extra stops a later onResume, such as one after returning from another
        // screen, from handling the same result again.
        activity.getIntent().removeExtra("WXPayResult");
        if (WXPayResult == 100) {
            android.os.Message msg=new android.os.Message();
            msg.obj="9000";
            // The code reaches handleMessage on a later turn of the main loop, after onResume has
            // returned.
            mHandler.sendMessageDelayed(msg,10);
        }else if (WXPayResult == 200){
            android.os.Message msg=new android.os.Message();
            msg.obj="8000";
            mHandler.sendMessageDelayed(msg,10);

        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_error);
        ButterKnife.bind(this);
        // Both extras have to be read before initView, which branches on isSuccess and hands
        // commitOrderBean to the retry listener.
        isSuccess = getIntent().getBooleanExtra("isSuccess",true);
        commitOrderBean = (CommitOrderBean) getIntent().getSerializableExtra("CommitOrderBean");
        initView();
    }


    private void initView() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        centerTitle.setText("提示");
        // Set from the resultTip extra; the success branch replaces it with a fixed text, so the
        // extra only shows on failure.
        resultTip.setText(getIntent().getStringExtra("resultTip"));

        if(isSuccess){
            linearTip.setVisibility(View.VISIBLE);
            newPay.setVisibility(View.GONE);
            Drawable drawable = activity.getResources().getDrawable(R.drawable.icon_succeed);
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to
            // the intrinsic minimum size first; with empty bounds the icon would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); resultTip.setCompoundDrawables(null, drawable, null, null);
            resultTip.setText("租赁成功");
            contentTip01.setText(getIntent().getStringExtra("contentTip01"));
            contentTip02.setText(getIntent().getStringExtra("contentTip02"));
        }else{
            linearTip.setVisibility(View.GONE);
            newPay.setVisibility(View.VISIBLE);
            // The failure branch keeps the resultTip text from the intent and only adds the
            // failure icon above it.
            Drawable drawable = activity.getResources().getDrawable(R.drawable.icon_fail);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); resultTip.setCompoundDrawables(null, drawable, null, null);
            newPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new sheet is built on each tap, carrying the current commitOrderBean and
                    // the value 6 under whichActivity.
                    PayBottomFragment payBottomFragment = new PayBottomFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("CommitOrderBean",commitOrderBean);
                    bundle.putInt("whichActivity",6);
                    LogUtils.d("lmq getOrderType",commitOrderBean.getOrderType()+"=======");
                    // showBalance is set to false only for order type 1; for other types the key
                    // is left out, so the sheet's own default applies.
                    if(commitOrderBean.getOrderType()==1){
                        bundle.putBoolean("showBalance",false);
                    }
                    payBottomFragment.setArguments(bundle);
                    payBottomFragment.show(getSupportFragmentManager(),"");
                }
            });
        }



    }

    private void initGenerateOrder(int equipSort) {




    }

}
