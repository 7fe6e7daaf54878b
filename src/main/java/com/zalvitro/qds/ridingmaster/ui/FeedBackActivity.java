/*
 * Collects feedback text. The submit click trims the input and shows an error toast when it is
 * empty; otherwise it posts the text with the cached login token to the feedBack endpoint through
 * a callback that shows a dialog. The reply is parsed as LoginBean only for its success flag and
 * error message. Success shows a toast and closes the screen; failure goes to
 * IntentActivity.ErrorDeal and leaves the screen open with the text still typed.
 */
package com.zalvitro.qds.ridingmaster.ui;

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
import com.zalvitro.qds.ridingmaster.utils.StringUtils;
import com.zalvitro.qds.ridingmaster.utils.ToastViewUtil;

/**
 * 意见反馈: sends the typed text and closes.
 */
public class FeedBackActivity extends BaseActivity {

    /**
     * These views are looked up in onCreate and stay null until then.
     */
    ImageView back;
    TextView centerTitle;
    EditText feedbackContent;
    TextView submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        back = findViewById(R.id.back);
        centerTitle = findViewById(R.id.center_title);
        feedbackContent = findViewById(R.id.feedback_content);
        submit = findViewById(R.id.submit);

        centerTitle.setText("意见反馈");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty: "   " becomes "" and shows
                // the prompt instead of sending.
                String content = feedbackContent.getText().toString().trim();
                if (StringUtils.isEmpty(content)) {
                    ToastViewUtil.showErrorMsg(activity, "请输入反馈内容");
                } else {
                    feedBack(content);
                }
            }
        });
    }

    private void feedBack(String content) {
        String url = new RequestPath().feedBack;
        // The tag ties the request to this activity in OkGo, and the token header comes from the
        // cached login.
        OkGo.<String>post(url).tag(this)
                .headers("token", CacheLoginUtil.getToken())
                .params("content", content)
                .execute(new StringDialogCallback(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                            // LoginBean is used here only for isSuccess and getErrorMessage.
                            LoginBean loginBean = gson.fromJson(body, LoginBean.class);
                            if (loginBean.isSuccess()) {
                                ToastViewUtil.showCorrectMsg(activity, "提交成功，感谢您的反馈");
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
