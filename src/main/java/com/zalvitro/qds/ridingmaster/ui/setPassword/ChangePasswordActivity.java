/*
 * Starts a change of the pay password. The confirm button accepts only a trimmed entry of exactly
 * six characters and posts it to validOldPassword with the login token. On success the screen
 * hands over to SettingPassWordActivity, passing a title and the checked old password, and closes
 * itself. The forgot-password link instead opens VerifyOldMobileActivity with its own title and
 * also closes this screen. As a result, going back from either next step does not return here.
 */
package com.zalvitro.qds.ridingmaster.ui.setPassword;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.base.BaseActivity;
import com.zalvitro.qds.ridingmaster.bean.LoginBean;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.callback.StringDialogCallback;
import com.zalvitro.qds.ridingmaster.networkApi.RequestPath;
import com.zalvitro.qds.ridingmaster.ui.changeMobile.VerifyOldMobileActivity;
import com.zalvitro.qds.ridingmaster.utils.IntentActivity;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;
import com.zalvitro.qds.ridingmaster.utils.ToastViewUtil;

/**
 * 修改支付密码: the old pay password is checked, then SettingPassWordActivity takes the new one.
 * "Forgot password" verifies the phone instead (VerifyOldMobileActivity in password mode).
 */
public class ChangePasswordActivity extends BaseActivity {

    ImageView back;
    TextView centerTitle;
    EditText oldPassword;
    TextView sure;
    TextView forgetPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        back = findViewById(R.id.back);
        centerTitle = findViewById(R.id.center_title);
        oldPassword = findViewById(R.id.old_password);
        sure = findViewById(R.id.sure);
        forgetPassword = findViewById(R.id.forget_password);

        centerTitle.setText("修改支付密码");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means spaces typed around the digits do not count towards the six; the
                // length check does not test that the characters are digits.
                String password = oldPassword.getText().toString().trim();
                if (password.length() == 6) {
                    validOldPassword(password);
                } else {
                    // A wrong length never reaches the server; the user only sees this toast and
                    // can retry.
                    ToastViewUtil.showErrorMsg(activity, "请输入6位数字支付密码");
                }
            }
        });
        forgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // a non-empty "centerTitle" puts VerifyOldMobileActivity in its password mode,
                // which leads on to SettingPassWordActivity with an "opCode"
                Intent intent = new Intent(activity, VerifyOldMobileActivity.class);
                intent.putExtra("centerTitle", "找回支付密码");
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * password is final so the anonymous callback can forward it to SettingPassWordActivity once
     * the server has accepted it.
     */
    private void validOldPassword(final String password) {
        String url = new RequestPath().validOldPassword;
        OkGo.<String>post(url).tag(this)
                .headers("token", CacheLoginUtil.getToken())
                .params("password", password)
                .execute(new StringDialogCallback(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code);
                            LoginBean loginBean = gson.fromJson(body, LoginBean.class);
                            if (loginBean.isSuccess()) {
                                Intent intent = new Intent(activity, SettingPassWordActivity.class);
                                // The title matches this screen's. The "oldPassword" extra makes
                                // SettingPassWordActivity send it along to initPassword, and
                                // because no "opCode" is set, the reset request is not used.
                                intent.putExtra("centerTitle", "修改支付密码");
                                intent.putExtra("oldPassword", password);
                                startActivity(intent);
                                finish();
                            } else {
                                // When the server rejects the password, its message and the HTTP
                                // code go to ErrorDeal and this screen stays open for another try.
                                IntentActivity.ErrorDeal(activity, code, loginBean.getErrorMessage());
                            }
                        } catch (Exception e) {
                            // A reply that cannot be parsed is only logged; no message is shown
                            // and the screen stays open.
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }
                    }
                });
    }
}
