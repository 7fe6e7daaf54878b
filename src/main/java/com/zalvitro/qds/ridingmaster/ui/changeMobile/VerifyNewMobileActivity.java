/*
 * Lets the user bind a new mobile number: it requests an SMS code for the typed number, runs a
 * resend countdown on a Handler, and submits the number and code once the code box holds six
 * characters. The intent's OpenId extra picks the request: without one, the number change is
 * posted with the cached login token; with one, the number is bound to that OpenId. On success
 * both paths cache the new phone, register its encrypted form as the push alias and store the
 * returned token. Pending countdown messages are cleared in onDestroy.
 */
package com.zalvitro.qds.ridingmaster.ui.changeMobile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.base.BaseActivity;
import com.zalvitro.qds.ridingmaster.bean.LoginBean;
import com.zalvitro.qds.ridingmaster.bean.SendMsgCodeBean;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.callback.BlankCallBack;
import com.zalvitro.qds.ridingmaster.networkApi.RequestPath;
import com.zalvitro.qds.ridingmaster.ui.ChangeSucessActivity;
import com.zalvitro.qds.ridingmaster.utils.DesUtil;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;
import com.zalvitro.qds.ridingmaster.utils.PatternUtils;
import com.zalvitro.qds.ridingmaster.utils.StringUtils;
import com.zalvitro.qds.ridingmaster.utils.ToastViewUtil;

import java.util.Set;

/**
 * 绑定新的手机号
 */

public class VerifyNewMobileActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.text_02)
    TextView text02;
    @BindView(R.id.mobile_code)
    EditText mobileCode;
    @BindView(R.id.text_01)
    TextView text01;
    @BindView(R.id.verify_code)
    EditText verifyCode;
    /**
     * sendMessage1 is the tappable send control and sendMessage2 the seconds label shown in its
     * place while the countdown runs; the Handler swaps their visibility.
     */
    @BindView(R.id.send_message1)
    ImageView sendMessage1;
    @BindView(R.id.send_message2)
    TextView sendMessage2;
    /**
     * Made clickable or not by the TextWatcher below, depending on whether the code box holds
     * exactly six characters.
     */
    @BindView(R.id.verify_btn)
    ImageView verfiyBtn;

    /**
     * Replaced by the centerTitle intent extra when that extra is non-empty.
     */
    private String centerTitleStr = "新的手机号";
    private String openId = "";
    /**
     * Seconds left in the resend countdown; 60 is both the start value and the value restored when
     * a countdown ends.
     */
    private int count = 60;
    private static final int COUNTDOWN = 1;

    /**
     * Built while the activity is constructed on the UI thread, so its messages run there and may
     * touch views. Each COUNTDOWN message decrements count and reposts itself one second later
     * while count stays positive. Trace: the first message turns 60 into 59 and shows "59s"; the
     * 59th shows "1s"; the 60th takes count to 0, resets it to 60 and brings back the send
     * control, so the label runs for about 59 seconds.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case COUNTDOWN: {
                    count--;
                    if (count > 0) {
                        handler.sendEmptyMessageDelayed(COUNTDOWN, 1000);
                        sendMessage2.setText(count + "s");
                        // Disabling and hiding the send control on every tick, not only the first,
                        // keeps it out of reach for the whole run.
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
            // Returning false lets the Handler also run its own handleMessage, which adds nothing
            // here.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_new_mobile);
        ButterKnife.bind(this);
        if (!StringUtils.isEmpty(getIntent().getStringExtra("centerTitle"))) {
            centerTitleStr = getIntent().getStringExtra("centerTitle");
        }
        // openId may be null here when the extra is absent. The verify click treats null and empty
        // alike and takes the token-based path.
        openId = getIntent().getStringExtra("OpenId");
        initData();
        initOperate();
    }

    private void initData() {

    }

    /**
     * Sets the title and wires every listener; it relies on the views bound in onCreate.
     */
    private void initOperate() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        centerTitle.setText(centerTitleStr);
        sendMessage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = mobileCode.getText().toString().trim();
                // An 11-character number not starting with zero is accepted; anything else shows
                // the error toast and neither sends a request nor starts the countdown.
                if (mobile.length() == 11 && !PatternUtils.isStartZero(mobile)) {
                    sendMessage(mobile);
                    // The countdown starts at once, without waiting for the SMS reply, so the send
                    // control stays locked for the full run even if the request fails.
                    handler.sendEmptyMessageDelayed(COUNTDOWN, 0);
                } else {
                    ToastViewUtil.showErrorMsg(activity,R.string.uncorrect_mobile);
                }

            }
        });
        verfiyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = mobileCode.getText().toString().trim();
                String verify = verifyCode.getText().toString().trim();
                // A number of any other length ends the tap with no message; inside, with both
                // lengths already known, the leading-zero test decides between the error toast and
                // sending.
                if (mobile.length() == 11 && verify.length() == 6) {
                    if (mobile.length() != 11 || PatternUtils.isStartZero(mobile)) {
                        ToastViewUtil.showErrorMsg(activity, R.string.uncorrect_mobile);
                    } else if (verify.length() != 6) {
                        ToastViewUtil.showErrorMsg(activity, R.string.uncorrect_verify);
                    } else {
                        if (StringUtils.isEmpty(openId)) {
                            initVerifyCode();
                        } else {
                            initWxLogin();
                        }
                    }
                }
            }
        });
        verifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field again and trims it, so spaces around the code do not count
                // toward the six characters.
                String verify = verifyCode.getText().toString().trim();
                if (verify.length() == 6) {
                    verfiyBtn.setImageResource(R.drawable.btn_verify_normal);
                    verfiyBtn.setClickable(true);
                    verfiyBtn.setEnabled(true);
                } else {
                    verfiyBtn.setImageResource(R.drawable.btn_verify_disabled);
                    verfiyBtn.setClickable(false);
                    verfiyBtn.setEnabled(false);
                }
            }
        });
    }

    /**
     * Posts the new number and the SMS code with the cached login token as the token header; on
     * success the screen hands over to ChangeSucessActivity with a tips and a content message.
     */
    private void initVerifyCode() {
        RequestPath path = new RequestPath();
        String url = path.updateTel;
        PostRequest<String> request = OkGo.<String>post(url).tag(this)
                .headers("token", CacheLoginUtil.getToken())
                .params("newTel", mobileCode.getText().toString().trim())
                .params("smsCode", verifyCode.getText().toString().trim());
        request.execute(new BlankCallBack(activity) {
            @Override
            public void onSuccess(Response<String> response) {
                // Any exception, including one from a body that does not parse, is only logged,
                // and the user sees no message.
                try {
                    int code = response.code();
                    String body = response.body();
                    // the body carries the login token, so only the status code is logged
                    LogUtils.e("lmq", "onSuccess:code == " + code);
                    LoginBean loginBean = gson.fromJson(body, LoginBean.class);
                    if (loginBean.isSuccess()) {
                        // The phone must be cached first, since the alias below and the content
                        // extra both read it back through getPhone.
                        CacheLoginUtil.setPhone(mobileCode.getText().toString().trim());//登录完成之后先吧手机号设置好，后面需要用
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
                        // Stores getModule as the new cached token, which later token-header
                        // requests will send.
                        CacheLoginUtil.setToken(loginBean.getModule());
                        Intent intent = new Intent(activity, ChangeSucessActivity.class);
                        intent.putExtra("tips", "手机号更换成功");
                        intent.putExtra("content", "您的手机号已更换为" + CacheLoginUtil.getPhone());
                        startActivity(intent);
                        // Finishing removes this screen, so Back on the success page does not
                        // return here.
                        finish();
                    } else {
                        ToastViewUtil.showErrorMsg(activity, loginBean.getErrorMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e("exception", e.getMessage());
                }
            }
        });
    }

    /**
     * Binds the typed number to the OpenId from the intent, with no token header, using the
     * parameter names mobile and code.
     */
    private void initWxLogin() {
        RequestPath path = new RequestPath();
        String url = path.wXBindMobile;
        PostRequest<String> request = OkGo.<String>post(url).tag(this)
                .params("openId", openId)
                .params("mobile", mobileCode.getText().toString().trim())
                .params("code", verifyCode.getText().toString().trim());
        request.execute(new BlankCallBack(activity) {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    int code = response.code();
                    String body = response.body();
                    // the body carries the login token, so only the status code is logged
                    LogUtils.e("lmq", "onSuccess:code == " + code);
                    LoginBean loginBean = gson.fromJson(body, LoginBean.class);
                    if (loginBean.isSuccess()) {
                        // Same order as the token path: the phone is cached before the alias call
                        // reads it.
                        CacheLoginUtil.setPhone(mobileCode.getText().toString().trim());//登录完成之后先吧手机号设置好，后面需要用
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
                        // Unlike the token path, this path closes the screen without opening
                        // ChangeSucessActivity.
                        CacheLoginUtil.setToken(loginBean.getModule());
                        finish();
                    } else {
                        ToastViewUtil.showErrorMsg(activity, loginBean.getErrorMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e("exception", e.getMessage());
                }
            }
        });
    }

    /**
     * Requests an SMS code for mobile. A successful reply is silent, and only a reply flagged
     * unsuccessful shows its error message; the countdown is started by the caller, not here.
     */
    private void sendMessage(String mobile) {
        RequestPath path = new RequestPath();
        String url = path.sendSmsCode;
        PostRequest<String> request = OkGo.<String>post(url).tag(this)
                .params("mobile", mobile);
        request.execute(new BlankCallBack(activity) {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    int code = response.code();
                    String body = response.body();
                    // Unlike the two login replies, this body is logged whole.
                    LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the resend countdown, so it does not update this screen's views once it is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
