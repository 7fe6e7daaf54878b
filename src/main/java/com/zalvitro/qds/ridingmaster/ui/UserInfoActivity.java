/*
 * Shows the signed-in user's profile and lets the user log out, bind WeChat, or open the nickname,
 * phone number and payment password screens. Every onResume posts a profile request with the
 * cached token, stores the parsed reply in userInfoBean and fills the views from it, then
 * initOperate registers the click listeners. onClick routes taps by view id, and the payment
 * password entry reads userInfoBean, so that tap is ignored until a profile reply has been parsed.
 * A WeChat bind tap sends an auth request; a code that later arrives through onNewIntent is posted
 * to the bind endpoint, and a successful bind reloads the profile.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zalvitro.qds.ridingmaster.MyApplication;
import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.base.BaseActivity;
import com.zalvitro.qds.ridingmaster.bean.LogOutBean;
import com.zalvitro.qds.ridingmaster.bean.LoginBean;
import com.zalvitro.qds.ridingmaster.bean.UserInfoBean;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.callback.BlankCallBack;
import com.zalvitro.qds.ridingmaster.networkApi.RequestPath;
import com.zalvitro.qds.ridingmaster.ui.changeMobile.VerifyOldMobileActivity;
import com.zalvitro.qds.ridingmaster.ui.changeMobile.ChangeNickNameActivity;
import com.zalvitro.qds.ridingmaster.ui.setPassword.ChangePasswordActivity;
import com.zalvitro.qds.ridingmaster.ui.setPassword.SettingPassWordActivity;
import com.zalvitro.qds.ridingmaster.utils.GlideCircleTransform;
import com.zalvitro.qds.ridingmaster.utils.IntentActivity;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;
import com.zalvitro.qds.ridingmaster.utils.StringUtils;
import com.zalvitro.qds.ridingmaster.utils.ToastViewUtil;

import java.util.Set;

/**
 * Implements View.OnClickListener so a single onClick serves every view registered in initOperate,
 * telling them apart by id.
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.center_title)
    TextView centerTitle;

    @BindView(R.id.imv_user_icon)
    ImageView imvUserIcon;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.logout)
    TextView logout;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.user_moblie)
    TextView usermobile;
    @BindView(R.id.user_authentication)
    TextView userAuthentication;
    @BindView(R.id.user_identity)
    TextView userIdentity;
    @BindView(R.id.birthday)
    TextView birthday;
    @BindView(R.id.pay_balance_password)
    TextView payBalancePassword;
    @BindView(R.id.wechat_state)
    TextView wechatState;
    @BindView(R.id.qq_state)
    TextView qqState;
    @BindView(R.id.real_name)
    TextView realName;
    /**
     * Last parsed profile reply. It stays null until a response body parses, and it is replaced on
     * each reload, whether or not the reply reports success.
     */
    private UserInfoBean userInfoBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // Fills the @BindView fields, which only works after setContentView has created the views.
        // Data and listeners are set in onResume, not here.
        ButterKnife.bind(this);
    }


    /**
     * Requests the profile and, on a successful reply, writes each part into the views. It runs on
     * every resume and after a successful WeChat bind.
     */
    private void initUserState() {
        // 获取用户信息
        String url = new RequestPath().getUserMessage;

        // The request is tagged with this activity and sends the cached login token as a header.
        OkGo.<String>post(url)
                .tag(this).headers("token", CacheLoginUtil.getToken())
                .execute(new BlankCallBack(activity) {

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                            // An unparseable body, a null result or a null module throws inside
                            // this try block. The catch only logs, so the screen keeps its
                            // previous values.
                            userInfoBean = gson.fromJson(body, UserInfoBean.class);
                            if (userInfoBean.isSuccess()) {
                                UserInfoBean.ModuleBean moduleBean = userInfoBean.getModule();
                                // A confirm status of 1 shows the authentication row and the
                                // confirmed label. Any other value, such as 0 or 2, hides the row
                                // and shows the unconfirmed label.
                                if (moduleBean.getConfirmStatus() == 1) {
                                    userAuthentication.setVisibility(View.VISIBLE);
                                    userIdentity.setText("已认证");
                                } else {
                                    userAuthentication.setVisibility(View.GONE);
                                    userIdentity.setText("未认证");
                                }
                                String userIconImage = moduleBean.getAvatarUrl();//头像
                                // Loads the avatar cropped to a circle. The placeholder drawable
                                // shows while the image loads and also replaces it if loading
                                // fails.
                                Glide.with(activity)
                                        .load(userIconImage)
                                        .placeholder(R.drawable.login_image)
                                        .error(R.drawable.login_image)
                                        .transform(new GlideCircleTransform(getBaseContext()))
                                        .into(imvUserIcon);
                                // The user name view and the phone view below are both filled from
                                // the mobile number.
                                userName.setText(moduleBean.getMobile());//用户名
                                nickname.setText(moduleBean.getNickName());//昵称
                                realName.setText(moduleBean.getRealName());//实名


                                // The qqState view follows the Ali auth flag. When bound, the view
                                // is made unclickable and disabled and its compound drawables are
                                // removed. Otherwise both flags are set back to true, which
                                // matters when the view is refreshed again on a later reload.
                                if (moduleBean.isAliAuthStatus()) {
                                    qqState.setText("已绑定");
                                    qqState.setClickable(false); // 将clickable设置为false，使点击事件失效
                                    qqState.setEnabled(false);
                                    qqState.setCompoundDrawables(null, null, null, null);
                                } else {
                                    qqState.setText("未绑定");
                                    qqState.setClickable(true);
                                    qqState.setEnabled(true);
                                }


                                // WeChat follows the same pattern, but the unbound branch also
                                // installs a click listener. That listener is set on every reload
                                // and replaces the previous one.
                                if (moduleBean.isWxAuthStatus()) {
                                    wechatState.setText("已绑定");
                                    wechatState.setClickable(false); // 将clickable设置为false，使点击事件失效
                                    wechatState.setEnabled(false);
                                    wechatState.setCompoundDrawables(null, null, null, null);
                                } else {
                                    wechatState.setText("未绑定");
                                    wechatState.setClickable(true);
                                    wechatState.setEnabled(true);
                                    wechatState.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // If the WeChat app is not installed, the tap only
                                            // shows an error toast and sends no request.
                                            if (!MyApplication.msgApi.isWXAppInstalled()) {
                                                ToastViewUtil.showErrorMsg(activity, R.string.no_weixin_info);
                                            } else {
                                                CacheLoginUtil.setWXLoginType(2);
                                                // Builds an auth request for the user-info scope.
                                                // Nothing here waits for a reply; binding only
                                                // continues when onNewIntent receives a non-empty
                                                // code extra.
                                                SendAuth.Req req = new SendAuth.Req();
                                                req.scope = "snsapi_userinfo";
                                                req.state = "wechat_sdk_demo_test";
                                                MyApplication.msgApi.sendReq(req);
                                            }
                                        }
                                    });
                                }

                                usermobile.setText(moduleBean.getMobile());//手机号

                                birthday.setText(moduleBean.getBirthday());//生日

                            } else {
                                // On a failure reply only a toast with the server's message is
                                // shown, and the views keep their old values.
                                ToastViewUtil.showErrorMsg(context, userInfoBean.getErrorMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }
                    }
                });

    }

    /**
     * Sets the title and registers this activity as the click listener on five views. It runs on
     * each resume and after a bind, so each call just sets the same listener again.
     */
    private void initOperate() {
        centerTitle.setText("个人信息");
        logout.setOnClickListener(this);
        back.setOnClickListener(this);
        usermobile.setOnClickListener(this);
        nickname.setOnClickListener(this);
        payBalancePassword.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; any id not listed falls to default and does nothing.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.logout://退出登陆
                logout();
                break;
            case R.id.nickname://修改昵称

                Intent intent2 = new Intent(activity, ChangeNickNameActivity.class);
                startActivity(intent2);
                break;
            case R.id.user_moblie://更改手机号
                Intent intent = new Intent(activity, VerifyOldMobileActivity.class);
                startActivity(intent);
                break;
            case R.id.pay_balance_password://设置支付密码

                // 用户信息尚未加载完成
                if (userInfoBean == null || userInfoBean.getModule() == null) {
                    break;
                }

                // The password state picks the screen: true opens the change password screen, and
                // false opens the setting screen with an oldPassword extra.
                boolean havePassword = userInfoBean.getModule().isPwdState();

                if (havePassword) {
                    Intent intent3 = new Intent(activity, ChangePasswordActivity.class);
                    startActivity(intent3);
                } else {
                    Intent intent4 = new Intent(activity, SettingPassWordActivity.class);
                    intent4.putExtra("oldPassword", "");
                    startActivity(intent4);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Posts the logout request with the token. The local session is cleared only after the server
     * reports success.
     */
    private void logout() {

        String url = new RequestPath().logout;

        OkGo.<String>post(url)
                .tag(this)
                .headers("token", CacheLoginUtil.getToken())
                .execute(new BlankCallBack(activity) {

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                            LogOutBean logOutBean = gson.fromJson(body, LogOutBean.class);
                            if (logOutBean.isSuccess()) {
                                // Cached login data is cleared first. The alias callback runs
                                // asynchronously and only logs its status, and finish is called
                                // without waiting for it.
                                CacheLoginUtil.loginOut(activity);

                                //取消极光推送的别名设置
                                JPushInterface.setAlias(activity, "", new TagAliasCallback() {
                                    @Override
                                    public void gotResult(int status, String alias, Set<String> tags) {
                                        if (status == 0) {
                                            LogUtils.e("lmq", "推送别名设置成功");
                                        } else {
                                            LogUtils.e("lmq", "推送别名设置失败" + status);
                                        }
                                    }
                                });

                                finish();
                            } else {
                                // On failure, the shared error handler receives the HTTP code and
                                // the server message. A 401 also closes this screen; any other
                                // code leaves it open.
                                IntentActivity.ErrorDeal(activity, code, logOutBean.getErrorMessage());
                                if (code == 401) {
                                    finish();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }
                    }
                });
    }

    /**
     * Loading in onResume rather than onCreate requests the profile again each time the screen
     * returns to the foreground, such as after coming back from a screen opened in onClick.
     */
    @Override
    public void onResume() {
        super.onResume();
        initUserState();
        initOperate();
    }


    /**
     * setIntent replaces the stored intent so that getIntent below reads the new extras. Without
     * it, the extras of the original launch intent would be read.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        String code = getIntent().getStringExtra("code");
        LogUtils.d("lmq", code + "---------------");
        // Only a non-empty code starts a bind; a null or empty extra is just logged.
        if (StringUtils.isNotEmpty(code)) {
            bindWechat(code);
        }
    }

    /**
     * Sends the code as a form parameter along with the token. On success it reloads the profile
     * and listeners so the WeChat row reflects the server's new state; otherwise it shows the
     * server's message.
     */
    private void bindWechat(String code) {
        String url = new RequestPath().mobileBindWx;
        LogUtils.d("lmq", url);

        OkGo.<String>post(url)
                .tag(this)
                .params("code", code)
                .headers("token", CacheLoginUtil.getToken())
                .execute(new BlankCallBack(activity) {

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // This local code is the HTTP status and shadows the method parameter,
                            // which is not used once the request is built.
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                            LoginBean wxLoginBean = gson.fromJson(body, LoginBean.class);
                            if (wxLoginBean.isSuccess()) {
                                initUserState();
                                initOperate();
                                ToastViewUtil.showCorrectMsgLong(activity, "绑定成功");
                            } else {
                                ToastViewUtil.showErrorMsgLong(activity, wxLoginBean.getErrorMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }
                    }
                });
    }
}
