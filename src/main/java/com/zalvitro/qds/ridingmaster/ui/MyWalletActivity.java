/*
 * Shows the wallet screen. Each time the screen resumes it sends two POST requests that carry the
 * cached login token. One request fills in the cash balance, the deposit, and any pending or
 * returnable deposit. The other decides what the top-up button does. The wallet response is kept
 * in myWalletBean, and the deposit-return popup reads its amount from there. Confirming that popup
 * posts a return request, and a successful reply reloads the wallet data. Each popup is a
 * full-screen, transparent PopupWindow, built anew every time it is opened, and its own buttons or
 * background close it.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zalvitro.qds.ridingmaster.MainActivity;
import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.base.BaseActivity;
import com.zalvitro.qds.ridingmaster.bean.MyWalletBean;
import com.zalvitro.qds.ridingmaster.bean.PayWalletBean;
import com.zalvitro.qds.ridingmaster.bean.ReturnPledgeAskBean;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.callback.BlankCallBack;
import com.zalvitro.qds.ridingmaster.callback.StringDialogCallback;
import com.zalvitro.qds.ridingmaster.networkApi.RequestPath;
import com.zalvitro.qds.ridingmaster.utils.IntentActivity;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;
import com.zalvitro.qds.ridingmaster.utils.ToastViewUtil;

/**
 * 我的钱包界面
 */

public class MyWalletActivity extends BaseActivity {

    /**
     * These fields are assigned by ButterKnife.bind in onCreate. The generated binding requires
     * each id to be present in activity_my_wallet.
     */
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.pay_money)
    ImageView payMoney;
    @BindView(R.id.pay_cash_pledge)
    ImageView payCashPledge;
    @BindView(R.id.my_wallet_remain)
    TextView myWalletRemain;
    @BindView(R.id.cash_pledge)
    TextView cashPledge;
    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.emobile_cash_pledge)
    TextView emobileCashPledge;
    @BindView(R.id.battery_return_pledge)
    ImageView batteryReturnPledge;
    @BindView(R.id.emobile_return_pledge)
    ImageView emobileReturnPledge;
    @BindView(R.id.my_pledge_remain)
    TextView myPledgeRemain;
    @BindView(R.id.returning_pledge_remain)
    TextView returningPledgeRemain;
    @BindView(R.id.can_return_text)
    TextView canReturnText;
    @BindView(R.id.relative_01)
    RelativeLayout relative01;
    /**
     * Holds the deposit-required popup built by initMorePop. The field is replaced each time that
     * method runs.
     */
    private PopupWindow mywallat_pop;
    /**
     * Inserted into the deposit-required message in initMorePop. It starts as an empty string, and
     * no method here assigns it.
     */
    private String payFee = "";
    /**
     * Holds the last wallet response whose success flag was true. It stays null until initData
     * first succeeds. initReturnPop dereferences it, which is safe only because the listener that
     * opens that popup is attached right after this field is set.
     */
    private MyWalletBean myWalletBean;
    private PopupWindow returnPledgePop;
    private int returnType = 1;

    private static String exchangeName = "qidashi.cabinet.exchange";
    private static String QUEUE_NAME = "qidashi.cabinet.queue";

    /**
     * Only sets up the layout, the view binding and the header here. Data loading is left to
     * onResume, so the data is fetched again whenever the screen comes back to the foreground.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        ButterKnife.bind(this);
        initHeader();
    }

    /**
     * Sets the title and wires the header. The back icon closes this screen, and the left text
     * opens the transaction-detail screen.
     */
    private void initHeader() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        centerTitle.setText("我的钱包");
        leftText.setText("交易明细");
        leftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyWalletActivity.this, TransActionDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Posts to the account endpoint and, on a successful reply, updates the balance, deposit and
     * return views. Amounts arrive as strings, and the raw strings are what gets displayed. They
     * are parsed with Double.parseDouble only to decide which views are visible. A JSON or
     * number-format failure is caught and logged, which leaves the views showing their previous
     * values.
     */
    private void initData() {
        String url = new RequestPath().getAccountV3;
        OkGo.<String>post(url).headers("token", CacheLoginUtil.getToken())
                .execute(new BlankCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                            MyWalletBean walletBean = gson.fromJson(body, MyWalletBean.class);
                            if (walletBean.isSuccess()) {
                                myWalletBean = walletBean;
                                MyWalletBean.ModuleBean moduleBean = myWalletBean.getModule();
                                myWalletRemain.setText(moduleBean.getCashAmount());
                                // For example, a pending return of "0.00" parses to 0.0 and hides
                                // the line, while "50" shows the line with 50 appended to its
                                // label.
                                if (Double.parseDouble(moduleBean.getReturningDepositAmount()) > 0) {
                                    returningPledgeRemain.setVisibility(View.VISIBLE);
                                    returningPledgeRemain.setText("退还中:"+moduleBean.getReturningDepositAmount());
                                } else returningPledgeRemain.setVisibility(View.GONE);
                                // The returnable-deposit row, and the click listener that opens
                                // initReturnPop, exist only when the returnable amount is above
                                // zero. With "0" the row is gone, so the return popup cannot be
                                // opened.
                                if (Double.parseDouble(moduleBean.getReturnDepositAmount()) > 0) {
                                    relative01.setVisibility(View.VISIBLE);
                                    canReturnText.setText("可退" + moduleBean.getReturnDepositAmount());
                                    // Every refresh with a positive amount sets a new listener in
                                    // place of the previous one.
                                    relative01.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            initReturnPop();
                                        }
                                    });
                                } else relative01.setVisibility(View.GONE);
                                myPledgeRemain.setText("¥" + moduleBean.getDepositAmount());

                                initOperate();
                            } else {
                                // When the body reports failure, the shared error handler receives
                                // both the HTTP status code and the server's message.
                                IntentActivity.ErrorDeal(activity, code, walletBean.getErrorMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }
                    }

                });
    }

    /**
     * Builds a popup saying that a deposit of payFee yuan must be paid before topping up. Its
     * deposit button closes the popup and opens PayAndPledge2Activity. Its back button and its
     * background only close it.
     */
    private void initMorePop() {
        View popupView = LayoutInflater.from(activity).inflate(R.layout.mywallat_pop, null);
        mywallat_pop = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mywallat_pop.setContentView(popupView);
        mywallat_pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mywallat_pop.setOutsideTouchable(true);
        mywallat_pop.setClippingEnabled(true);
        TextView textView = popupView.findViewById(R.id.text02);
        textView.setText("充值金额前需要先交足" + payFee + "元押金");
        RelativeLayout relativeLayoutback = popupView.findViewById(R.id.relative_background);
        RelativeLayout relativeLayout1 = popupView.findViewById(R.id.relative_01);
        relativeLayoutback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mywallat_pop.dismiss();
            }
        });
        // Gives the inner panel a click handler that does nothing. Taps on the panel are consumed
        // there instead of reaching the background handler, which would close the popup.
        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ImageView back = popupView.findViewById(R.id.back);
        ImageView cash_pledge = popupView.findViewById(R.id.cash_pledge);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mywallat_pop.dismiss();
            }
        });
        cash_pledge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mywallat_pop.dismiss();
                Intent intent = new Intent(activity, PayAndPledge2Activity.class);
                startActivity(intent);
            }
        });
        // The popup is anchored at the bottom of the window's decor view. Because its size is
        // MATCH_PARENT in both directions, it covers the whole window.
        mywallat_pop.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void initOperate() {
    }

    /**
     * 初始化退压金提示弹窗
     */
    private void initReturnPop() {
        // Builds the popup that asks the user to confirm returning the deposit. The amount in its
        // message comes from myWalletBean. Tapping the background or cancel only closes the popup;
        // tapping the confirm button closes it and then calls initReturn.
        View popupView = LayoutInflater.from(activity).inflate(R.layout.my_wallet_return_tip_pop, null);
        returnPledgePop = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        returnPledgePop.setContentView(popupView);
        returnPledgePop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        returnPledgePop.setOutsideTouchable(true);
        returnPledgePop.setClippingEnabled(true);
        RelativeLayout relativeLayoutback = popupView.findViewById(R.id.relative_background);
        RelativeLayout relativeLayout1 = popupView.findViewById(R.id.relative_01);
        relativeLayoutback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnPledgePop.dismiss();
            }
        });
        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ImageView sure = popupView.findViewById(R.id.return_sure);
        ImageView cancel = popupView.findViewById(R.id.return_cancel);
        TextView text = popupView.findViewById(R.id.text02);
        // The amount shown here is the returnable amount from the last wallet response. It can
        // differ from the server's value if the server changed after that response.
        text.setText("您在站点已归还物品，可退还押金" + myWalletBean.getModule().getReturnDepositAmount() + "元是否继续退押金?");

        // The popup is closed before the request starts. A failed request therefore leaves no
        // popup open, and the user has to tap the row again to retry.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnPledgePop.dismiss();
                initReturn();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnPledgePop.dismiss();
            }
        });

        returnPledgePop.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Posts the deposit-return request with the cached token. On success it shows a toast and
     * calls initData, so the pending and returnable amounts refresh. On failure it passes the
     * status code and message to the shared error handler. A parse failure is caught and logged.
     */
    private void initReturn() {
        String url = new RequestPath().returnDepositV3;
        OkGo.<String>post(url).headers("token", CacheLoginUtil.getToken())
                .execute(new StringDialogCallback(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                            ReturnPledgeAskBean returnPledgeAskBean = gson.fromJson(body, ReturnPledgeAskBean.class);
                            if (returnPledgeAskBean.isSuccess()) {
                                ToastViewUtil.showCorrectMsgLong(activity, "申请成功~");
                                // Reloading is what hides the returnable row once the server no
                                // longer reports a positive returnable amount.
                                initData();
                            } else {
                                IntentActivity.ErrorDeal(activity, code, returnPledgeAskBean.getErrorMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }
                    }


                });
    }

    /**
     * 初始化数据
     */
    @Override
    public void onResume() {
        // Both requests are sent on every resume, including the first one after onCreate. They run
        // independently and may finish in either order. The wallet views and the top-up button
        // listener they set do not overlap.
        super.onResume();
        initData();
        initData2();
    }


    /**
     * 获取充值信息，设置充值按钮的点击事件
     */
    private void initData2() {
        // Fetches the top-up status and sets what a tap on the top-up button does. Each reply
        // replaces the button's listener, so the most recent reply decides the behaviour. Until
        // the first reply arrives, no listener from this code is set.
        String url2 = new RequestPath().getChargeAmountV3;
        OkGo.<String>post(url2).tag(this)
                .headers("token", CacheLoginUtil.getToken())
                .execute(new BlankCallBack(activity) {

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                            PayWalletBean payWalletBean = gson.fromJson(body, PayWalletBean.class);
                            if (payWalletBean.isSuccess()) {
                                // When the account has a product order, the button opens
                                // PayWalletActivity. Otherwise it opens the tip popup, which
                                // explains that the balance cannot be used for renting.
                                if (payWalletBean.getModule().isHasProductOrder()) {
                                    payMoney.setOnClickListener(new View.OnClickListener() {
                                        @TargetApi(Build.VERSION_CODES.KITKAT)
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(MyWalletActivity.this.activity, PayWalletActivity.class);
                                            startActivity(intent);
                                        }
                                    });

                                } else {
                                    payMoney.setOnClickListener(new View.OnClickListener() {
                                        @TargetApi(Build.VERSION_CODES.KITKAT)
                                        @Override
                                        public void onClick(View v) {
                                            initTipPop();

                                        }
                                    });
                                }
                            } else {
                                // Unlike initData and initReturn, a failure here only shows the
                                // server's message as a toast. It is not passed to the shared
                                // error handler, and the button keeps whatever listener it had
                                // before.
                                ToastViewUtil.showErrorMsg(context, payWalletBean.getErrorMessage());

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }
                    }
                });

    }

    /**
     * Holds the tip popup shown when the top-up button is tapped on an account without a product
     * order.
     */
    private PopupWindow prepayTipPop;

    /**
     * Builds a popup saying the balance covers only certain fees and not renting. Unlike the other
     * two popups, this one is focusable, so it receives key events such as back while it is shown.
     */
    private void initTipPop() {
        View popupView = LayoutInflater.from(activity).inflate(R.layout.my_wallet_cant_prepay_tip, null);
        prepayTipPop = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        prepayTipPop.setContentView(popupView);
        prepayTipPop.setFocusable(true);
        prepayTipPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        prepayTipPop.setOutsideTouchable(true);
        prepayTipPop.setClippingEnabled(true);
        RelativeLayout relativeLayoutback = popupView.findViewById(R.id.relative_background);
        RelativeLayout relativeLayout1 = popupView.findViewById(R.id.relative_01);
        relativeLayoutback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prepayTipPop.dismiss();
            }
        });
        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ImageView sure = popupView.findViewById(R.id.go_rent);
        ImageView back = popupView.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prepayTipPop.dismiss();
            }
        });
        TextView text = popupView.findViewById(R.id.text02);
        // The text is HTML: <br> breaks the line and a font tag colours one word red.
        // Html.fromHtml turns it into styled text for the TextView.
        String tipText = "账户余额仅用于 “换电费用”<br>“套餐<font color='#FC0702'>续租</font>”，不支持租赁。";
        text.setText(Html.fromHtml(tipText));
        // Closes the popup and starts MainActivity with the showOrder extra set to true. It then
        // finishes this screen, so pressing back from the main screen does not return to the
        // wallet.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prepayTipPop.dismiss();
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("showOrder", true);
                startActivity(intent);
                finish();
            }
        });

        prepayTipPop.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }


}
