/*
 * Handles a scanned battery code for a battery swap. It first asks the server for the user's home
 * data, then shows one of three panels depending on whether the user has an active battery order.
 * With an active order and a scanned code, the confirm panel submits the swap. With no code, the
 * user types one into a box that blocks submission while empty. Otherwise, a panel explains why
 * swapping is not possible. The swap request sends resultString as the battery number, so every
 * path into initChangeBattery relies on that field being set first.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.base.BaseActivity;
import com.zalvitro.qds.ridingmaster.bean.LoginBean;
import com.zalvitro.qds.ridingmaster.bean.UserIndexBean;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.callback.BlankCallBack;
import com.zalvitro.qds.ridingmaster.networkApi.RequestPath;
import com.zalvitro.qds.ridingmaster.utils.IntentActivity;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;
import com.zalvitro.qds.ridingmaster.utils.StringUtils;
import com.zalvitro.qds.ridingmaster.utils.ToastViewUtil;

/**
 * 简述：二维码扫描处理界面
 */
public class ScanResultActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;//有订单页面的返回按钮
    @BindView(R.id.title)
    TextView title;//换电申请的标题
    @BindView(R.id.back_02)
    ImageView back02;//无订单页面的返回按钮
    @BindView(R.id.cash_pledge)
    ImageView cashPledge;//申请换电
    @BindView(R.id.back_03)
    ImageView back03;//输入电池编号页面的返回按钮
    @BindView(R.id.sure02)
    ImageView sure02;//输入电池编号页面的确定按钮
    @BindView(R.id.sure03)
    ImageView sure03;//成功页面的确定按钮
    @BindView(R.id.back_04)
    ImageView back04;//成功页面的返回按钮
    @BindView(R.id.sure)
    ImageView sure;//知道了按钮
    @BindView(R.id.battery_code)
    TextView batteryCode;//扫描的电池编码
    @BindView(R.id.type)
    TextView type;//换电类型
    @BindView(R.id.pay_price)
    TextView payPrice;//缴纳金额
    @BindView(R.id.info)
    TextView info;//无法换电原因
    @BindView(R.id.relative_have_Order)
    RelativeLayout relativeHaveOrder;//有订单页面
    @BindView(R.id.relative_nohave_Order)
    RelativeLayout relativeNohaveOrder;//无订单页面
    @BindView(R.id.relative_edit_Order)
    RelativeLayout relativeEditOrder;//输入电池编号页面
    @BindView(R.id.relative_success)
    RelativeLayout relativeSuccess;//成功页面
    @BindView(R.id.edit_code)
    EditText editCode;
    /**
     * This starts as the scanned code from the intent and is replaced by the typed text in manual
     * entry. Whether it is empty when the server replies decides between manual and confirm mode.
     */
    private String resultString;//扫描的二维码中包含的编码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_result);
        ButterKnife.bind(this);
        resultString = getIntent().getStringExtra("resultString");
        // All three panels start hidden, so nothing shows until the server reply picks one.
        relativeHaveOrder.setVisibility(View.GONE);
        relativeNohaveOrder.setVisibility(View.GONE);
        relativeEditOrder.setVisibility(View.GONE);

        initData();
    }

    //接口请求：验证能否换电
    private void initData() {
        // Posts to the user index endpoint with the cached login token and no parameters. The
        // request is tagged with this activity so OkGo can find it by tag.
        String url = new RequestPath().userIndex;
        PostRequest postRequest = OkGo.<String>post(url)
                .tag(this);
        postRequest.headers("token", CacheLoginUtil.getToken()).execute(new BlankCallBack(activity) {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // The HTTP code is only logged; the branch below depends on the parsed success
                    // flag.
                    int responseCode = response.code();
                    String json = response.body();
                    LogUtils.e("lmq", "onSuccess:code == " + responseCode + ";body == " + json);
                    // Parsed with the base class's gson. Any exception from parsing or field
                    // access is caught below and only logged, so the screen can stay blank.
                    UserIndexBean userIndexBean = gson.fromJson(json, UserIndexBean.class);
                    if (userIndexBean.isSuccess()) {
                        UserIndexBean.ModuleBean user = userIndexBean.getModule();
                        // Only a battery order whose state is "1" counts as in use; a missing
                        // order leaves this false.
                        boolean batteryInUse = false;
                        if (user.getBatteryOrderDto() != null) {
                            if (user.getBatteryOrderDto().getBatteryState().equals("1")) {
                                batteryInUse = true;
                            }
                        }

                        // All four conditions must hold to enter swap mode. For example, statuses
                        // 1, 1 and 1 with battery state "1" qualify, while a battery order state
                        // of 0 sends the user to the no-order panel even though the battery is in
                        // use.
                        if (user.getDepositBatteryStatus() == 1 && user.getConfirmStatus() == 1 && user.getBatteryOrderState() == 1 && batteryInUse) {
                            //有订单，没有扫描到编码时手动输入电池编号
                            if (StringUtils.isEmpty(resultString)) {
                                // Manual entry mode. The panel's back button closes the activity,
                                // and the typed code becomes resultString each time the text
                                // changes.
                                relativeEditOrder.setVisibility(View.VISIBLE);
                                back03.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                });
                                //编辑框动态监视
                                editCode.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        // Empty or blank input greys the confirm button and
                                        // clears the code to submit.
                                        String code = editCode.getText().toString().trim();
                                        if (StringUtils.isEmpty(code)) {
                                            resultString = code;
                                            sure02.setImageResource(R.drawable.code_confirm_btn_normal);
                                        } else {
                                            resultString = code;
                                            sure02.setImageResource(R.drawable.code_confirm_btn_selected);
                                        }
                                    }
                                });
                                // In manual mode, confirm calls the swap request directly and
                                // skips the confirm panel used for scanned codes.
                                sure02.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Nothing is submitted while the code box is empty.
                                        if (!StringUtils.isEmpty(resultString)) {
                                            initChangeBattery();
                                        }
                                    }
                                });
                            }
                            //有订单，进入换电申请页面
                            else {
                                // Scanned mode: the code from the intent is shown as it is and
                                // later sent unchanged.
                                relativeHaveOrder.setVisibility(View.VISIBLE);
                                batteryCode.setText("电池码：" + resultString);
                                initOperate();
                            }
                        }
                        //无订单，进入无订单页面
                        else {
                            relativeNohaveOrder.setVisibility(View.VISIBLE);
                            // The reason depends on the battery order state. "2" means a return is
                            // waiting for confirmation and "0" means the battery has not been
                            // issued yet. No order, or any other state, falls back to the
                            // not-rented message.
                            if (user.getBatteryOrderDto() != null && user.getBatteryOrderDto().getBatteryState().equals("2")) {
                                info.setText("归还电池等待确认，暂时不可以换电！");
                            } else if (user.getBatteryOrderDto() != null && user.getBatteryOrderDto().getBatteryState().equals("0")) {
                                info.setText("电池还未发放，暂时不可以换电！");
                            } else {
                                info.setText("您还未租电池，暂时不可以换电！");
                            }
                            // The acknowledge button and the back button both just close the
                            // activity.
                            sure.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            });
                            back02.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            });

                        }
                    } else {
                        // A failure reported by the server only shows a toast, and no panel
                        // becomes visible.
                        ToastViewUtil.showErrorMsg(context, userIndexBean.getErrorMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e("exception", e.getMessage());
                }
            }
        });

    }

    /**
     * Sets up the confirm panel: back closes the activity, and apply submits the swap using the
     * scanned resultString.
     */
    private void initOperate() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cashPledge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initChangeBattery();
            }
        });
    }

    //换电申请
    private void initChangeBattery() {
        // Posts the battery number as a form parameter along with the login token. The reply is
        // parsed as LoginBean, and only its success flag and error message are read.
        String url = new RequestPath().replaceBatteryOrder;
        PostRequest postRequest = OkGo.<String>post(url)
                .tag(this);
        postRequest.params("batteryNo", resultString)
                .headers("token", CacheLoginUtil.getToken())
                .execute(new BlankCallBack(activity) {
                            @Override
                            public void onSuccess(Response<String> response) {
                                try {
                                    int responseCode = response.code();
                                    String json = response.body();

                                    LogUtils.e("lmq", "onSuccess:code == " + responseCode + ";body == " + json);

                                    LoginBean loginBean = gson.fromJson(json, LoginBean.class);
                                    if (loginBean.isSuccess()) {
                                        // On success the success panel is shown, and both of its
                                        // buttons finish the activity.
                                        relativeSuccess.setVisibility(View.VISIBLE);
                                        sure03.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                finish();
                                            }
                                        });
                                        back04.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                finish();
                                            }
                                        });
                                    } else {
                                        // Failures are passed to IntentActivity.ErrorDeal together
                                        // with the HTTP code and the server's message.
                                        IntentActivity.ErrorDeal(activity, responseCode, loginBean.getErrorMessage());
                                    }
                                } catch (Exception e) {
                                    // Exceptions are only logged, so the user sees no change on
                                    // screen.
                                    e.printStackTrace();
                                    LogUtils.e("exception", e.getMessage());

                                }
                            }
                        }

                );
    }
}
