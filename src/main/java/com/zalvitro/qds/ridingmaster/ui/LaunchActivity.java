/*
 * Acts as the splash screen: it shows the launch layout and initialises RPSDK with the online
 * environment. After a two-second delay it routes to the guide on first open, or to MainActivity
 * otherwise. The delay runs through a Handler message so it can be cancelled when the activity is
 * destroyed.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.security.rp.RPSDK;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalvitro.qds.ridingmaster.MainActivity;
import com.zalvitro.qds.ridingmaster.MyApplication;
import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.base.BaseActivity;
import com.zalvitro.qds.ridingmaster.bean.LoginBean;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.callback.BlankCallBack;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;

/**
 * Description：欢迎页
 */

public class LaunchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d("lmq","this is launch");
        setContentView(R.layout.activity_launch);
        RPSDK.initialize(RPSDK.RPSDKEnv.RPSDKEnv_ONLINE, MyApplication.getInstance());
        // Message 1 is the only one handled. The 2000 ms delay is the splash duration, and
        // onDestroy removes the message if the screen is closed first.
        handler.sendEmptyMessageDelayed(1, 2000);
        CacheLoginUtil.setFirstNoNetWork(true);
    }

    private void initUrl() {
        String url = "http://admin.app.example/devParam/getParamValue";
        OkGo.<String>get(url)
                .tag(this)
                .params("paramName","PRO")
                .execute(new BlankCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                            LoginBean paramBean = gson.fromJson(body, LoginBean.class);
                            if (paramBean.isSuccess()) {
                                CacheLoginUtil.setEnvironment(paramBean.getModule() + "/");
                                LogUtils.e("setEnvironment", "---" + CacheLoginUtil.getEnvironment());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }
                    }
                });
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                // GuideActivity clears this flag in its own onCreate, so after one guide visit
                // later launches go straight to MainActivity.
                if (CacheLoginUtil.isFirstOpen()) {
                    Intent intent = new Intent(activity, GuideActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(activity, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
            // Returning false lets the Handler also call its own handleMessage, which does nothing
            // for a plain Handler built with a callback.
            return false;
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping all pending messages keeps a closed splash screen from starting the next
        // activity after the delay.
        handler.removeCallbacksAndMessages(null);
    }
}
