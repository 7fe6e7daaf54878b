/*
 * Lets the user confirm a code sent by SMS to the stored phone number before changing that number
 * or a password. A non-empty "centerTitle" intent extra picks the flow: with it, the code goes to
 * the password check and leads to SettingPassWordActivity; without it, the code goes to the SMS
 * check and leads to VerifyNewMobileActivity. The send icon requests an SMS and starts a
 * countdown. The countdown runs on a Handler and shares the count field with it. onDestroy clears
 * any ticks still queued.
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

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.base.BaseActivity;
import com.zalvitro.qds.ridingmaster.bean.LoginBean;
import com.zalvitro.qds.ridingmaster.bean.SendMsgCodeBean;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.callback.BlankCallBack;
import com.zalvitro.qds.ridingmaster.networkApi.RequestPath;
import com.zalvitro.qds.ridingmaster.ui.setPassword.SettingPassWordActivity;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;
import com.zalvitro.qds.ridingmaster.utils.StringUtils;
import com.zalvitro.qds.ridingmaster.utils.ToastViewUtil;

/**
 * 验证原手机号码
 */
public class VerifyOldMobileActivity extends BaseActivity {


    /**
     * Message code for the resend countdown; the handler ignores any other what value.
     */
    private static final int COUNTDOWN = 1;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.text_01)
    TextView text01;
    @BindView(R.id.verify_code)
    EditText verifyCode;
    @BindView(R.id.send_message1)
    ImageView sendMessage1;
    @BindView(R.id.send_message2)
    TextView sendMessage2;
    @BindView(R.id.verfiy_btn)
    ImageView verfiyBtn;

    /**
     * Default title, replaced by the "centerTitle" extra when one is present; initOperate shows
     * it, and the password flow passes it on.
     */
    private String centerTitleStr = "验证原手机号";
    /**
     * Seconds left in the resend countdown. Each tick decrements before checking, so from 60 the
     * label shows 59s down to 1s, and the next tick resets it to 60.
     */
    private int count = 60;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_old_mobile);
        ButterKnife.bind(this);
        // Only the button's click listener differs between the two flows. Both listeners are set
        // before initOperate runs.
        if(!StringUtils.isEmpty(getIntent().getStringExtra("centerTitle"))){
            centerTitleStr=getIntent().getStringExtra("centerTitle");
            verfiyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The length check repeats the text watcher's gate because the button's
                    // enabled state is only set after the first text change, so it can be tapped
                    // before anything is typed.
                    if (verifyCode.getText().toString().trim().length()==6){
                        initVerifyPasswordCode();
                    }
                }
            });
        }else {
            verfiyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (verifyCode.getText().toString().trim().length()==6){
                        initVerifyCode();
                    }
                }
            });

        }
        // Runs after centerTitleStr is final, since it writes that value to the title view.
        initOperate();
    }

    /**
     * Posts the stored token, the stored phone and the trimmed code as "code". On success it opens
     * SettingPassWordActivity with the title and the response's module as "opCode", then finishes
     * so Back does not return here. On failure it shows the server's error message.
     */
    private void initVerifyPasswordCode() {
        String url = new RequestPath().validMobilePassword;
        OkGo.<String>post(url).tag(this)
                .headers("token", CacheLoginUtil.getToken())
                .params("mobile", CacheLoginUtil.getPhone())
                .params("code",verifyCode.getText().toString().trim())
                .execute(new BlankCallBack(activity) {

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                            // A body that fails to parse, or parses to null, ends in the catch
                            // below, which only logs, so the user sees no message.
                            LoginBean loginBean = gson.fromJson(body, LoginBean.class);
                            if (loginBean.isSuccess()) {
                                Intent intent = new Intent(activity, SettingPassWordActivity.class);
                                // At this point the view holds centerTitleStr, set in initOperate.
                                intent.putExtra("centerTitle",centerTitle.getText().toString());
                                intent.putExtra("opCode",loginBean.getModule());
                                startActivity(intent);
                                finish();
                            }else{
                                ToastViewUtil.showErrorMsg(context,loginBean.getErrorMessage());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }

                    }
                });
    }



    private void initOperate() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        centerTitle.setText(centerTitleStr);
        // The SMS request and the countdown start together. The countdown runs even if sending
        // fails, since sendMessage only shows an error toast.
        sendMessage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNumber = CacheLoginUtil.getPhone();
                sendMessage(phoneNumber);
                //延时
                handler.sendEmptyMessageDelayed(COUNTDOWN, 0);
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
                // The text is trimmed before it is measured, so surrounding spaces do not count
                // toward the six characters.
                String verify = verifyCode.getText().toString().trim();

                if (verify.length() == 6) {
                    //背景变色
                    verfiyBtn.setImageResource(R.drawable.btn_verify_normal);
                    verfiyBtn.setClickable(true);
                    verfiyBtn.setEnabled(true);
                } else {
                    //背景变色
                    verfiyBtn.setImageResource(R.drawable.btn_verify_disabled);
                    verfiyBtn.setClickable(false);
                    verfiyBtn.setEnabled(false);
                }
            }
        });
    }



    /**
     * Built as an instance field on the thread that creates the activity, normally the main
     * thread, so ticks run there and can touch the views.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case COUNTDOWN:
                    //倒计时
                    count--;
                    // Example: count is 2 and drops to 1, so "1s" is shown and one more tick is
                    // queued; that tick drops it to 0 and takes the else branch.
                    if (count > 0) {
                        // The next tick is queued before the views are updated. onDestroy removes
                        // pending messages, which ends the chain.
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
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    /**
     * Same pattern as initVerifyPasswordCode, but it posts to confirmSms with the code as
     * "smsCode". On success it opens VerifyNewMobileActivity with no extras.
     */
    private void initVerifyCode() {
        String url = new RequestPath().confirmSms;

        OkGo.<String>post(url).tag(this)
                .headers("token", CacheLoginUtil.getToken())
                .params("mobile", CacheLoginUtil.getPhone())
                .params("smsCode",verifyCode.getText().toString().trim())
                .execute(new BlankCallBack(activity) {

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                            LoginBean loginBean = gson.fromJson(body, LoginBean.class);
                            if (loginBean.isSuccess()) {
                                Intent intent = new Intent(activity, VerifyNewMobileActivity.class);
                                startActivity(intent);
                                finish();
                            }else{
                                ToastViewUtil.showErrorMsg(activity,loginBean.getErrorMessage());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }

                    }
                });
    }


    /**
     * 发送短信验证码
     */
    private void sendMessage(String phoneNumber) {
        // Sends the number without a token header. A successful send stays silent; only a failure
        // reply shows a toast.
        String url = new RequestPath().sendSmsCode;
        OkGo.<String>post(url).tag(this)
                .params("mobile", phoneNumber)
                .execute(new BlankCallBack(activity) {

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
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
