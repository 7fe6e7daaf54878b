/*
 * Screen for handing back a rented battery: on every resume it fetches the user's index data, and
 * the battery order state there decides whether the return button is enabled. Pressing the button
 * asks the server whether the return is overdue. If it is not, the user goes straight to the QR
 * scan screen; if it is, the overdue fee is shown, the wallet balance is checked, a payment method
 * is picked and payment starts through PayUtil. Payment results arrive as status strings on
 * mHandler, either from PayUtil or replayed in onResume from a WXPayResult intent extra, and
 * success leads on to the same scan screen.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.base.BaseFragmentActivity;
import com.zalvitro.qds.ridingmaster.bean.CanUseWalletBean;
import com.zalvitro.qds.ridingmaster.bean.ReturnDetailBean;
import com.zalvitro.qds.ridingmaster.bean.UserIndexBean;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.callback.BlankCallBack;
import com.zalvitro.qds.ridingmaster.networkApi.RequestPath;
import com.zalvitro.qds.ridingmaster.utils.IntentActivity;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;
import com.zalvitro.qds.ridingmaster.utils.PayUtil;
import com.zalvitro.qds.ridingmaster.utils.ToastViewUtil;

/*归还电池界面*/
public class ReturnBatteryActivity extends BaseFragmentActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.btn_return)
    ImageView btnReturn;
    @BindView(R.id.tv_return_hint)
    TextView tvReturnHint;
    /**
     * Latest index response, replaced by initOperate on every onResume.
     */
    private UserIndexBean userIndexBean;
    /**
     * Copy of the WXPayResult intent extra read in onResume; -1 means the extra was absent.
     */
    private int WXPayResult = -1;
    private int type = 1;//用于申请归还，默认为1，归还电池用
    /**
     * Chosen payment method handed to PayUtil: 1, 2 or 3 as set by the checkbox handlers in
     * initPopupWindow (Alipay, WeChat, balance), reset to 1 each time that popup opens.
     */
    private int payType = 1;
    /**
     * Sent as the scanType extra so QRCode2Activity knows the scan is for a battery return.
     */
    public static final int VALUE_RETURN_BATTERY = 0X1f;//归还电池
    /**
     * Takes payment status strings in msg.obj, both from PayUtil and from onResume; "100" matches
     * no branch, so it shows neither toast nor continues the return.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String resultStatus = (String) msg.obj;
            LogUtils.d("lmq", resultStatus);
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                initSuccess();
            } else if (TextUtils.equals(resultStatus, "8000")) {
                // 判断resultStatus 为非"9000"则代表可能支付失败
                // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，
                // 最终交易是否成功以服务端异步通知为准（小概率状态）

                initFail();
            } else if (!TextUtils.equals(resultStatus, "100")) {
                // 除"100"外的其他值判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                initFail();

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_battery);
        // Must follow setContentView so the annotated views exist to be looked up.
        ButterKnife.bind(this);
        centerTitle.setText("归还电池");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Posts the token to userIndex and passes the battery order state to setImage; a false success
     * flag goes to IntentActivity.ErrorDeal with the HTTP code, and any exception, including a
     * null module, order or state, is caught and shown as a toast.
     */
    private void initOperate() {
        String url = new RequestPath().userIndex;
        LogUtils.d("lmqtoken2", CacheLoginUtil.getToken());
        // Tagged with the activity so pending requests can be cancelled by that tag.
        OkGo.<String>post(url).tag(activity).headers("token", CacheLoginUtil.getToken())
                .execute(new BlankCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                            userIndexBean = new Gson().fromJson(body, UserIndexBean.class);
                            if (userIndexBean.isSuccess()) {
                                setImage(userIndexBean.getModule().getBatteryOrderDto().getBatteryState());
                            } else {
                                IntentActivity.ErrorDeal(activity, code, userIndexBean.getErrorMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                            ToastViewUtil.showErrorMsg(activity, "获取订单信息失败");
                        }
                    }


                });
    }

    //判断可使用归还按钮
    private void setImage(String batteryState) {
        // A null state throws here and is caught in initOperate; an unrecognised state leaves the
        // button as it was.
        if (batteryState.equals("0")) {
            /* 当订单状态为:0
             不满足归还的条件,灰色归还按钮(不可归还)
             */
            btnReturn.setImageResource(R.drawable.btn_confirm_disabled);
            btnReturn.setClickable(false);
            // Both clickable and enabled are switched off so the grey button neither reacts nor
            // looks active.
            btnReturn.setEnabled(false);
            tvReturnHint.setText("不满足归还条件，暂时不可归还");
            Drawable drawable = activity.getResources().getDrawable(R.drawable.tip_error);       // 取图片
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//获取图片的最小宽高
            tvReturnHint.setCompoundDrawables(drawable, null, null, null);
        } else if (batteryState.equals("2")) {
            // 当订单状态为:2,不做处理
        } else if (batteryState.equals("1")) {
            /*
            当订单状态为:1
            待归还,启用归还按钮
            */
            btnReturn.setImageResource(R.drawable.btn_return_code);
            btnReturn.setClickable(true);
            btnReturn.setEnabled(true);
            // A fresh listener replaces the previous one on each refresh in state 1, so one tap
            // triggers initReturnData only once.
            btnReturn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initReturnData();
                }
            });
        }
    }

    //获得归还数据做相应的处理
    private void initReturnData() {
        // Sends type (1, battery) to applyReturnJudge; feeType 1 means overdue and opens the fee
        // popup, any other value goes straight to returnSome. Exceptions are only logged, with no
        // toast.
        String url = new RequestPath().applyReturnJudge;
        OkGo.<String>post(url).tag(this).headers("token", CacheLoginUtil.getToken())
                .params("type", type)
                .execute(new BlankCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                            ReturnDetailBean returnDetailBean = gson.fromJson(body, ReturnDetailBean.class);

                            if (returnDetailBean.isSuccess()) {
                                ReturnDetailBean.ModuleBean moduleBean = returnDetailBean.getModule();
                                //1代表超期需支付费用，其余直接提交归还
                                if (moduleBean.getFeeType() == 1) {
                                    initReturnPop(returnDetailBean);
                                } else {
                                    returnSome();
                                }
                            } else {
                                ToastViewUtil.showErrorMsg(activity, returnDetailBean.getErrorMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }
                    }

                });
    }

    /**
     * Builds a full-screen popup with a transparent background, shown at the bottom of the decor
     * view; a tap on the backdrop dismisses it.
     */
    private void initReturnPop(ReturnDetailBean returnDetailBean) {
        View view = LayoutInflater.from(activity).inflate(R.layout.main_return_pop, null);
        returnPop = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        returnPop.setContentView(view);
        // A non-null background is needed for setOutsideTouchable to dismiss the popup on touches
        // outside it.
        returnPop.setBackgroundDrawable(new ColorDrawable(0));
        returnPop.setOutsideTouchable(true);// 设置允许在外点击消失
        returnPop.setClippingEnabled(true);

        RelativeLayout relativeLayoutback = (RelativeLayout) view.findViewById(R.id.relative_background);
        RelativeLayout relativeLayout1 = (RelativeLayout) view.findViewById(R.id.relative_01);

        relativeLayoutback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                returnPop.dismiss();
            }
        });
        // The empty listener makes this panel consume its own taps, so they are not handled as
        // backdrop taps.
        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        ImageView paySure = (ImageView) view.findViewById(R.id.sure);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView content = (TextView) view.findViewById(R.id.content);

        ReturnDetailBean.ModuleBean moduleBean = returnDetailBean.getModule();
        // initReturnData only calls this with feeType 1, so on that path the confirm button is
        // always wired.
        if (moduleBean.getFeeType() == 1) {
            // With exceedData 3 and fee 15 the popup reads 已超过归还期限3天 and 支付费用15元.
            title.setText("已超过归还期限" + moduleBean.getExceedData() + "天");
            content.setText("支付费用" + moduleBean.getFee() + "元");
            paySure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The wallet check is asynchronous, so this popup closes before the answer
                    // arrives; initPopupWindow then opens the payment choice.
                    canUseWallet(returnDetailBean);
                    returnPop.dismiss();
                }
            });
        }
        returnPop.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Asks judgeBalancePay whether the balance covers the fee; on success its module decides
     * whether initPopupWindow enables the balance option, otherwise the server's message is
     * toasted.
     */
    private void canUseWallet(ReturnDetailBean returnDetailBean) {
        String url = new RequestPath().judgeBalancePay;
        OkGo.<String>post(url).tag(this).headers("token", CacheLoginUtil.getToken())
                .params("fee", returnDetailBean.getModule().getFee())
                .execute(new BlankCallBack(activity) {

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                            CanUseWalletBean canUseWalletBean = gson.fromJson(body, CanUseWalletBean.class);
                            if (canUseWalletBean.isSuccess()) {
                                initPopupWindow(canUseWalletBean.getModule(), returnDetailBean);
                            } else {
                                ToastViewUtil.showErrorMsg(activity, canUseWalletBean.getErrorMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }
                    }


                });
    }

    //显示PopupWindow
    private void initPopupWindow(CanUseWalletBean.ModuleBean moduleBeanWallet, ReturnDetailBean returnDetailBean) {
        // Each call inflates a new popup and replaces popupWindow; the three checkboxes are kept
        // as a single choice by hand, each click setting payType and unchecking the other two.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_rentapply_pay_pop, null);
        popupWindow = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);// 设置允许在外点击消失
        popupWindow.setClippingEnabled(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        RelativeLayout relativeLayout01 = (RelativeLayout) view.findViewById(R.id.relative_01);
        RelativeLayout relativeLayout02 = (RelativeLayout) view.findViewById(R.id.relative_02);
        ImageView close = (ImageView) view.findViewById(R.id.close);
        final CheckBox zhifubao = (CheckBox) view.findViewById(R.id.pay_zhifubao_check);
        final CheckBox wexin = (CheckBox) view.findViewById(R.id.pay_wechat_check);
        final CheckBox balance = (CheckBox) view.findViewById(R.id.pay_balance_check);
        ImageView sure = (ImageView) view.findViewById(R.id.sure);
        TextView text_balance = (TextView) view.findViewById(R.id.text_balance);

        // payState false disables the balance option and shows the fee with a shortfall note, e.g.
        // 余额支付(15,余额不足) for a fee of 15.
        if (moduleBeanWallet.isPayState()) {
            balance.setClickable(true);
            balance.setEnabled(true);
            text_balance.setText("余额支付");
            text_balance.setTextColor(getResources().getColor(R.color.color88));
        } else {
            balance.setClickable(false);
            balance.setEnabled(false);
            text_balance.setText("余额支付(" + moduleBeanWallet.getFee() + ",余额不足)");
            text_balance.setTextColor(getResources().getColor(R.color.color_b2));
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // relative_01 dismisses just like close, while relative_02 gets an empty listener so its
        // taps are consumed.
        relativeLayout01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        relativeLayout02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Reset so a choice from an earlier popup does not carry over; payment defaults to method
        // 1.
        payType = 1;
        zhifubao.setOnClickListener(new View.OnClickListener() {//选择支付宝支付，其余按钮设为false
            @Override
            public void onClick(View view) {
                payType = 1;
                LogUtils.d("lmq2", payType + "-----");
                zhifubao.setChecked(true);
                wexin.setChecked(false);
                balance.setChecked(false);
            }
        });
        wexin.setOnClickListener(new View.OnClickListener() {//选择微信支付，其余按钮设为false
            @Override
            public void onClick(View view) {
                payType = 2;
                LogUtils.d("lmq3", payType + "-----");
                zhifubao.setChecked(false);
                wexin.setChecked(true);
                balance.setChecked(false);
            }
        });
        balance.setOnClickListener(new View.OnClickListener() {//选择余额支付，其余按钮设为false
            @Override
            public void onClick(View view) {
                payType = 3;
                LogUtils.d("lmq4", payType + "-----");
                zhifubao.setChecked(false);
                wexin.setChecked(false);
                balance.setChecked(true);
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fee and order id come from the return check passed in, not from the wallet
                // response.
                popupWindow.dismiss();
                payMoney(returnDetailBean.getModule());
            }
        });
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    //超时支付
    private void payMoney(ReturnDetailBean.ModuleBean moduleBean) {
        // Hands method, order id and fee (converted to a string, e.g. 15 becomes "15") to PayUtil
        // together with mHandler, which later receives the status string.
        String urlPay = new RequestPath().returnOverDuePay;
        LogUtils.d("lmq", payType + "-----");
        new PayUtil(activity).payOverDue(urlPay, payType, moduleBean.getProOrdId(), moduleBean.getFee() + "", mHandler, 3);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("lmq1", activity.getIntent().getIntExtra("WXPayResult", -1) + "----------------------------");
        // 100 is replayed as "9000" (success) and 200 as "8000" (failure); the short delay lets
        // the message be handled after onResume returns.
        WXPayResult = activity.getIntent().getIntExtra("WXPayResult", -1);
        if (WXPayResult == 100) {
            Message msg = new Message();
            msg.obj = "9000";
            mHandler.sendMessageDelayed(msg, 10);
        } else if (WXPayResult == 200) {
            Message msg = new Message();
            msg.obj = "8000";//微信失败状态码是200
            mHandler.sendMessageDelayed(msg, 10);
        }
        // Replacing the intent stops the same result being replayed on the next resume.
        activity.setIntent(new Intent());
        // Refreshing on every resume updates the button after a return or payment finishes on
        // another screen.
        initOperate();
    }

    /**
     * 支付成功
     */
    private void initSuccess() {
        // Success continues to the scan screen, the same step a non-overdue return takes.
        ToastViewUtil.showCorrectMsg(activity, R.string.pay_success);
        returnSome();
    }

    /**
     * 支付失败
     */
    private void initFail() {
        // Failure only toasts; the user stays here and may press return again.
        ToastViewUtil.showErrorMsg(activity, R.string.pay_fail);
    }

    /**
     * Opens QRCode2Activity in battery-return mode without finishing this screen, so back returns
     * here and onResume refreshes it.
     */
    private void returnSome() {
        Intent intent = new Intent(activity, QRCode2Activity.class);
        intent.putExtra("scanType", VALUE_RETURN_BATTERY);
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Popups are rebuilt on each show; these fields hold the latest one so its click handlers can
     * dismiss it.
     */
    private PopupWindow popupWindow;
    private PopupWindow returnPop;

    @Override
    public void onDestroy() {
        // Without clearing the handler, delayed messages posted in onResume could still run
        // initSuccess or initFail after the screen is gone.
        super.onDestroy();
        //移除所有待处理的消息
        mHandler.removeCallbacksAndMessages(null);
    }

}
