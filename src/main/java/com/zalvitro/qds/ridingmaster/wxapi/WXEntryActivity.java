/*
 * Receives WeChat SDK callbacks for this app. onCreate and onNewIntent pass the launching intent
 * to IWXAPI.handleIntent, which calls back onReq or onResp. For a successful login authorisation,
 * onResp forwards the returned code to the login or user-info screen, chosen by the login type
 * cached in CacheLoginUtil. Every response ends by finishing this activity.
 */
package com.zalvitro.qds.ridingmaster.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.base.BaseActivity;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.ui.LoginActivity;
import com.zalvitro.qds.ridingmaster.ui.UserInfoActivity;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;
import com.zalvitro.qds.ridingmaster.utils.ToastViewUtil;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest callback when the running activity is
        // reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        ToastViewUtil.showErrorMsg(this, "openid = " + req.openId + "--" + req.getType());
        LogUtils.d("WXEntryActivity1", req.openId + "-----------" + req.getType());
        switch (req.getType()) {
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // The cast holds because the type check above limits this branch to authorisation
            // responses.
            String code = ((SendAuth.Resp) resp).code;
            LogUtils.d("lmq", "errCode = " + resp.errCode);
            // A value of 1 routes a successful login to LoginActivity and 2 routes it to
            // UserInfoActivity; any other value opens nothing.
            int WXLogin = CacheLoginUtil.getWXLoginType();
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    ToastViewUtil.showCorrectMsg(activity, "拒绝使用微信登录");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastViewUtil.showCorrectMsg(activity, "取消登录");
                    break;
                // The position of the default label has no effect, since every case ends in break.
                default:
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    if (WXLogin == 1) {
                        activity.finish();
                        Intent intent = new Intent(this, LoginActivity.class);
                        intent.putExtra("code", code);
                        startActivity(intent);
                        LogUtils.d("lmq", "LoginActivity");
                    } else if (WXLogin == 2) {
                        activity.finish();
                        Intent intent = new Intent(this, UserInfoActivity.class);
                        intent.putExtra("code", code);
                        startActivity(intent);
                        LogUtils.d("lmq", "UserInfoActivity");
                    }
                    break;
            }
        }
        // Runs for every response, including non-auth responses and errors, so this screen never
        // stays open after a callback.
        finish();
    }
}
