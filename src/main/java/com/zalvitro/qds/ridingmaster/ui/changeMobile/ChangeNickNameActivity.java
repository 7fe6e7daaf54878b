/*
 * Lets the user change their nickname. The save button posts the trimmed text of the input field
 * to the updateNickName address, with the login token as a header. The screen closes only when the
 * server reports success. Otherwise the server's error message and the HTTP code go to
 * IntentActivity.ErrorDeal, and the screen stays open for another try.
 */
package com.zalvitro.qds.ridingmaster.ui.changeMobile;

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
import com.zalvitro.qds.ridingmaster.utils.IntentActivity;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;

/**
 * 修改昵称: saves the nickname and closes; UserInfoActivity reloads the profile on resume.
 */
public class ChangeNickNameActivity extends BaseActivity {

    ImageView back;
    TextView centerTitle;
    EditText nickName;
    TextView save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nick_name);
        back = findViewById(R.id.back);
        centerTitle = findViewById(R.id.center_title);
        nickName = findViewById(R.id.nick_name);
        save = findViewById(R.id.save);

        centerTitle.setText("修改昵称");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are trimmed before sending; an empty field is not checked
                // here and goes out as an empty nickName.
                updateNickName(nickName.getText().toString().trim());
            }
        });
    }

    private void updateNickName(String name) {
        String url = new RequestPath().updateNickName;
        // tag(this) marks the request with this activity, so OkGo can find and cancel it by that
        // tag.
        OkGo.<String>post(url).tag(this)
                .headers("token", CacheLoginUtil.getToken())
                .params("nickName", name)
                .execute(new StringDialogCallback(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                            // The reply is parsed as a LoginBean only to read its success flag and
                            // error message. If the body is not valid JSON, the exception lands in
                            // the catch below and is only logged, leaving the screen open.
                            LoginBean loginBean = gson.fromJson(body, LoginBean.class);
                            if (loginBean.isSuccess()) {
                                finish();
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
}
