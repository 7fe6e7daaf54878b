/*
 * Pays the battery and/or vehicle deposit, in a fixed order of steps. userIndex loads the user's
 * deposit states first, and only on its success does getDepositAmount load the templates, because
 * both adapters and initPay read those states. The pay button gathers the unpaid, chosen
 * templates, adds up their fees and hands the order to PayUtil together with mHandler. The handler
 * receives the outcome either from PayUtil or from onResume after WeChat returns. A success closes
 * the screen.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.adapter.PayAndPledge2BAdapter;
import com.zalvitro.qds.ridingmaster.adapter.PayAndPledge2EMAdapter;
import com.zalvitro.qds.ridingmaster.base.BaseActivity;
import com.zalvitro.qds.ridingmaster.bean.PayAndPledgeBean;
import com.zalvitro.qds.ridingmaster.bean.UserIndexBean;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.callback.BlankCallBack;
import com.zalvitro.qds.ridingmaster.networkApi.RequestPath;
import com.zalvitro.qds.ridingmaster.utils.IntentActivity;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;
import com.zalvitro.qds.ridingmaster.utils.PayUtil;
import com.zalvitro.qds.ridingmaster.utils.ToastViewUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * 缴纳押金：reads the user's deposit states (userIndex), lists the battery and vehicle deposit
 * templates of getDepositAmount, and pays the chosen ones through PayUtil.payPledge on deposit2.
 * depositType is 1 battery, 2 vehicle, 3 both. A deposit already paid (status 1) is shown greyed
 * and is not paid again. WeChat's answer comes back as the extra WXPayResult (100 paid, 200 failed).
 */
public class PayAndPledge2Activity extends BaseActivity {

    private RecyclerView batteryRecyclerview;
    private RecyclerView emobileRecyclerview;
    private CheckBox payZhifubaoCheck;
    private CheckBox payWechatCheck;
    /**
     * Set by initUserIndex before initData runs; both initData and initPay read the deposit
     * statuses from it.
     */
    private UserIndexBean.ModuleBean userModule;
    private List<PayAndPledgeBean.ModuleBean.BatteryDepositTemplateBean> batteryList;
    private List<PayAndPledgeBean.ModuleBean.VehicleDepositTemplateBean> vehicleList;
    /**
     * Null until the templates have loaded; initPay treats null as "nothing to pay yet".
     */
    private PayAndPledge2BAdapter batteryAdapter;
    private PayAndPledge2EMAdapter emobileAdapter;
    /**
     * 1 Alipay, 2 WeChat.
     */
    private int payType = 1;

    /**
     * "9000" paid: the screen closes. "100" is ignored; anything else is a failed payment.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // Every message that reaches this handler must carry a String in obj. onResume sends
            // "9000" or "8000", and PayUtil gets this handler for its own results.
            String result = (String) msg.obj;
            LogUtils.d("lmq handleMessage", result);
            if (TextUtils.equals(result, "9000")) {
                ToastViewUtil.showCorrectMsgLong(activity, "押金缴纳成功");
                finish();
            } else if (TextUtils.equals(result, "100")) {
            } else {
                ToastViewUtil.showErrorMsgLong(activity, "支付失败~");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_and_pledge2);
        initView();
        // Only the first request is started here; initData runs from its success callback, so the
        // two requests never overlap.
        initUserIndex();
    }

    private void initView() {
        ImageView back = findViewById(R.id.back);
        TextView centerTitle = findViewById(R.id.center_title);
        batteryRecyclerview = findViewById(R.id.battery_recyclerview);
        emobileRecyclerview = findViewById(R.id.emobile_recyclerview);
        payZhifubaoCheck = findViewById(R.id.pay_zhifubao_check);
        payWechatCheck = findViewById(R.id.pay_wechat_check);
        TextView pay = findViewById(R.id.pay);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        centerTitle.setText("缴纳押金");
        batteryRecyclerview.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        emobileRecyclerview.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        // Alipay starts selected, matching payType 1. Each box clears the other when clicked, so
        // the pair acts like radio buttons.
        payZhifubaoCheck.setChecked(true);
        payZhifubaoCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 1;
                payZhifubaoCheck.setChecked(true);
                payWechatCheck.setChecked(false);
            }
        });
        payWechatCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 2;
                payWechatCheck.setChecked(true);
                payZhifubaoCheck.setChecked(false);
            }
        });
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPay();
            }
        });
    }

    /**
     * 获取用户押金状态，再获取押金金额
     */
    private void initUserIndex() {
        String url = new RequestPath().userIndex;
        OkGo.<String>post(url).tag(this)
                .headers("token", CacheLoginUtil.getToken())
                .execute(new BlankCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                            UserIndexBean userIndexBean = gson.fromJson(body, UserIndexBean.class);
                            if (userIndexBean.isSuccess()) {
                                userModule = userIndexBean.getModule();
                                initData();
                            } else {
                                IntentActivity.ErrorDeal(activity, code, userIndexBean.getErrorMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取押金金额
     */
    private void initData() {
        String url = new RequestPath().getDepositAmount;
        OkGo.<String>post(url).tag(this)
                .headers("token", CacheLoginUtil.getToken())
                .execute(new BlankCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                            PayAndPledgeBean payAndPledgeBean = gson.fromJson(body, PayAndPledgeBean.class);
                            if (payAndPledgeBean.isSuccess()) {
                                PayAndPledgeBean.ModuleBean moduleBean = payAndPledgeBean.getModule();
                                batteryList = moduleBean.getBatteryDepositTemplate();
                                vehicleList = moduleBean.getVehicleDepositTemplate();
                                batteryAdapter = new PayAndPledge2BAdapter(activity, batteryList, userModule);
                                // A paid battery deposit shows the template it was paid for.
                                if (userModule.getDepositBatteryStatus() == 1) {
                                    batteryAdapter.setProductId(moduleBean.getBatteryProductId());
                                }
                                emobileAdapter = new PayAndPledge2EMAdapter(activity, vehicleList, userModule);
                                // The adapters are attached only on success; on any failure the
                                // lists stay empty and the pay button does nothing.
                                batteryRecyclerview.setAdapter(batteryAdapter);
                                emobileRecyclerview.setAdapter(emobileAdapter);
                            } else {
                                IntentActivity.ErrorDeal(activity, code, payAndPledgeBean.getErrorMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }
                    }
                });
    }

    /**
     * Pays the battery template chosen (unless that deposit is paid) and the vehicle template
     * chosen (if any and unless paid); the fee sent is their sum.
     */
    private void initPay() {
        if (batteryAdapter == null) {
            return;
        }
        // A battery payment needs an unpaid deposit and a non-empty template list. A vehicle
        // payment also needs a row chosen, where -1 means none.
        boolean payBattery = userModule.getDepositBatteryStatus() != 1 && !batteryList.isEmpty();
        boolean payVehicle = userModule.getDepositVehicleStatus() != 1 && emobileAdapter.getmSelectedPos() != -1;
        if (!payBattery && !payVehicle) {
            ToastViewUtil.showErrorMsg(activity, "请选择押金");
            return;
        }
        BigDecimal fee = BigDecimal.ZERO;
        String batteryProductId = "";
        String vehicleProductId = "";
        int depositType;
        if (payBattery) {
            // The fees are added as BigDecimal and sent with toPlainString, so the amount never
            // appears in exponent form.
            fee = fee.add(new BigDecimal(batteryAdapter.getPayFee()));
            // The product id is turned into text; a side that is not being paid keeps "" as its
            // id.
            batteryProductId = "" + batteryList.get(batteryAdapter.getmSelectedPos()).getProductId();
        }
        if (payVehicle) {
            fee = fee.add(new BigDecimal(emobileAdapter.getPayFee()));
            vehicleProductId = "" + vehicleList.get(emobileAdapter.getmSelectedPos()).getProductId();
        }
        // Example: with the battery deposit paid and a vehicle template chosen, payBattery is
        // false and payVehicle is true, so depositType is 2 and batteryProductId stays "".
        if (payBattery && payVehicle) {
            depositType = 3;
        } else if (payBattery) {
            depositType = 1;
        } else {
            depositType = 2;
        }
        new PayUtil(activity).payPledge(new RequestPath().deposit2, payType, fee.toPlainString(),
                depositType, mHandler, batteryProductId, vehicleProductId);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onResume reads WXPayResult from getIntent(), so the redelivered intent must replace the
        // old one.
        setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 100 微信支付成功，200 微信支付失败; turned into the handler's "9000" / "8000".
        int WXPayResult = getIntent().getIntExtra("WXPayResult", -1);
        // -1, when the extra is absent, matches neither branch, so an ordinary resume sends
        // nothing.
        if (WXPayResult == 100) {
            android.os.Message msg = new android.os.Message();
            msg.obj = "9000";
            // The message is queued on the main looper, so it is handled after onResume returns
            // rather than inside it.
            mHandler.sendMessageDelayed(msg, 10);
        } else if (WXPayResult == 200) {
            android.os.Message msg = new android.os.Message();
            msg.obj = "8000";
            mHandler.sendMessageDelayed(msg, 10);
        }
        // Cleared so the same result is not handled again on the next resume.
        setIntent(new Intent());
    }
}
