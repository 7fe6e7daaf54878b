/*
 * Lets a user sign in either with a phone number and a six-digit SMS code or through WeChat
 * authorization, then stores the login and moves on to MainActivity. The send button checks the
 * number, posts sendSmsCode and starts a 60-second countdown that the handler drives one message
 * per second. The WeChat button records login type 1 and sends a SendAuth request; the auth code
 * arrives later as the "code" extra, either at onCreate or at onNewIntent, and wxCodeLogin posts
 * it to wxLoginAuth. Both login paths finish through saveLogin and then backToMain. onRestart also
 * leaves for the main screen once the cache reports a login.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zalvitro.qds.ridingmaster.MainActivity;
import com.zalvitro.qds.ridingmaster.MyApplication;
import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.base.BaseActivity;
import com.zalvitro.qds.ridingmaster.bean.LoginBean;
import com.zalvitro.qds.ridingmaster.bean.SendMsgCodeBean;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.callback.BlankCallBack;
import com.zalvitro.qds.ridingmaster.callback.StringDialogCallback;
import com.zalvitro.qds.ridingmaster.networkApi.RequestPath;
import com.zalvitro.qds.ridingmaster.ui.changeMobile.VerifyNewMobileActivity;
import com.zalvitro.qds.ridingmaster.utils.DesUtil;
import com.zalvitro.qds.ridingmaster.utils.IntentActivity;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;
import com.zalvitro.qds.ridingmaster.utils.PatternUtils;
import com.zalvitro.qds.ridingmaster.utils.StringUtils;
import com.zalvitro.qds.ridingmaster.utils.ToastViewUtil;

import java.util.Set;

/**
 * 登录: SMS code login, or WeChat login. WXEntryActivity starts this screen again with the WeChat
 * auth code in the extra "code" when the cached WeChat login type is 1.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Message "what" for a countdown tick, and the only case the handler acts on.
     */
    private static final int COUNTDOWN = 1;

    ImageView back;
    TextView centerTitle;
    EditText mobileCode;
    EditText verifyCode;
    TextView sendMessage1;
    TextView sendMessage2;
    TextView loginBtn;
    TextView wechatLogin;

    /**
     * Seconds left before another code can be requested. The first tick is posted with no delay
     * and drops it to 59, showing "59s"; after 59 more ticks it reaches 0, the send button returns
     * and it is reset to 60 for the next request.
     */
    private int count = 60;

    /**
     * Resend countdown, as on VerifyNewMobileActivity: each tick lowers count and reschedules
     * itself a second later; at 0 the send button comes back.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case COUNTDOWN: {
                    count--;
                    if (count > 0) {
                        // The next tick is queued before the views are updated, so the chain keeps
                        // running until count reaches 0; at 0 nothing is queued and the chain
                        // stops.
                        handler.sendEmptyMessageDelayed(COUNTDOWN, 1000);
                        sendMessage2.setText(count + "s");
                        sendMessage1.setClickable(false);
                        sendMessage1.setEnabled(false);
                        sendMessage1.setVisibility(View.INVISIBLE);
                        sendMessage2.setVisibility(View.VISIBLE);
                    } else {
                        count = 60;
                        sendMessage1.setClickable(true);
                        sendMessage1.setEnabled(true);
                        sendMessage1.setVisibility(View.VISIBLE);
                        sendMessage2.setVisibility(View.INVISIBLE);
                    }
                    break;
                }
            }
            // Returning false makes the Handler also call its own handleMessage, which does
            // nothing because this Handler is not subclassed.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        back = findViewById(R.id.back);
        centerTitle = findViewById(R.id.center_title);
        mobileCode = findViewById(R.id.mobile_code);
        verifyCode = findViewById(R.id.verify_code);
        sendMessage1 = findViewById(R.id.send_message1);
        sendMessage2 = findViewById(R.id.send_message2);
        loginBtn = findViewById(R.id.login_btn);
        wechatLogin = findViewById(R.id.wechat_login);
        // Listeners are set before wxCodeLogin runs, so the screen is fully usable even when it
        // was opened with a WeChat auth code to process.
        initOperate();
        wxCodeLogin();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent must return the intent carrying the WeChat auth code.
        setIntent(intent);
        wxCodeLogin();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from VerifyNewMobileActivity after it bound a phone to the WeChat account: the
        // login is done there, so this screen gives way to the main screen.
        if (CacheLoginUtil.isLogin()) {
            backToMain();
        }
    }

    private void initOperate() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        centerTitle.setText("登录");
        sendMessage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = mobileCode.getText().toString().trim();
                // The trimmed input must be exactly 11 characters and must not start with zero;
                // for example, "0123456789a" is rejected here before any request is sent.
                if (mobile.length() == 11 && !PatternUtils.isStartZero(mobile)) {
                    sendMessage(mobile);
                    // The countdown starts as soon as the request is sent, without waiting for the
                    // answer; a failed send only shows a toast.
                    handler.sendEmptyMessageDelayed(COUNTDOWN, 0);
                } else {
                    ToastViewUtil.showErrorMsg(activity, R.string.uncorrect_mobile);
                }
            }
        });
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = mobileCode.getText().toString().trim();
                String verify = verifyCode.getText().toString().trim();
                // The same phone rule as the send button applies, and the code must be exactly six
                // characters after trimming; which characters it contains is not checked here.
                if (StringUtils.isEmpty(mobile) || mobile.length() != 11 || PatternUtils.isStartZero(mobile)) {
                    ToastViewUtil.showErrorMsg(activity, R.string.uncorrect_mobile);
                } else if (StringUtils.isEmpty(verify) || verify.length() != 6) {
                    ToastViewUtil.showErrorMsg(activity, R.string.uncorrect_verify);
                } else {
                    login(mobile, verify);
                }
            }
        });
        wechatLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With WeChat missing, no request is sent and the login type is left unchanged.
                if (!MyApplication.msgApi.isWXAppInstalled()) {
                    ToastViewUtil.showErrorMsg(activity, R.string.no_weixin_info);
                } else {
                    // Type 1 makes WXEntryActivity bring the auth code back to this screen.
                    CacheLoginUtil.setWXLoginType(1);
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    MyApplication.msgApi.sendReq(req);
                }
            }
        });
    }

    /**
     * Logs in with the WeChat auth code when the current intent carries one.
     */
    private void wxCodeLogin() {
        String code = getIntent().getStringExtra("code");
        if (StringUtils.isNotEmpty(code)) {
            // the code is used once; a later onNewIntent without a code must not send it again
            getIntent().removeExtra("code");
            wxLogin(code);
        }
    }

    /**
     * 发送短信验证码; only a failed send is reported.
     */
    private void sendMessage(String mobile) {
        String url = new RequestPath().sendSmsCode;
        OkGo.<String>post(url).tag(this)
                .params("mobile", mobile)
                .execute(new BlankCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                            // A body that does not parse makes gson throw or return null; either
                            // way the catch below only logs it and shows the user nothing.
                            SendMsgCodeBean sendMsgCodeBean = gson.fromJson(body, SendMsgCodeBean.class);
                            if (!sendMsgCodeBean.isSuccess()) {
                                ToastViewUtil.showErrorMsg(activity, sendMsgCodeBean.getErrorMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }
                    }
                });
    }

    /**
     * 短信验证码登录; the answer's module is the login token.
     */
    private void login(final String mobile, String smsCode) {
        String url = new RequestPath().login;
        OkGo.<String>post(url).tag(this)
                .params("mobile", mobile)
                .params("smsCode", smsCode)
                .execute(new StringDialogCallback(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            // the body carries the login token, so only the status code is logged
                            LogUtils.e("lmq", "onSuccess:code == " + code);
                            LoginBean loginBean = gson.fromJson(body, LoginBean.class);
                            // On failure, ErrorDeal receives both the HTTP status and the server's
                            // message, so it can handle the two together.
                            if (loginBean.isSuccess()) {
                                saveLogin(loginBean, mobile);
                                backToMain();
                            } else {
                                // The phone the user typed is cached, not one taken from the
                                // answer.
                                IntentActivity.ErrorDeal(activity, code, loginBean.getErrorMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }
                    }
                });
    }

    /**
     * 微信登录: an answer with a token logs in; an answer with only an openId means no phone is
     * bound yet, so VerifyNewMobileActivity binds one to that openId.
     */
    private void wxLogin(String wxCode) {
        String url = new RequestPath().wxLoginAuth;
        OkGo.<String>post(url).tag(this)
                .params("code", wxCode)
                .execute(new StringDialogCallback(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code);
                            LoginBean loginBean = gson.fromJson(body, LoginBean.class);
                            // Success alone is not enough to log in: without a token (module), the
                            // answer falls through to the openId check below.
                            if (loginBean.isSuccess() && StringUtils.isNotEmpty(loginBean.getModule())) {
                                // A WeChat login has no typed phone, so the phone comes from the
                                // answer; when it is empty, saveLogin skips the phone and the push
                                // alias but still stores the token.
                                saveLogin(loginBean, loginBean.getMobile());
                                backToMain();
                            } else if (StringUtils.isNotEmpty(loginBean.getOpenId())) {
                                Intent intent = new Intent(activity, VerifyNewMobileActivity.class);
                                intent.putExtra("centerTitle", "绑定手机号");
                                intent.putExtra("OpenId", loginBean.getOpenId());
                                // This screen stays in the stack under the binding screen, and
                                // onRestart closes it once the binding has left a login in the
                                // cache.
                                startActivity(intent);
                            } else {
                                IntentActivity.ErrorDeal(activity, code, loginBean.getErrorMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }
                    }
                });
    }

    /**
     * Caches the login as VerifyNewMobileActivity does: the phone first (the push alias is built
     * from it), then the alias, the token and, when the answer has one, the user id.
     */
    private void saveLogin(LoginBean loginBean, String mobile) {
        // With an empty phone, no alias is registered, because the alias is derived from the
        // cached phone.
        if (StringUtils.isNotEmpty(mobile)) {
            CacheLoginUtil.setPhone(mobile);//登录完成之后先吧手机号设置好，后面需要用
            //极光推送注册别名
            JPushInterface.setAlias(activity, DesUtil.encrypt(CacheLoginUtil.getPhone()), new TagAliasCallback() {
                @Override
                public void gotResult(int status, String alias, Set<String> tags) {
                    //0为成功
                    if (status == 0) {
                        LogUtils.e("lmq", "成功");
                    } else {
                        LogUtils.e("lmq", "失败" + status);
                    }
                }
            });
        }
        // The token is stored even when this answer has no id; a null id leaves whatever id is
        // already cached untouched, because setId is not called.
        CacheLoginUtil.setToken(loginBean.getModule());
        if (loginBean.getId() != null) {
            CacheLoginUtil.setId(loginBean.getId());
        }
    }

    /**
     * Returns to the main screen, closing every screen above it (a WeChat login leaves a second
     * login screen in the stack).
     */
    private void backToMain() {
        Intent intent = new Intent(activity, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity, which receives onNewIntent
        // instead of being recreated, and removes every screen above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
