/*
 * Receives WeChat payment callbacks and hands the result to the screen that started the payment.
 * Intents arrive through onCreate or onNewIntent and are passed to IWXAPI.handleIntent, which
 * invokes onReq or onResp. onResp reads the payment source cached by CacheLoginUtil.getWXPayType
 * and starts that screen with the extra WXPayResult. The extra is 100 for success and 200 for
 * failure or cancellation, and the activity then finishes itself.
 */
package com.zalvitro.qds.ridingmaster.wxapi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.base.BaseActivity;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.ui.CommitOrderActivity;
import com.zalvitro.qds.ridingmaster.ui.OrderDetailActivity;
import com.zalvitro.qds.ridingmaster.ui.OrderListActivity;
import com.zalvitro.qds.ridingmaster.ui.PayAndPledge2Activity;
import com.zalvitro.qds.ridingmaster.ui.PayErrorActivity;
import com.zalvitro.qds.ridingmaster.ui.PayWalletActivity;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;

/**
 * 微信支付结果回调页面，按支付来源把结果转发到对应页面。
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
    private IWXAPI api;
    private WXPayEntryActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        activity = this;
        // Created once per activity instance; onNewIntent reuses it, so onCreate must have run
        // first.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest payment callback when this activity
        // is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Payment requests are only logged; no screen is opened for them.
        LogUtils.d("lmq", req.getType() + "------" + req.transaction + "------");
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onResp(BaseResp resp) {
        // The code follows the SDK's BaseResp codes: 0 is success, -1 is a general error and -2 is
        // user cancellation.
        int errCode = resp.errCode;
        // Source mapping: 0 is PayAndPledge2Activity, 1 PayWalletActivity, 3 OrderListActivity, 4
        // OrderDetailActivity, 5 CommitOrderActivity and 6 PayErrorActivity; 2 or any other value
        // starts nothing.
        int WXPay = CacheLoginUtil.getWXPayType();
        LogUtils.d("lmq", WXPay + "--------" + errCode);
        switch (errCode) {
            case 0:
                if (WXPay == 0) {
                    Intent intent = new Intent(this, PayAndPledge2Activity.class);
                    // 100 marks success for the receiving screen. For example, WXPay 3 with
                    // errCode 0 opens OrderListActivity with WXPayResult 100.
                    intent.putExtra("WXPayResult", 100);
                    startActivity(intent);
                } else if (WXPay == 1) {
                    Intent intent = new Intent(this, PayWalletActivity.class);
                    intent.putExtra("WXPayResult", 100);
                    startActivity(intent);
                } else if (WXPay == 3) {
                    Intent intent = new Intent(this, OrderListActivity.class);
                    intent.putExtra("WXPayResult", 100);
                    startActivity(intent);
                } else if (WXPay == 4) {
                    Intent intent = new Intent(this, OrderDetailActivity.class);
                    intent.putExtra("WXPayResult", 100);
                    startActivity(intent);
                } else if (WXPay == 5) {
                    Intent intent = new Intent(this, CommitOrderActivity.class);
                    intent.putExtra("WXPayResult", 100);
                    startActivity(intent);
                } else if (WXPay == 6) {
                    Intent intent = new Intent(this, PayErrorActivity.class);
                    intent.putExtra("WXPayResult", 100);
                    startActivity(intent);
                }
                break;
            // Error and cancellation both send the same failure value 200, so the receiving screen
            // cannot tell them apart.
            case -1:
            case -2:
                if (WXPay == 0) {
                    Intent intent = new Intent(this, PayAndPledge2Activity.class);
                    intent.putExtra("WXPayResult", 200);
                    startActivity(intent);
                } else if (WXPay == 1) {
                    Intent intent = new Intent(this, PayWalletActivity.class);
                    intent.putExtra("WXPayResult", 200);
                    startActivity(intent);
                } else if (WXPay == 3) {
                    Intent intent = new Intent(this, OrderListActivity.class);
                    intent.putExtra("WXPayResult", 200);
                    startActivity(intent);
                } else if (WXPay == 4) {
                    Intent intent = new Intent(this, OrderDetailActivity.class);
                    intent.putExtra("WXPayResult", 200);
                    startActivity(intent);
                } else if (WXPay == 5) {
                    Intent intent = new Intent(this, CommitOrderActivity.class);
                    intent.putExtra("WXPayResult", 200);
                    startActivity(intent);
                } else if (WXPay == 6) {
                    Intent intent = new Intent(this, PayErrorActivity.class);
                    intent.putExtra("WXPayResult", 200);
                    startActivity(intent);
                }
                break;
        }
        // Reached for every code, including codes with no case such as -4, so the activity closes
        // even when no screen was started.
        finish();
    }
}
