/*
 * Lets the user hand back the vehicle on the current order, gating the return button on the
 * order's state and on the distance to the order's stored coordinates. Each onResume calls
 * initOperate, whose reply feeds setImage: state "1" starts location tracking and arms the button,
 * "2" goes straight to the return-state check, and "0" locks the screen. Pressing the button calls
 * initReturnData, which either submits the return through returnSome or, when a fee applies, leads
 * through initReturnPop, canUseWallet, initPopupWindow and payMoney. A successful submit or
 * payment starts a 4-second polling loop between setAnim, returnStateHandler and initReturnState
 * that ends when the server reports the return done.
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
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.base.BaseFragmentActivity;
import com.zalvitro.qds.ridingmaster.bean.CanUseWalletBean;
import com.zalvitro.qds.ridingmaster.bean.ReturnDetailBean;
import com.zalvitro.qds.ridingmaster.bean.ReturnResultBean;
import com.zalvitro.qds.ridingmaster.bean.ReturnSomeResultBean;
import com.zalvitro.qds.ridingmaster.bean.UserIndexBean;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.callback.BlankCallBack;
import com.zalvitro.qds.ridingmaster.networkApi.RequestPath;
import com.zalvitro.qds.ridingmaster.utils.IntentActivity;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;
import com.zalvitro.qds.ridingmaster.utils.PayUtil;
import com.zalvitro.qds.ridingmaster.utils.ToastViewUtil;

public class ReturnCarActivity extends BaseFragmentActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.btn_return)
    ImageView btnReturn;
    @BindView(R.id.tv_return_hint)
    TextView tvReturnHint;
    /**
     * Holds the code read from the launching intent's WXPayResult extra in onResume. -1 means no
     * extra was passed. 100 and 200 are turned into mHandler messages, and every other value is
     * ignored.
     */
    private int WXPayResult = -1;
    /**
     * The last parsed user index reply. The location listener reads the order coordinates from it,
     * so it must be set before fixes arrive. setImage's order ensures this, because initLocation
     * only runs from inside initOperate's success callback, after this field is assigned.
     */
    private UserIndexBean userIndexBean;
    /**
     * returnPop shows the overdue notice and popupWindow shows the payment method choice. Each is
     * rebuilt on every show, and its click handlers dismiss whatever instance is in the field at
     * that moment.
     */
    private PopupWindow popupWindow, returnPop;

    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mLocationClient = null;
    /**
     * Each fix with error code 0 recomputes the straight-line distance in meters between the
     * device and the order's latitude and longitude strings. Within 500 m the button is enabled
     * and the hint shows the rounded distance; for example, 123.6 m shows as 124. Beyond 500 m the
     * button is disabled. A nonzero error code only logs, so the button keeps whatever state it
     * had.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    LogUtils.e("AmapError", amapLocation.getLatitude() + "---" + amapLocation.getLongitude() +
                            "---" + amapLocation.getAddress());
                    LatLng latLngStart = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                    double latitude = Double.parseDouble(userIndexBean.getModule().getVehicleOrderDto().getLatitude());
                    double longitude = Double.parseDouble(userIndexBean.getModule().getVehicleOrderDto().getLongitude());
                    LatLng latLngEnd = new LatLng(latitude, longitude);
                    float distance = AMapUtils.calculateLineDistance(latLngStart, latLngEnd);
                    if (distance <= 500) {
                        btnReturn.setImageResource(R.drawable.btn_confirm_normal);
                        btnReturn.setClickable(true);
                        btnReturn.setEnabled(true);
                        tvReturnHint.setText("已进入可归还范围内：" +
                                Math.round(distance) + "米");
                        Drawable drawable = activity.getResources().getDrawable(R.drawable.tip_true);
                        // setCompoundDrawables draws nothing useful unless the drawable's bounds
                        // were set first, so the bounds are taken from its minimum size.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvReturnHint.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        btnReturn.setImageResource(R.drawable.btn_confirm_disabled);
                        btnReturn.setClickable(false);
                        btnReturn.setEnabled(false);
                        tvReturnHint.setText("不在可归还范围内");
                        Drawable drawable = activity.getResources().getDrawable(R.drawable.tip_error);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvReturnHint.setCompoundDrawables(drawable, null, null, null);
                    }

                    LogUtils.e("AmapError", distance + "----");
                } else {
                    LogUtils.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };

    public static final String ThisIsReturnResult = "ThisIsReturnResult";
    /**
     * Sent as the "type" form parameter on the state, apply-judge and apply-order requests.
     * Nothing in this class ever reassigns it.
     */
    private int type = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_car);
        ButterKnife.bind(this);
        centerTitle.setText("归还车辆");
        // Back only finishes the activity. Pending handler messages are cleared afterwards in
        // onDestroy.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReturnCarActivity.this.finish();
            }
        });


    }

    /**
     * Asks the server whether the return has completed. A true module means done: pending polls
     * are cancelled, the result screen opens and the controls are reset. A false module calls
     * setAnim, which keeps the spinner going and queues the next check. An unsuccessful reply
     * shows its error and queues nothing, so polling stops there. A parse exception is logged and
     * likewise ends the loop.
     */
    private void initReturnState(){
        String url = new RequestPath().judgeReturnState;
        LogUtils.d("lmqtoken2", CacheLoginUtil.getToken());
        OkGo.<String>post(url)
                .tag(activity)
                .headers("token", CacheLoginUtil.getToken())
                .params("type", type)
                .execute(new BlankCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                            ReturnSomeResultBean returnStateBean = new Gson().fromJson(body, ReturnSomeResultBean.class);
                            if (returnStateBean.isSuccess()) {
                                if (returnStateBean.isModule()) {
                                    // Cancels any check already queued, so the loop cannot fire
                                    // again after the return has succeeded.
                                    returnStateHandler.removeCallbacksAndMessages(null);
                                    Intent intent = new Intent(activity, ReturnSomeResultActivity.class);
                                    intent.putExtra("IsSuccess", true);
                                    intent.putExtra("resultTitle", "归还成功~");
                                    startActivity(intent);
                                    // Once the return succeeds, the button, hint and spinner text
                                    // are reset. The button is disabled, as its image shows.
                                    btnReturn.setImageResource(R.drawable.btn_confirm_disabled);
                                    btnReturn.setClickable(false);
                                    btnReturn.setEnabled(false);
                                    btnReturn.clearAnimation();
                                    tvReturnHint.setText("");
                                    tvCenter.setVisibility(View.GONE);
                                    tvReturnHint.setCompoundDrawables(null, null, null, null);
                                } else {
                                    setAnim();
                                }

                            } else {
                                ToastViewUtil.showErrorMsg(activity, returnStateBean.getErrorMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }
                    }
                });
    }

    /**
     * Loads the user index for the current token and passes the order's vehicle state to setImage.
     * Because onResume calls this every time, coming back to the screen re-evaluates the state. An
     * unsuccessful reply goes to IntentActivity.ErrorDeal with the HTTP code. Any exception thrown
     * here or inside setImage is caught and logged by this callback's catch.
     */
    private void initOperate(){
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
                            userIndexBean = new Gson().fromJson(body, UserIndexBean.class);
                            if (userIndexBean.isSuccess()) {
                                setImage(userIndexBean.getModule().getVehicleOrderDto().getVehicleState());
                            } else {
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
     * Branches on the state string. "0" disables the button and shows the error hint. "2" checks
     * the return state at once. "1" starts location tracking and wires the button. Any other value
     * leaves the views untouched. A null state throws in equals, and initOperate's catch then only
     * logs it.
     */
    private void setImage(String state) {
        if (state.equals("0")) {
            btnReturn.setImageResource(R.drawable.btn_confirm_disabled);
            btnReturn.setClickable(false);
            btnReturn.setEnabled(false);
            tvReturnHint.setText("不满足归还条件，暂时不可归还");
            Drawable drawable = activity.getResources().getDrawable(R.drawable.tip_error);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvReturnHint.setCompoundDrawables(drawable, null, null, null);
        } else if (state.equals("2")) {
            initReturnState();
        } else if (state.equals("1")) {
            initLocation();
            // Location is stopped before submitting. Otherwise a later fix within 500 m could
            // re-enable the button that setAnim disables while the return is processed.
            btnReturn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLocationClient != null) {
                        mLocationClient.stopLocation();
                    }
                    initReturnData();

                }
            });
        }
    }

    /**
     * Creates a new client bound to the application context, in high-accuracy mode, with a 1000 ms
     * interval and a 10000 ms HTTP timeout. Calling stopLocation before startLocation means the
     * start always begins from a stopped client. The null check always passes, because the client
     * was just constructed.
     */
    private void initLocation() {
        mLocationClient = new AMapLocationClient(activity.getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocationLatest(true);
        mLocationOption.setInterval(1000);
        mLocationOption.setHttpTimeOut(10000);
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
    }

    /**
     * Asks the server how the return is charged. A feeType of 1 opens the overdue fee popup with
     * this reply. Any other value submits the return directly through returnSome. An unsuccessful
     * reply shows the server's message, and a parse exception is only logged.
     */
    private void initReturnData(){
        String url =  new RequestPath().applyReturnJudge;
        OkGo.<String>post(url)
                .tag(this)
                .headers("token", CacheLoginUtil.getToken())
                .params("type",type)
                .execute(new BlankCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                            ReturnDetailBean returnDetailBean = gson.fromJson(body, ReturnDetailBean.class);
                            if (returnDetailBean.isSuccess()) {
                                ReturnDetailBean.ModuleBean moduleBean =  returnDetailBean.getModule();
                               if(moduleBean.getFeeType()==1){
                                   initReturnPop(returnDetailBean);
                               }else {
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
     * Shows the pressed image and disables the button so it cannot be tapped again while the
     * server works. It then spins the button around its own center and reveals tvCenter.
     */
    private void setAnim() {
        btnReturn.setImageResource(R.drawable.btn_confirm_pressed);
        btnReturn.setClickable(false);
        btnReturn.setEnabled(false);
        // One turn from 0 to 359 degrees takes 500 ms. With 1000 repeats the spin lasts 1001
        // turns, about 500.5 seconds, unless clearAnimation stops it on success. The linear
        // interpolator keeps the speed constant so the turns join without easing, and setFillAfter
        // holds the last frame.
        Animation rotateAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(1000);
        LinearInterpolator interpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(interpolator);
        rotateAnimation.setFillAfter(true);
        btnReturn.startAnimation(rotateAnimation);
        tvCenter.setVisibility(View.VISIBLE);
        // obj carries SEND_WAIT_MSG boxed as an Integer, and returnStateHandler unboxes it with an
        // int cast.
        Message message = new Message();
        message.obj = SEND_WAIT_MSG;
        // Schedules the next return-state check 4 seconds after the spinner starts, on
        // returnStateHandler, which only reacts to SEND_WAIT_MSG.
        returnStateHandler.sendMessageDelayed(message, 4000);
    }

    /**
     * Builds a full-screen, transparent popup that shows the overdue day count and the fee from
     * the judge reply. Tapping the background dismisses it. The confirm button is only wired when
     * feeType is 1, which initReturnData already guarantees. Confirming checks the wallet and then
     * closes the popup.
     */
    private void initReturnPop(final ReturnDetailBean returnDetailBean){

        View popupView = LayoutInflater.from(activity).inflate(R.layout.main_return_pop, null);
        returnPop = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        returnPop.setContentView(popupView);
        returnPop.setBackgroundDrawable(new ColorDrawable(0x00000000));
        returnPop.setOutsideTouchable(true);
        returnPop.setClippingEnabled(true);

        RelativeLayout relativeLayoutback = (RelativeLayout) popupView.findViewById(R.id.relative_background);
        RelativeLayout relativeLayout1 = (RelativeLayout) popupView.findViewById(R.id.relative_01);
        relativeLayoutback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnPop.dismiss();
            }
        });
        // This empty listener consumes taps on the inner panel, so they never reach
        // relative_background and never close the popup.
        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        ImageView paySure = (ImageView) popupView.findViewById(R.id.sure);
        TextView title = (TextView) popupView.findViewById(R.id.title);
        TextView content = (TextView) popupView.findViewById(R.id.content);
        ReturnDetailBean.ModuleBean moduleBean = returnDetailBean.getModule();
        if(moduleBean.getFeeType()==1){
            title.setText("已超过归还期限"+moduleBean.getExceedData()+"天");
            content.setText("支付费用"+moduleBean.getFee()+"元");
            paySure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    canUseWallet(returnDetailBean);
                    returnPop.dismiss();
                }
            });
        }

        // Anchored to the decor view at the bottom. Because the window matches the parent in both
        // directions, it covers the whole screen.
        returnPop.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

    }

    /**
     * Posts the fee to the balance check endpoint. On success, the reply's module decides whether
     * the balance option in initPopupWindow can be chosen. returnDetailBean is passed through
     * unchanged so that payMoney can use its order id and fee.
     */
    private void canUseWallet(final ReturnDetailBean returnDetailBean){
        String url =  new RequestPath().judgeBalancePay;
        OkGo.<String>post(url)
                .tag(this)
                .headers("token", CacheLoginUtil.getToken())
                .params("fee",returnDetailBean.getModule().getFee())
                .execute(new BlankCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                            CanUseWalletBean canUseWalletBean = gson.fromJson(body, CanUseWalletBean.class);
                            if (canUseWalletBean.isSuccess()) {
                                initPopupWindow(canUseWalletBean.getModule(),returnDetailBean);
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

    /**
     * Payment method popup. The three checkboxes are kept as one group by hand: each click sets
     * payType and unchecks the other two. Close and the outer background dismiss the popup, and
     * the inner relative_02 swallows taps the same way the overdue popup does.
     */
    private void initPopupWindow(CanUseWalletBean.ModuleBean moduleBean, final ReturnDetailBean returnDetailBean) {
        View popupView = LayoutInflater.from(activity).inflate(R.layout.layout_rentapply_pay_pop, null);
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        popupWindow.setContentView(popupView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });

        RelativeLayout relativeLayoutback = (RelativeLayout) popupView.findViewById(R.id.relative_01);
        RelativeLayout relativeLayout1 = (RelativeLayout) popupView.findViewById(R.id.relative_02);

        ImageView close = (ImageView) popupView.findViewById(R.id.close);
        final CheckBox zhifubao = (CheckBox) popupView.findViewById(R.id.pay_zhifubao_check);
        final CheckBox wexin = (CheckBox) popupView.findViewById(R.id.pay_wechat_check);
        final CheckBox balance = (CheckBox) popupView.findViewById(R.id.pay_balance_check);
        ImageView sure = (ImageView) popupView.findViewById(R.id.sure);
        TextView text_balance = (TextView) popupView.findViewById(R.id.text_balance);

        // When isPayState is false, the balance checkbox is disabled and its label adds the
        // module's fee and a shortage note. As a result, payType 3 cannot be chosen by clicking.
        if(moduleBean.isPayState()){
            balance.setClickable(true);
            balance.setEnabled(true);
            text_balance.setText("余额支付");
            text_balance.setTextColor(getResources().getColor(R.color.color88));
        }else {
            balance.setClickable(false);
            balance.setEnabled(false);
            text_balance.setText("余额支付("+moduleBean.getFee()+",余额不足)");
            text_balance.setTextColor(getResources().getColor(R.color.color_b2));
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        relativeLayoutback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Reset to 1 each time the popup opens, so a choice made in an earlier popup is not reused
        // when the user confirms without clicking.
        payType = 1;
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

        // Dismisses the popup first. payMoney then reads payType as it stands at the moment of the
        // click.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                payMoney(returnDetailBean.getModule());
            }
        });


        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Passes the URL, payType, the order's proOrdId, the fee as a string, mHandler and the
     * constant 7 to PayUtil.payOverDue.
     */
    private void payMoney(ReturnDetailBean.ModuleBean moduleBean){
        String url = new RequestPath().returnOverDuePay;
        LogUtils.d("lmq", payType + "-----");
        new PayUtil(activity).payOverDue(url,payType,moduleBean.getProOrdId(),moduleBean.getFee()+"",mHandler,7);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("lmq1", activity.getIntent().getIntExtra("WXPayResult", -1) + "----------------------------");
        // 100 is posted to mHandler as "9000", which leads to initSuccess. 200 is posted as
        // "8000", which leads to initFail. Each is delayed by 10 ms.
        WXPayResult = activity.getIntent().getIntExtra("WXPayResult", -1);
        if (WXPayResult == 100) {
            Message msg = new Message();
            msg.obj = "9000";
            mHandler.sendMessageDelayed(msg, 10);
        } else if (WXPayResult == 200) {
            Message msg = new Message();
            msg.obj = "8000";
            mHandler.sendMessageDelayed(msg, 10);
        }
        // Replacing the intent with an empty one makes the next onResume read -1, so the same
        // payment result is not handled twice.
        activity.setIntent(new Intent());

        // Runs on every resume, including after a payment screen returns, so the button and hint
        // always reflect the latest order state.
        initOperate();
    }
    /**
     * The chosen payment method, set to 1, 2 or 3 by the three checkboxes in initPopupWindow and
     * read by payMoney. It defaults to 1.
     */
    private int payType = 1;
    /**
     * Maps result strings to outcomes. "9000" leads to initSuccess, "8000" to initFail, "100" is
     * ignored, and any other string, including a null obj, also leads to initFail.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result = (String) msg.obj;
            LogUtils.d("lmq", result);
            if (TextUtils.equals(result, "9000")) {
                initSuccess();
            } else if (TextUtils.equals(result, "8000")) {
                initFail();
            } else if (!TextUtils.equals(result, "100")) {
                initFail();
            }

        }
    };

    /**
     * The marker that polling messages carry in obj. returnStateHandler only compares against it
     * and never shows it.
     */
    private int SEND_WAIT_MSG = -88;
    private Handler returnStateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int result = (int) msg.obj;
            LogUtils.d("lmq", result + "");
            // Each match sends one more state query. If that query still reports not returned, it
            // calls setAnim, which schedules the next check 4000 ms later. This makes a polling
            // loop that only stops when the server says the return succeeded or the screen is
            // destroyed.
            if (result == SEND_WAIT_MSG && !isDestroyed()) {
                initReturnState();
            }
        }
    };

    /**
     * Shows the success toast, then checks the return state at once. If the return is not yet
     * complete, that check starts the polling loop.
     */
    private void initSuccess() {
        ToastViewUtil.showCorrectMsg(activity, R.string.pay_success);
        initReturnState();
    }

    private void initFail() {
        ToastViewUtil.showErrorMsg(activity, R.string.pay_fail);
    }

    /**
     * Submits the return when no fee applies. On success, setAnim starts the spinner and the
     * polling. On failure, the server's message is shown and the button keeps its current state,
     * so the user can try again.
     */
    private void returnSome() {
        String url =  new RequestPath().applyReturnOrder;
        OkGo.<String>post(url)
                .tag(this)
                .headers("token", CacheLoginUtil.getToken())
                .params("type",type)
                .execute(new BlankCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                            ReturnResultBean returnResultBean = gson.fromJson(body, ReturnResultBean.class);
                            if (returnResultBean.isSuccess()) {
                                setAnim();
                            } else {
                                ToastViewUtil.showErrorMsg(activity, returnResultBean.getErrorMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }
                    }
                });
    }

    /**
     * Stops location updates while the screen is in the background. They restart only when
     * initOperate's reply on the next resume leads to state "1" again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and destroys the location client, then clears the field so that the null checks in
        // onPause and the button handler skip it afterwards.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        // Pending payment-result messages and return-state checks are dropped so they do not run
        // after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        returnStateHandler.removeCallbacksAndMessages(null);
    }
}
