/*
 * Collects a new pay password on a single field. A TextWatcher calls inputFinish at six
 * characters, and firstPassword carries the first entry between the two rounds. savePassword
 * builds one of two requests depending on opCode and oldPassword. Success shows a toast and closes
 * the screen. A server rejection resets firstPassword, the tip and the field, so the user starts
 * again from the first entry.
 */
package com.zalvitro.qds.ridingmaster.ui.setPassword;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.base.BaseActivity;
import com.zalvitro.qds.ridingmaster.bean.LoginBean;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.callback.StringDialogCallback;
import com.zalvitro.qds.ridingmaster.interfaces.OnPasswordInputFinish;
import com.zalvitro.qds.ridingmaster.networkApi.RequestPath;
import com.zalvitro.qds.ridingmaster.utils.IntentActivity;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;
import com.zalvitro.qds.ridingmaster.utils.StringUtils;
import com.zalvitro.qds.ridingmaster.utils.ToastViewUtil;

/**
 * 设置支付密码: a 6-digit pay password typed twice. With "opCode" (VerifyOldMobileActivity's
 * forgotten-password path) it is sent to resetPassword, otherwise to initPassword together with
 * "oldPassword" when the caller passes one ("" from UserInfoActivity for a first password).
 */
public class SettingPassWordActivity extends BaseActivity implements OnPasswordInputFinish {

    private static final int PASSWORD_LENGTH = 6;

    ImageView back;
    TextView centerTitle;
    TextView passwordTip;
    EditText password;

    private String centerTitleStr = "设置支付密码";
    private String opCode;
    private String oldPassword;
    /** the first entry, null until six digits have been typed once */
    private String firstPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_pass_word);
        back = findViewById(R.id.back);
        centerTitle = findViewById(R.id.center_title);
        passwordTip = findViewById(R.id.password_tip);
        password = findViewById(R.id.password);

        // The title extra replaces the default only when it is non-empty; opCode and oldPassword
        // are read as they are and are null when absent.
        if (StringUtils.isNotEmpty(getIntent().getStringExtra("centerTitle"))) {
            centerTitleStr = getIntent().getStringExtra("centerTitle");
        }
        opCode = getIntent().getStringExtra("opCode");
        oldPassword = getIntent().getStringExtra("oldPassword");

        centerTitle.setText(centerTitleStr);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly six characters triggers inputFinish. The setText("") calls inside
                // inputFinish fire this watcher again with length 0, which passes through without
                // effect.
                if (s.length() == PASSWORD_LENGTH) {
                    inputFinish();
                }
            }
        });
    }

    /**
     * Six digits typed: the first time they are kept and the second entry is asked for; the
     * second time both must match before the password is sent, else the entry starts over.
     */
    @Override
    public void inputFinish() {
        String input = password.getText().toString();
        // Example: typing 123456 stores it and clears the field; typing 123456 again matches and
        // saves, while 654321 shows the mismatch toast and returns to the first step.
        if (firstPassword == null) {
            firstPassword = input;
            passwordTip.setText("请再次输入支付密码");
            password.setText("");
        } else if (firstPassword.equals(input)) {
            savePassword(input);
        } else {
            ToastViewUtil.showErrorMsg(activity, "两次输入的密码不一致");
            firstPassword = null;
            passwordTip.setText("请输入6位数字支付密码");
            password.setText("");
        }
    }

    private void savePassword(String newPassword) {
        RequestPath path = new RequestPath();
        PostRequest<String> request;
        // opCode takes priority: when present the reset request is sent and oldPassword is
        // ignored, even if it was also passed.
        if (StringUtils.isNotEmpty(opCode)) {
            request = OkGo.<String>post(path.resetPassword).tag(this)
                    .headers("token", CacheLoginUtil.getToken())
                    .params("opCode", opCode)
                    .params("password", newPassword);
        } else {
            request = OkGo.<String>post(path.initPassword).tag(this)
                    .headers("token", CacheLoginUtil.getToken())
                    .params("password", newPassword);
            // null when no "oldPassword" extra was given, so the parameter is left out; an empty
            // string passes this check and is added.
            if (oldPassword != null) {
                request.params("oldPassword", oldPassword);
            }
        }
        // Both branches share this one callback, so success and failure are handled the same for a
        // reset and for an initial setting.
        request.execute(new StringDialogCallback(activity) {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    int code = response.code();
                    String body = response.body();
                    LogUtils.e("lmq", "onSuccess:code == " + code);
                    LoginBean loginBean = gson.fromJson(body, LoginBean.class);
                    if (loginBean.isSuccess()) {
                        ToastViewUtil.showCorrectMsg(activity, "支付密码设置成功");
                        finish();
                    } else {
                        IntentActivity.ErrorDeal(activity, code, loginBean.getErrorMessage());
                        // Clearing firstPassword together with the field makes a rejected password
                        // start over from the first entry, the same state as after a mismatch in
                        // inputFinish.
                        firstPassword = null;
                        passwordTip.setText("请输入6位数字支付密码");
                        password.setText("");
                    }
                } catch (Exception e) {
                    // A reply that cannot be parsed is only logged; the field keeps the second
                    // entry and firstPassword stays set.
                    e.printStackTrace();
                    LogUtils.e("exception", e.getMessage());
                }
            }
        });
    }
}
