/*
 * Shows the top-up amounts fetched from the server in a list, lets the user pick one amount and
 * one of two payment methods, and hands the choice to PayUtil.payWallet together with mHandler.
 * Results arrive as string messages on mHandler, either straight from PayUtil or, for WeChat,
 * turned into a message in onResume from an int extra that onNewIntent makes the current intent.
 * mList is shared by the fetch callback, the adapter and the pay button, so it must stay the same
 * object for the screen's whole life.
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
import com.zalvitro.qds.ridingmaster.adapter.PayWalletListAdapter;
import com.zalvitro.qds.ridingmaster.base.BaseActivity;
import com.zalvitro.qds.ridingmaster.bean.PayWalletBean;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.callback.BlankCallBack;
import com.zalvitro.qds.ridingmaster.networkApi.RequestPath;
import com.zalvitro.qds.ridingmaster.utils.IntentActivity;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;
import com.zalvitro.qds.ridingmaster.utils.PayUtil;
import com.zalvitro.qds.ridingmaster.utils.ToastViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 余额充值：lists the top-up amounts of getChargeAmountV3, and pays the picked one by Alipay (1)
 * or WeChat (2) through PayUtil.payWallet. WeChat's answer comes back through WXPayEntryActivity
 * as the extra WXPayResult (100 paid, 200 failed), read in onResume.
 */
public class PayWalletActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private CheckBox payZhifubaoCheck;
    private CheckBox payWechatCheck;
    private PayWalletListAdapter payWalletListAdapter;
    /**
     * The adapter is given this very list. initData refills it in place, and the pay button
     * indexes it with the adapter's selected position, so the field must never be pointed at a new
     * list.
     */
    private List<PayWalletBean.ModuleBean.ChargePricesBean> mList = new ArrayList<>();
    /**
     * 1 Alipay, 2 WeChat.
     */
    private int payType = 1;

    /**
     * "9000" paid: the screen closes. "100" is ignored; anything else is a failed payment.
     */
    public Handler mHandler = new Handler() {
        // The Handler was built without a Looper argument while the activity was being constructed
        // on the main thread, so it runs there and may show toasts and call finish.
        @Override
        public void handleMessage(android.os.Message msg) {
            // The payload is cast to String, so every message sent to this handler must carry a
            // String in obj, as onResume's do.
            String result = (String) msg.obj;
            LogUtils.d("lmq handleMessage", result);
            if (TextUtils.equals(result, "9000")) {
                ToastViewUtil.showCorrectMsgLong(activity, "充值成功");
                finish();
            } else if (TextUtils.equals(result, "100")) {
            } else {
                // Every other code ends up here, including the "8000" that onResume sends after a
                // WeChat failure.
                ToastViewUtil.showErrorMsgLong(activity, "支付失败~");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_wallet);
        // initView must run before initData, because the fetch callback notifies
        // payWalletListAdapter, which initView creates.
        initView();
        initData();
    }

    private void initView() {
        ImageView back = findViewById(R.id.back);
        TextView centerTitle = findViewById(R.id.center_title);
        recyclerView = findViewById(R.id.recyclerview);
        payZhifubaoCheck = findViewById(R.id.pay_zhifubao_check);
        payWechatCheck = findViewById(R.id.pay_wechat_check);
        TextView pay = findViewById(R.id.pay);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        centerTitle.setText("充值");
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        payWalletListAdapter = new PayWalletListAdapter(mList, activity);
        recyclerView.setAdapter(payWalletListAdapter);

        // Alipay starts checked so the screen matches payType's initial value of 1.
        payZhifubaoCheck.setChecked(true);
        payZhifubaoCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles itself before its click listener runs, so tapping the box
                // that is already checked would uncheck it. Setting it back to true here keeps
                // exactly one method checked, so the pair acts like radio buttons.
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
                // -1 means no amount has been chosen. Any other value is an index into mList,
                // because the adapter shows that same list.
                int position = payWalletListAdapter.getSelectedPosition();
                if (position == -1) {
                    ToastViewUtil.showErrorMsg(activity, "请选择充值金额");
                    return;
                }
                PayWalletBean.ModuleBean.ChargePricesBean chargePrice = mList.get(position);
                // Both the sale price and the listed price of the chosen entry go to PayUtil, and
                // mHandler is the channel for the result.
                new PayUtil(activity).payWallet(new RequestPath().recharge, payType,
                        chargePrice.getSalesPrice(), chargePrice.getPrice(), mHandler);
            }
        });
    }

    /**
     * 获取充值金额列表
     */
    private void initData() {
        String url = new RequestPath().getChargeAmountV3;
        // The request is tagged with this activity so it can be cancelled by tag, and the token
        // header identifies the logged-in user.
        OkGo.<String>post(url).tag(this)
                .headers("token", CacheLoginUtil.getToken())
                .execute(new BlankCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                            PayWalletBean payWalletBean = gson.fromJson(body, PayWalletBean.class);
                            if (payWalletBean.isSuccess()) {
                                // The list is cleared and refilled rather than replaced, because
                                // the adapter holds this list object.
                                mList.clear();
                                mList.addAll(payWalletBean.getModule().getChargePrices());
                                payWalletListAdapter.notifyDataSetChanged();
                            } else {
                                // On a refused answer the list stays as it was, which is empty on
                                // first load. The HTTP code and the server's message go to the
                                // shared error handler.
                                IntentActivity.ErrorDeal(activity, code, payWalletBean.getErrorMessage());
                            }
                        } catch (Exception e) {
                            // A body that does not parse, or has no module, is only logged, and
                            // the list stays unchanged.
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this, getIntent in onResume would keep returning the intent that first started
        // the screen, and a WeChat result delivered to the running activity would be missed.
        // onNewIntent runs before onResume, so the new extras are in place in time.
        setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 100 微信支付成功，200 微信支付失败; turned into the handler's "9000" / "8000".
        int WXPayResult = getIntent().getIntExtra("WXPayResult", -1);
        // The value is -1 when the extra is absent, as on an ordinary resume, so neither branch
        // fires and no message is sent.
        if (WXPayResult == 100) {
            android.os.Message msg = new android.os.Message();
            msg.obj = "9000";
            // The message is posted with a 10 ms delay instead of being handled inline, so the
            // handler runs it after onResume has returned.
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
