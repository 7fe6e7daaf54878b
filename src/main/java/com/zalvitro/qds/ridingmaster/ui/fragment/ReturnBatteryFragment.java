/*
 * Runs a return screen: on creation it fetches the user index and, from the battery state in the
 * reply, enables or disables the return button. Pressing the button asks the return-judge endpoint
 * whether a fee applies. With fee type 1, a popup shows the overdue days and the fee, then a
 * second popup picks one of three payment methods and hands the fee to PayUtil together with
 * mHandler. Results reach mHandler either from there or from onResume, which reads a WXPayResult
 * extra. A success, like a reply with no fee, opens QRCode2Activity.
 */
package com.zalvitro.qds.ridingmaster.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.base.BaseFragment;
import com.zalvitro.qds.ridingmaster.bean.ReturnDetailBean;
import com.zalvitro.qds.ridingmaster.bean.UserIndexBean;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.callback.BlankCallBack;
import com.zalvitro.qds.ridingmaster.networkApi.RequestPath;
import com.zalvitro.qds.ridingmaster.ui.QRCode2Activity;
import com.zalvitro.qds.ridingmaster.utils.IntentActivity;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;
import com.zalvitro.qds.ridingmaster.utils.PayUtil;
import com.zalvitro.qds.ridingmaster.utils.ToastViewUtil;

@SuppressLint("ValidFragment")
public class ReturnBatteryFragment extends BaseFragment {
    @BindView(R.id.btn_return)
    ImageView btnReturn;
    @BindView(R.id.tv_return_hint)
    TextView tvReturnHint;
    Unbinder unbinder;
    private View view;
    private UserIndexBean userIndexBean;
    private PopupWindow popupWindow;
    /**
     * Holds the extra last read in onResume; -1 is the value used when the extra is absent.
     */
    private int WXPayResult = -1;
    private PopupWindow returnPop;
    /**
     * Never reassigned in this class, so the return-judge request always sends type 1.
     */
    private int type = 1;
    /**
     * The chosen payment method: 1 for zhifubao, 2 for wexin, 3 for balance. It is reset to 1 each
     * time the payment popup opens and is read by payMoney.
     */
    private int payType =1;

    /**
     * Maps the result string in msg.obj to an outcome. "9000" calls initSuccess, "100" does
     * nothing, and "8000" or any other value, including null, calls initFail. The no-argument
     * Handler uses the looper of the thread that constructs the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result = (String) msg.obj;
            LogUtils.d("lmq", result);
            if (TextUtils.equals(result, "9000")) {
                initSuccess();
            } else {
                if (TextUtils.equals(result, "8000")) {
                    initFail();
                } else {
                    if (TextUtils.equals(result, "100")) {
                    } else {
                        initFail();
                    }
                }
            }
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's XML layout params are not resolved against a container;
        // the fragment framework attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_return_battery, null, false);
        unbinder = ButterKnife.bind(this, view);
        // Runs after binding because its callback writes to btnReturn and tvReturnHint.
        initOperate();
        return view;
    }

    private void initOperate() {
        // Posts to the user index endpoint with the cached token as a header, tagged with the
        // activity, so requests can be cancelled by that tag.
        String url = new RequestPath().userIndex;
        LogUtils.d("lmqtoken2", CacheLoginUtil.getToken());
        OkGo.<String>post(url)
                .tag(activity)
                .headers("token", CacheLoginUtil.getToken())
                .execute(new BlankCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                            // Any exception while parsing or walking the chain to getBatteryState,
                            // such as a null part, is caught below and only logged, and the button
                            // is left as it was.
                            userIndexBean = new Gson().fromJson(body, UserIndexBean.class);
                            if (userIndexBean.isSuccess()) {
                                setImage(userIndexBean.getModule().getBatteryOrderDto().getBatteryState());
                            } else {
                                // On an unsuccessful reply, the HTTP code and the server's message
                                // are passed on to IntentActivity.ErrorDeal.
                                IntentActivity.ErrorDeal(activity, code, userIndexBean.getErrorMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }

                    }

                });
    }

    /**
     * "0" disables the button and shows the hint with an error icon. "1" enables it and makes a
     * press call initReturnData. "2" and any other value change nothing. A null state throws, and
     * the catch in initOperate absorbs it.
     */
    private void setImage(String state) {
        if (state.equals("0")) {
            btnReturn.setImageResource(R.drawable.btn_confirm_disabled);
            btnReturn.setClickable(false);
            btnReturn.setEnabled(false);
            tvReturnHint.setText("不满足归还条件，暂时不可归还");
            Drawable drawable = activity.getResources().getDrawable(R.drawable.tip_error);
            // setCompoundDrawables draws the drawable with the bounds it already has, so they are
            // set to its minimum size first; without them it would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvReturnHint.setCompoundDrawables(drawable, null, null, null);
        } else if (state.equals("2")) {

        } else if (state.equals("1")) {
            btnReturn.setImageResource(R.drawable.btn_return_code);
            btnReturn.setClickable(true);
            btnReturn.setEnabled(true);
            // This is the only place a click listener is attached, so initReturnData can only
            // start after an index reply with state "1".
            btnReturn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initReturnData();
                }
            });
        }
    }

    /**
     * Posts type to the return-judge endpoint, tagged with this fragment rather than the activity.
     * Fee type 1 opens the overdue popup, and any other fee type goes straight to returnSome
     * without payment. An unsuccessful reply shows its error message; exceptions are only logged.
     */
    private void initReturnData() {
        String url = new RequestPath().applyReturnJudge;
        OkGo.<String>post(url)
                .tag(this)
                .headers("token", CacheLoginUtil.getToken())
                .params("type", type)
                .execute(new BlankCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                            // gson here is a field not declared in this class, unlike initOperate,
                            // which builds its own Gson.
                            ReturnDetailBean returnDetailBean = gson.fromJson(body, ReturnDetailBean.class);
                            if (returnDetailBean.isSuccess()) {
                                ReturnDetailBean.ModuleBean moduleBean = returnDetailBean.getModule();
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
     * Builds a full-screen popup showing the overdue days and fee from moduleBean. Tapping
     * relative_background dismisses it, while relative_01 gets a listener that does nothing, so
     * taps landing on it are consumed there. The confirm icon moves on to the payment popup.
     */
    private void initReturnPop(ReturnDetailBean returnDetailBean) {
        //处理与弹窗布局
        View popupView = LayoutInflater.from(activity).inflate(R.layout.main_return_pop, null);
        //弹窗的相关处理
        returnPop = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        returnPop.setContentView(popupView);
        // A non-null background drawable lets the popup handle outside touches, so
        // setOutsideTouchable(true) can dismiss it.
        returnPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        returnPop.setOutsideTouchable(true);
        returnPop.setClippingEnabled(true);
        RelativeLayout relativeLayout = (RelativeLayout) popupView.findViewById(R.id.relative_background);
        RelativeLayout relativeLayout1 = (RelativeLayout) popupView.findViewById(R.id.relative_01);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnPop.dismiss();
            }
        });
        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ImageView paySure = (ImageView) popupView.findViewById(R.id.sure);
        TextView title = (TextView) popupView.findViewById(R.id.title);
        TextView content = (TextView) popupView.findViewById(R.id.content);
        ReturnDetailBean.ModuleBean moduleBean = returnDetailBean.getModule();
        // initReturnPop is only called when initReturnData has already seen fee type 1, so on that
        // path this branch always runs.
        if (moduleBean.getFeeType() == 1) {
            title.setText("已超过归还期限" + moduleBean.getExceedData() + "天");
            content.setText("支付费用" + moduleBean.getFee() + "元");
            paySure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The payment popup is built and shown before this one is dismissed; it keeps
                    // returnDetailBean so payMoney can read the order id and fee.
                    initPopupWindow(returnDetailBean);
                    returnPop.dismiss();

                }
            });
        }


        //显示PopupWindow
        returnPop.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }


    /**
     * 显示popupWindow
     */
    private void initPopupWindow(ReturnDetailBean returnDetailBean) {
        //处理与弹窗布局
        View popupView = LayoutInflater.from(activity).inflate(R.layout.layout_rentapply_pay_pop, null);
        //弹窗的相关处理
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(popupView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        // The close icon and relative_01 both dismiss this popup, and relative_02 gets an empty
        // listener that consumes taps made on it.
        RelativeLayout relativeLayout = (RelativeLayout) popupView.findViewById(R.id.relative_01);
        RelativeLayout relativeLayout2 = (RelativeLayout) popupView.findViewById(R.id.relative_02);
        ImageView close = (ImageView) popupView.findViewById(R.id.close);
        CheckBox zhifubao = (CheckBox) popupView.findViewById(R.id.pay_zhifubao_check);
        CheckBox wexin = (CheckBox) popupView.findViewById(R.id.pay_wechat_check);
        CheckBox balance = (CheckBox) popupView.findViewById(R.id.pay_balance_check);
        ImageView sure = (ImageView) popupView.findViewById(R.id.sure);


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        relativeLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Reset so that confirming without tapping a box pays with method 1, whatever was chosen
        // in an earlier popup.
        payType = 1;
        // The three listeners keep exactly one box checked: each sets payType to its own value and
        // unchecks the other two. A tap has already toggled the tapped box before onClick runs, so
        // the explicit setChecked(true) re-checks a box that was tapped while checked.
        zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 1;
                LogUtils.d("lmq2", payType + "-----");
                wexin.setChecked(false);
                balance.setChecked(false);
                zhifubao.setChecked(true);
            }
        });
        wexin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 2;
                LogUtils.d("lmq3", payType + "-----");
                zhifubao.setChecked(false);
                balance.setChecked(false);
                wexin.setChecked(true);
            }
        });

        balance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 3;
                LogUtils.d("lmq4", payType + "-----");
                zhifubao.setChecked(false);
                wexin.setChecked(false);
                balance.setChecked(true);
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // payMoney reads payType at the moment of this tap, after the popup is gone.
                popupWindow.dismiss();
                payMoney(returnDetailBean.getModule());
            }
        });
        //显示PopupWindow
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }


    /**
     * Passes the overdue-pay endpoint, payType, the module's order id, the fee converted to a
     * string, mHandler and a final 3 to PayUtil.payOverDue. mHandler is the same handler that
     * onResume posts results to.
     */
    private void payMoney(ReturnDetailBean.ModuleBean moduleBean){
        String url = new RequestPath().returnOverDuePay;
        LogUtils.d("lmq",payType+"-----");
        new PayUtil(activity).payOverDue(url, payType, moduleBean.getProOrdId(), moduleBean.getFee() + "", mHandler,3);

    }


    @Override
    public void onResume() {
        super.onResume();
        // Reads the extra once for the log and again for the field; both reads see the same
        // intent.
        LogUtils.d("lmq1", activity.getIntent().getIntExtra("WXPayResult", -1) + "----------------------------");
        WXPayResult = activity.getIntent().getIntExtra("WXPayResult", -1);
        // 100 posts "9000" and 200 posts "8000" to mHandler after 10 ms; any other value,
        // including the default -1, posts nothing.
        if (WXPayResult == 100) {
            Message msg = new Message();
            msg.obj = "9000";
            mHandler.sendMessageDelayed(msg, 10);
        } else if (WXPayResult == 200) {
            Message msg = new Message();
            msg.obj = "8000";
            mHandler.sendMessageDelayed(msg, 10);
        }
        // Swapping in an empty intent clears the extra, so a later resume does not replay the same
        // result.
        activity.setIntent(new Intent());
    }
    /**
     * After the success toast, continues with the same step that a fee-free reply takes.
     */
    private void initSuccess() {
        ToastViewUtil.showCorrectMsg(activity,R.string.pay_success);
        returnSome();
    }
    private void initFail() {
        ToastViewUtil.showErrorMsg(activity,R.string.pay_fail);
    }

    /**
     * Starts QRCode2Activity with the int extra scanType set to 4.
     */
    private void returnSome() {
        Intent intent = new Intent(activity, QRCode2Activity.class);
        intent.putExtra("scanType",4);
        startActivity(intent);
    }

    @Override
    public void onPause() {

        super.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing every pending message stops a delayed result from onResume from being handled
        // after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bindings go with the view here, while mHandler is only cleared in onDestroy.
        unbinder.unbind();
    }

}
