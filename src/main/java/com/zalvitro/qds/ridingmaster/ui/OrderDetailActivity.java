/*
 * Shows one rental order. onCreate reads the order ID from the launch intent and posts it to the
 * order-detail endpoint, and only a parsed response that reports success reaches initView.
 * initView fills the countdown, start and end dates, site, monthly fee and item list, and wires
 * the renew and return buttons. Renewing hands the ID to RentApplyFor3Activity. Returning first
 * asks the return-check endpoint and, by the fee type it sends back, shows an early-return popup,
 * shows an overdue popup that opens PayBottomFragment, or goes straight to Return3Activity. A
 * payment result arrives as an intent extra read in onResume and becomes a message for mHandler,
 * which decides whether to move on to Return3Activity.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.adapter.OrderDetailListAdapter;
import com.zalvitro.qds.ridingmaster.base.BaseFragmentActivity;
import com.zalvitro.qds.ridingmaster.bean.CommitOrderBean;
import com.zalvitro.qds.ridingmaster.bean.ReturnDetailBean;
import com.zalvitro.qds.ridingmaster.bean.UserOrderInfoBean;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.callback.BlankCallBack;
import com.zalvitro.qds.ridingmaster.callback.StringDialogCallback;
import com.zalvitro.qds.ridingmaster.networkApi.RequestPath;
import com.zalvitro.qds.ridingmaster.ui.fragment.PayBottomFragment;
import com.zalvitro.qds.ridingmaster.utils.DataFormatUtil;
import com.zalvitro.qds.ridingmaster.utils.IntentActivity;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;
import com.zalvitro.qds.ridingmaster.utils.StringUtils;
import com.zalvitro.qds.ridingmaster.utils.ToastViewUtil;

import java.util.HashMap;

/**
 * activity and gson, used throughout, are not declared here and so come from BaseFragmentActivity.
 */
public class OrderDetailActivity extends BaseFragmentActivity {

    /**
     * The view fields below stay null until ButterKnife.bind runs in onCreate;
     * OrderDetailActivity_ViewBinding does the lookups by ID.
     */
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.text_time)
    TextView textTime;
    @BindView(R.id.day)
    TextView dayText;
    @BindView(R.id.hour)
    TextView hourText;
    @BindView(R.id.start_time)
    TextView startTime;
    @BindView(R.id.end_time)
    TextView endTime;
    @BindView(R.id.site_address)
    TextView siteAddress;
    @BindView(R.id.month_price)
    TextView monthPrice;
    @BindView(R.id.btn_return)
    TextView btnReturn;
    @BindView(R.id.btn_relet)
    ImageView btnRelet;

    /**
     * Read once in onCreate and -1 when the extra is absent; sent unchanged with both requests and
     * passed on to every screen this one opens.
     */
    private int userProductOrderId;
    /**
     * Set by the detail response before initView runs; initRelet reads it again, and the renew
     * button is only wired after it is set.
     */
    private UserOrderInfoBean orderInfoBean;
    private OrderDetailListAdapter orderDetailListAdapter;
    /**
     * Each popup method builds a new window and overwrites its field, so the listeners inside can
     * dismiss that window.
     */
    private PopupWindow tipPopWindow;
    private PopupWindow returnPop;
    private PopupWindow advanceReturnPop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);

        userProductOrderId = getIntent().getIntExtra("userProductOrderId", -1);
        // The request starts before any view is filled, so the screen shows only the layout's
        // static content until the response arrives.
        initData();
    }

    private void initData() {
        String url = new RequestPath().userOrderDetailInfo;
        OkGo.<String>post(url)
                .tag(this)
                .headers("token", CacheLoginUtil.getToken())
                .params("userProductOrderId", userProductOrderId)
                .execute(new StringDialogCallback(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // initView runs inside this try, so a bad body or a non-numeric expire
                        // time is only logged, and the screen may be left partly filled.
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("dev", "onSuccess:code == " + code + ";body == " + body);
                            orderInfoBean = gson.fromJson(body, UserOrderInfoBean.class);
                            if (orderInfoBean.isSuccess()) {
                                initView();
                            } else {
                                // A response that parses but is not successful is handed to
                                // ErrorDeal with the HTTP code and the server's message.
                                IntentActivity.ErrorDeal(activity, code, orderInfoBean.getErrorMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets the next onResume read the new WXPayResult extra;
        // userProductOrderId is not re-read from it.
        setIntent(intent);
    }

    private void initView() {
        UserOrderInfoBean.ModuleBean moduleBean = orderInfoBean.getModule();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        centerTitle.setText("订单详情");
        // The expire time arrives as a string of epoch milliseconds and is compared with the
        // device clock.
        Long expireTime = Long.parseLong(moduleBean.getExpireTime());
        Long currentTime = System.currentTimeMillis();
        long time;
        // The span is always non-negative; the label alone tells which way it runs. With expiry
        // 90,000,000 ms after now, time is 90,000,000 and the normal countdown label is shown;
        // with expiry that far in the past, the same time gets the past label.
        if (currentTime < expireTime) {
            time = expireTime - currentTime;
            textTime.setText(R.string.count_down_normal);
        } else {
            time = currentTime - expireTime;
            textTime.setText(R.string.count_down_past);
        }

        // Only the day and hour parts reach the screen; an empty part leaves that view's layout
        // text in place.
        HashMap<String, String> timeList = DataFormatUtil.getTimeList(time);
        String day = timeList.get("day");
        String hour = timeList.get("hour");
        String minute = timeList.get("minute");
        String second = timeList.get("second");

        if (!StringUtils.isEmpty(day)) {
            dayText.setText(day);
        }
        if (!StringUtils.isEmpty(hour)) {
            hourText.setText(hour);
        }
        if (!StringUtils.isEmpty(minute)) {
        }
        if (!StringUtils.isEmpty(second)) {
        }
        // Both dates come from the same epoch-millisecond strings, formatted by LongForDataDothh.
        startTime.setText(DataFormatUtil.LongForDataDothh(moduleBean.getStartTime()));
        endTime.setText(DataFormatUtil.LongForDataDothh(moduleBean.getExpireTime()));

        siteAddress.setText(moduleBean.getSiteName());
        // The fee is concatenated as returned, followed by a per-month unit.
        monthPrice.setText(moduleBean.getProductFee() + "元/月");

        btnRelet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initRelet();
            }
        });

        btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initReturn();
            }
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // The adapter receives the whole module bean and draws its rows from it.
        orderDetailListAdapter = new OrderDetailListAdapter(moduleBean, activity);
        recyclerview.setAdapter(orderDetailListAdapter);
    }

    /**
     * 续租
     */
    private void initRelet() {
        // A non-empty battery number list marks a battery rental, and any other order is sent as
        // an e-mobile rental. Both branches pass type 2 and the order ID.
        if (orderInfoBean.getModule().getBatteryNos().size() > 0) {
            Intent intent = new Intent(activity, RentApplyFor3Activity.class);
            intent.putExtra("RentApplyFor3Activity", "battery");
            intent.putExtra("userProductOrderId", userProductOrderId);
            intent.putExtra("type", 2);
            startActivity(intent);
            // Closes this screen, so going back from the renewal flow does not return here.
            finish();
        } else {
            Intent intent = new Intent(activity, RentApplyFor3Activity.class);
            intent.putExtra("RentApplyFor3Activity", "emobile");
            intent.putExtra("type", 2);
            intent.putExtra("userProductOrderId", userProductOrderId);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 归还
     */
    private void initReturn() {
        // Asks the server how this return is charged before anything is shown.
        String url = new RequestPath().applyReturnJudgeV3;
        OkGo.<String>post(url)
                .tag(this)
                .headers("token", CacheLoginUtil.getToken())
                .params("userProductOrderId", userProductOrderId)
                .execute(new BlankCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("dev", "onSuccess:code == " + code + ";body == " + body);
                            ReturnDetailBean returnDetailBean = gson.fromJson(body, ReturnDetailBean.class);
                            if (returnDetailBean.isSuccess()) {
                                ReturnDetailBean.ModuleBean moduleBean = returnDetailBean.getModule();
                                if (moduleBean.getFeeType() == 2) {                     //提前归还
                                    initAdvanceReturnPop();
                                } else if (moduleBean.getFeeType() == 1) {               //超过时间
                                    initReturnPop(returnDetailBean);
                                } else {
                                    // Any other fee type shows no popup and goes straight to the
                                    // return screen, closing this one.
                                    Intent intent = new Intent(activity, Return3Activity.class);
                                    intent.putExtra("userProductOrderId", userProductOrderId);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                // Errors here go to a toast instead of ErrorDeal.
                                ToastViewUtil.showErrorMsg(activity, returnDetailBean.getErrorMessage());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }
                    }
                });
    }

    private void initReturnPop(ReturnDetailBean returnDetailBean) {
        // With a null parent, the layout's root size is dropped; the popup is sized by the
        // MATCH_PARENT values given to its constructor.
        final View popupView = LayoutInflater.from(activity).inflate(R.layout.main_return_pop, null);
        returnPop = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        returnPop.setContentView(popupView);
        // A transparent background plus a full-size window lets the layout's own background area
        // act as the dismiss zone through the listener below.
        returnPop.setBackgroundDrawable(new ColorDrawable(0));
        returnPop.setOutsideTouchable(true);
        returnPop.setClippingEnabled(true);
        RelativeLayout relativeLayoutback = popupView.findViewById(R.id.relative_background);
        RelativeLayout relativeLayout1 = popupView.findViewById(R.id.relative_01);
        relativeLayoutback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnPop.dismiss();
            }
        });
        // swallows clicks so they don't reach the dismissing background
        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        ImageView paySure = popupView.findViewById(R.id.sure);
        TextView title = popupView.findViewById(R.id.title);
        TextView content = popupView.findViewById(R.id.content);

        final ReturnDetailBean.ModuleBean moduleBean = returnDetailBean.getModule();
        // initReturn only calls this with fee type 1, so the pay button is always wired on that
        // path; any other value would leave it without a listener.
        if (moduleBean.getFeeType() == 1) {
            title.setText("已超过归还期限" + moduleBean.getExceedData() + "天");
            content.setText("支付费用" + moduleBean.getFee() + "元");
            paySure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The order ID and overdue fee travel to PayBottomFragment as a serializable
                    // bean under the key "CommitOrderBean".
                    CommitOrderBean commitOrderBean = new CommitOrderBean();
                    commitOrderBean.setUserProductOrderId(userProductOrderId);
                    commitOrderBean.setOverDueFee(moduleBean.getFee());
                    PayBottomFragment payBottomFragment = new PayBottomFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("CommitOrderBean", commitOrderBean);
                    payBottomFragment.setArguments(bundle);
                    payBottomFragment.show(getSupportFragmentManager(), "");
                    // Dismissed only after the sheet is shown, so the pay step takes over from the
                    // popup.
                    returnPop.dismiss();
                }
            });
        }

        // The decor view only supplies a window token; the full-size popup covers the whole
        // window.
        returnPop.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void initAdvanceReturnPop() {
        // Built the same way as initReturnPop, but shows no fee; it only asks whether to return
        // early.
        final View popupView = LayoutInflater.from(activity).inflate(R.layout.main_advance_return_pop, null);
        advanceReturnPop = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        advanceReturnPop.setContentView(popupView);
        advanceReturnPop.setBackgroundDrawable(new ColorDrawable(0));
        advanceReturnPop.setOutsideTouchable(true);
        advanceReturnPop.setClippingEnabled(true);
        RelativeLayout relativeLayoutback = popupView.findViewById(R.id.relative_background);
        RelativeLayout relativeLayout1 = popupView.findViewById(R.id.relative_01);
        relativeLayoutback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                advanceReturnPop.dismiss();
            }
        });
        // Empty listener so taps on the content panel do not fall through to the dismissing
        // background.
        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        ImageView cancel = popupView.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                advanceReturnPop.dismiss();
            }
        });
        ImageView sure_return = popupView.findViewById(R.id.sure_return);
        sure_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is dismissed before finish so it is not left attached to a closing
                // window.
                advanceReturnPop.dismiss();
                Intent intent = new Intent(activity, Return3Activity.class);
                intent.putExtra("userProductOrderId", userProductOrderId);
                startActivity(intent);
                finish();
            }
        });
        ImageView back = popupView.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                advanceReturnPop.dismiss();
            }
        });

        advanceReturnPop.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void initTipPop() {
        // Same full-window popup pattern, offering e-mobile or battery choices.
        final View popupView = LayoutInflater.from(activity).inflate(R.layout.return_tip_pop, null);
        tipPopWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        tipPopWindow.setContentView(popupView);
        tipPopWindow.setBackgroundDrawable(new ColorDrawable(0));
        tipPopWindow.setOutsideTouchable(true);
        tipPopWindow.setClippingEnabled(true);
        RelativeLayout relativeLayoutback = popupView.findViewById(R.id.relative_background);
        RelativeLayout relativeLayout1 = popupView.findViewById(R.id.relative_01);
        relativeLayoutback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipPopWindow.dismiss();
            }
        });
        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        ImageView return_mobile = popupView.findViewById(R.id.return_mobile);
        ImageView return_battery = popupView.findViewById(R.id.return_battery);

        return_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The e-mobile choice only closes the popup.
                tipPopWindow.dismiss();
            }
        });
        return_battery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The battery choice opens RentApplyFor3Activity in battery mode and closes this
                // screen.
                Intent intent = new Intent(activity, RentApplyFor3Activity.class);
                intent.putExtra("RentApplyFor3Activity", "battery");
                startActivity(intent);
                finish();
            }
        });
        ImageView close = popupView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipPopWindow.dismiss();
            }
        });

        tipPopWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Receives a payment result string in msg.obj. "9000" moves on to Return3Activity with a
     * success toast, "100" does nothing, and "8000" or any other value shows the failure toast.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result = (String) msg.obj;
            LogUtils.d("dev", result);
            if (TextUtils.equals(result, "9000")) {
                Intent intent = new Intent(activity, Return3Activity.class);
                intent.putExtra("userProductOrderId", userProductOrderId);
                startActivity(intent);
                finish();
                ToastViewUtil.showCorrectMsg(activity, "支付成功");
            } else if (TextUtils.equals(result, "8000")) {
                ToastViewUtil.showErrorMsg(activity, "支付失败");
            } else if (TextUtils.equals(result, "100")) {

            } else {
                ToastViewUtil.showErrorMsg(activity, "支付失败");
            }
        }
    };
    /**
     * Last payment result read in onResume, -1 when the intent has none.
     */
    private int WXPayResult = -1;

    @Override
    public void onResume() {
        super.onResume();
        // 100 微信支付成功，200 微信支付失败
        WXPayResult = getIntent().getIntExtra("WXPayResult", -1);
        if (WXPayResult == 100) {
            // 100 becomes "9000" and 200 becomes "8000", so both payment paths share mHandler's
            // handling. Other values post nothing.
            Message msg = new Message();
            msg.obj = "9000";
            // Posted to mHandler, not handled inline, so navigation runs after onResume returns,
            // at least 10 ms later on the main thread.
            mHandler.sendMessageDelayed(msg, 10);
        } else if (WXPayResult == 200) {
            Message msg = new Message();
            msg.obj = "8000";
            mHandler.sendMessageDelayed(msg, 10);
        }
    }
}
