/*
 * Drives the screen for returning a rented vehicle. It loads the user index and uses the order's
 * vehicleState to decide whether a return is blocked, already under way, or allowed only within
 * 500 m of the order's coordinates. A tap on the enabled button asks the server whether a fee is
 * due. Fee type 1 leads through an overdue notice and a payment-method sheet to PayUtil, which is
 * handed mHandler; other types apply the return directly. A paid fee or an accepted return ends in
 * initReturnState, which polls every 4 seconds until the server reports the return done and then
 * opens ReturnSomeResultActivity.
 */
package com.zalvitro.qds.ridingmaster.ui.fragment;

import android.annotation.SuppressLint;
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
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.base.BaseFragment;
import com.zalvitro.qds.ridingmaster.bean.ReturnDetailBean;
import com.zalvitro.qds.ridingmaster.bean.ReturnResultBean;
import com.zalvitro.qds.ridingmaster.bean.ReturnSomeResultBean;
import com.zalvitro.qds.ridingmaster.bean.UserIndexBean;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.callback.BlankCallBack;
import com.zalvitro.qds.ridingmaster.networkApi.RequestPath;
import com.zalvitro.qds.ridingmaster.ui.ReturnSomeResultActivity;
import com.zalvitro.qds.ridingmaster.utils.IntentActivity;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;
import com.zalvitro.qds.ridingmaster.utils.PayUtil;
import com.zalvitro.qds.ridingmaster.utils.ToastViewUtil;

@SuppressLint("ValidFragment")
public class ReturnSomeFragment extends BaseFragment {
    @BindView(R.id.btn_return)
    ImageView btnReturn;
    @BindView(R.id.tv_return_hint)
    TextView tvReturnHint;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    Unbinder unbinder;
    /**
     * Payment result read from the activity's intent in onResume. It is -1 when the extra is
     * absent; 100 and 200 are replayed to mHandler as "9000" and "8000".
     */
    private int WXPayResult = -1;
    private View view;
    /**
     * Sent as the "type" parameter of the applyReturnJudge, applyReturnOrder and judgeReturnState
     * requests. Nothing in this class changes it.
     */
    private int type = 2;
    /**
     * Assigned in initOperate's callback. The location listener reads the order's latitude and
     * longitude strings from it, which works because location is started only from setImage after
     * this field is set.
     */
    private UserIndexBean userIndexBean;
    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mLocationClient = null;
    /**
     * Each successful fix measures the straight-line distance from the device to the order's
     * stored coordinates and gates the return button on it. Failed fixes are only logged and leave
     * the button as it was.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A fix that arrives after the view is gone (the tab left while the user index was
            // loading) finds the bound views cleared and is dropped.
            if (aMapLocation != null && btnReturn != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    LogUtils.e("AmapError", aMapLocation.getLatitude() + "---" + aMapLocation.getLongitude() + "---" + aMapLocation.getAddress());
                    LatLng latLonStart = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    double latitude = Double.parseDouble(userIndexBean.getModule().getVehicleOrderDto().getLatitude());
                    double longitude = Double.parseDouble(userIndexBean.getModule().getVehicleOrderDto().getLongitude());
                    LatLng latLonEnd = new LatLng(latitude, longitude);
                    float distance = AMapUtils.calculateLineDistance(latLonStart, latLonEnd);
                    // The 500 m limit is inclusive. A distance of 320.6 shows "已进入可归还范围内：321米"
                    // after Math.round and enables the button, while 500.4 disables it.
                    if (distance <= 500) {
                        btnReturn.setImageResource(R.drawable.btn_confirm_normal);
                        btnReturn.setClickable(true);
                        btnReturn.setEnabled(true);
                        tvReturnHint.setText("已进入可归还范围内：" + Math.round(distance) + "米");
                        Drawable drawable = activity.getResources().getDrawable(R.drawable.tip_true);
                        // setCompoundDrawables draws nothing unless the drawable has bounds, so
                        // they are set to its minimum size before it is placed left of the hint.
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
                    LogUtils.e("AmapError", "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                }
            }
        }
    };

    // 选中的支付方式
    private int payType = 1;
    public static final String ThisIsReturnResult = "ThisIsReturnResult";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_return_some, null, false);
        unbinder = ButterKnife.bind(this, view);
        // Views are bound first because initOperate's callback writes to btnReturn and
        // tvReturnHint.
        initOperate();
        return view;
    }


    //支付handler
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // PayUtil (handed this handler in payMoney) and onResume both post a String in
            // msg.obj. "9000" counts as paid and goes on to the return-state check, and "100" is
            // ignored. "8000" and every other value, null included, show the failure toast and
            // nothing is retried.
            String resultInfo = (String) msg.obj;
            LogUtils.d("lmq", resultInfo);
            if (TextUtils.equals(resultInfo, "9000")) {
                initSuccess();
            } else if (TextUtils.equals(resultInfo, "8000")) {
                initFail();
            } else if (!TextUtils.equals(resultInfo, "100")) {
                initFail();
            }
        }
    };
    /**
     * Sentinel carried in msg.obj rather than msg.what. setAnim posts it and returnStateHandler
     * checks for it before querying again.
     */
    private int SEND_WAIT_MSG = -88;
    @SuppressLint("HandlerLeak")
    private Handler returnStateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The cast relies on setAnim being the only sender, and setAnim always puts an Integer
            // here.
            int resultInfo = (Integer) msg.obj;
            LogUtils.d("lmq", "" + resultInfo);
            if (resultInfo == SEND_WAIT_MSG) {
                initReturnState();
            }
        }
    };

    //支付逾期费用
    private void payMoney(ReturnDetailBean.ModuleBean module) {
        String url = new RequestPath().returnOverDuePay;
        LogUtils.d("lmq", payType + "-----");
        // mHandler is passed along so the outcome can be handled in its handleMessage. The fee
        // goes out as a string built from module.getFee().
        new PayUtil(activity).payOverDue(url, payType, module.getProOrdId(), "" + module.getFee(), mHandler, 3);
    }

    private PopupWindow popupWindow;
    private PopupWindow returnPop;
    /**
     * Builds the payment-method sheet shown after the overdue notice. It keeps payType in step
     * with the checkbox the user taps, and on confirm it dismisses itself and starts payment with
     * the notice's module.
     */
    private void initPopupWindow(final ReturnDetailBean returnDetailBean) {
        View popupView = LayoutInflater.from(activity).inflate(R.layout.layout_rentapply_pay_pop, null);  //自定义布局

        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //给PopupWindow绑定视图
        popupWindow.setContentView(popupView);
        /*
        设置背景图
        注意：这里有一个坑，如果不设置背景图，则点击空白地方，不会隐藏
         */
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        RelativeLayout relativeLayout1 = (RelativeLayout) popupView.findViewById(R.id.relative_01);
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
        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Setting a listener makes this view clickable, so taps on it are consumed here instead of
        // reaching views behind it.
        relativeLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Reset each time the sheet opens, so a choice of 2 or 3 left by an earlier sheet does not
        // carry over. Each listener below stores its value (zhifubao 1, wexin 2, balance 3),
        // checks its own box and unchecks the other two.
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

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is closed before payment starts, so any payment screen appears without
                // it.
                popupWindow.dismiss();
                payMoney(returnDetailBean.getModule());
            }
        });
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("lmq1", activity.getIntent().getIntExtra("WXPayResult", -1) + "----------------------------");
        // The payment result can also arrive as an extra on the activity's intent. An extra of 100
        // posts "9000" after 10 ms, which leads to initSuccess; 200 posts "8000", which leads to
        // initFail; any other value posts nothing.
        WXPayResult = activity.getIntent().getIntExtra("WXPayResult", -1);
        if (WXPayResult == 100) {
            Message msg = new Message();
            msg.obj = "9000";
            mHandler.sendMessageDelayed(msg, 10L);

        } else if (WXPayResult == 200) {
            Message msg = new Message();
            msg.obj = "8000";
            mHandler.sendMessageDelayed(msg, 10L);
        }
        // Replacing the intent consumes the result, so a later onResume reads -1 and does not
        // report the same payment twice.
        activity.setIntent(new Intent());
    }

    private void initSuccess() {
        ToastViewUtil.showCorrectMsg(activity, R.string.pay_success);
        // After a successful payment the state is queried at once, without the 4 s wait that
        // setAnim adds.
        initReturnState();
    }

    private void initFail() {
        ToastViewUtil.showErrorMsg(activity, R.string.pay_fail);
    }

    private void initReturnState() {
        // Queries judgeReturnState. A true module means done: queued polls are removed, the result
        // screen opens, and the button is left disabled and still. A false module calls setAnim,
        // which re-posts the poll 4 s later, so the query repeats until the return is done, the
        // response is unsuccessful, or an exception is caught.
        String url = new RequestPath().judgeReturnState;
        ((PostRequest) ((PostRequest) OkGo.post(url).tag(activity)).headers("token", CacheLoginUtil.getToken())
                .params("type",type)).execute(new BlankCallBack(activity) {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    int code = response.code();
                    String body = response.body();
                    LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);

                    ReturnSomeResultBean returnSomeResultBean = new Gson().fromJson(body, ReturnSomeResultBean.class);

                    if (returnSomeResultBean.isSuccess()) {
                        if (returnSomeResultBean.isModule()) {
                            // Removing queued polls keeps an earlier SEND_WAIT_MSG from querying
                            // again after the result screen has opened.
                            returnStateHandler.removeCallbacksAndMessages(null);
                            Intent in = new Intent(activity,ReturnSomeResultActivity.class);
                            in.putExtra("IsSuccess",true);
                            in.putExtra("resultTitle", "归还成功~");
                            startActivity(in);
                            btnReturn.setImageResource(R.drawable.btn_confirm_disabled);
                            // The return is done, so the button is disabled as its image shows.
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
                        ToastViewUtil.showErrorMsg(activity, returnSomeResultBean.getErrorMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e("exception", e.getMessage());
                }
            }
        });
    }

    private void initOperate() {
        // Loads the user index and passes the order's vehicleState to setImage. An unsuccessful
        // body goes to IntentActivity.ErrorDeal along with the HTTP status code.
        String url = new RequestPath().userIndex;
        ((PostRequest) OkGo.post(url).tag(activity))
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
                            // Parse errors or missing nested objects end up here and are only
                            // logged, so the button keeps its layout state.
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }
                    }
                });
    }

    /**
     * Any value other than "0", "1" and "2" leaves the button as laid out. Only "1" attaches the
     * click handler, so in every other state a tap does nothing.
     */
    private void setImage(String vehicleState) {
        // vehicleState 0：不可归还，按钮置灰；1：按定位距离判断能否归还；2：查询归还状态
        if (vehicleState.equals("0")) {
            btnReturn.setImageResource(R.drawable.btn_confirm_disabled);
            btnReturn.setClickable(false);
            btnReturn.setEnabled(false);
            tvReturnHint.setText("不满足归还条件，暂时不可归还");
            Drawable drawable = activity.getResources().getDrawable(R.drawable.tip_error);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvReturnHint.setCompoundDrawables(drawable, null, null, null);
        } else if (vehicleState.equals("2")) {
            initReturnState();
        } else if (vehicleState.equals("1")) {
            initLocation();
            btnReturn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stopping updates first keeps a later fix from toggling the button while the
                    // fee check and return requests are in flight.
                    if (mLocationClient != null) {
                        mLocationClient.stopLocation();
                    }
                    initReturnData();
                }
            });
        }
    }

    private void initLocation() {
        //初始化定位
        mLocationClient = new AMapLocationClient(activity.getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        //Hight_Accuracy 高精度定位模式  Battery_Saving 低功耗定位模式   Device_Sensors 仅设备
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocationLatest(true);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(1000);
        mLocationOption.setHttpTimeOut(10000);
        if (mLocationClient != null) {
            mLocationClient.setLocationOption(mLocationOption);
            // Stopping before starting makes the client begin a fresh request even if it was
            // already running.
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
    }

    private void initReturnData() {
        // Asks applyReturnJudge whether a fee applies before returning. Fee type 1 opens the
        // overdue notice; any other value applies the return directly through returnSome.
        String url = new RequestPath().applyReturnJudge;
        ((PostRequest) ((PostRequest) OkGo.post(url).tag(this)).headers("token", CacheLoginUtil.getToken())
                .params("type",type)).execute(new BlankCallBack(activity) {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    int code = response.code();
                    String body = response.body();
                    LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);

                    ReturnDetailBean returnDetailBean = gson.fromJson(body, ReturnDetailBean.class);

                    if (returnDetailBean.isSuccess()) {
                        ReturnDetailBean.ModuleBean module = returnDetailBean.getModule();
                        if(module.getFeeType() == 1){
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

    private void setAnim() {
        // Shows the in-progress state: the pressed image, the button disabled, and tvCenter
        // visible.
        btnReturn.setImageResource(R.drawable.btn_confirm_pressed);
        btnReturn.setClickable(false);
        btnReturn.setEnabled(false);
        // One turn takes 500 ms and repeats 1000 times, so 1001 turns last about 500.5 s, and
        // fillAfter keeps the final angle. Every call starts a new animation in place of the old
        // one.
        Animation mAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setDuration(500);
        mAnimation.setRepeatCount(1000);
        LinearInterpolator lin = new LinearInterpolator();
        mAnimation.setInterpolator(lin);
        mAnimation.setFillAfter(true);
        btnReturn.startAnimation(mAnimation);
        tvCenter.setVisibility(View.VISIBLE);
        Message msg = new Message();
        msg.obj = SEND_WAIT_MSG;
        // Each call posts one more poll, so every false state response adds exactly one message
        // 4000 ms later.
        returnStateHandler.sendMessageDelayed(msg, 4000);       //发送消息
    }

    private void initReturnPop(final ReturnDetailBean returnDetailBean) {
        View popupView = LayoutInflater.from(activity).inflate(R.layout.main_return_pop, null);  //自定义布局

        returnPop = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //给PopupWindow绑定视图
        returnPop.setContentView(popupView);
        /*
        设置背景图
        注意：这里有一个坑，如果不设置背景图，则点击空白地方，不会隐藏
         */
        returnPop.setBackgroundDrawable(new ColorDrawable(0x00000000));

        returnPop.setOutsideTouchable(true);
        returnPop.setClippingEnabled(true);

        RelativeLayout relativeLayoutback = (RelativeLayout) popupView.findViewById(R.id.relative_background);
        RelativeLayout relativeLayout1 = (RelativeLayout) popupView.findViewById(R.id.relative_01);
        // Tapping the backdrop dismisses the notice. The empty listener on relativeLayout1 makes
        // it consume its own taps, so they do not reach views behind it.
        relativeLayoutback.setOnClickListener(new View.OnClickListener() {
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
        TextView title  = (TextView) popupView.findViewById(R.id.title);
        TextView content  = (TextView) popupView.findViewById(R.id.content);

        // Fills the notice from the module. For example, an exceedData of 3 and a fee of 15 give
        // "已超过归还期限3天" and "支付费用15元".
        ReturnDetailBean.ModuleBean  module = returnDetailBean.getModule();
        if(module.getFeeType() == 1){
            title.setText("已超过归还期限"+module.getExceedData()+"天");
            content.setText("支付费用"+module.getFee()+"元");
            paySure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The payment sheet is opened before this notice is dismissed; the sheet reads
                    // the same returnDetailBean.
                    initPopupWindow(returnDetailBean);
                    returnPop.dismiss();
                }
            });
        }
        returnPop.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void returnSome() {
        // Applies the return order. On success setAnim starts polling judgeReturnState, because
        // completion is reported only by that request.
        String url = new RequestPath().applyReturnOrder;
        ((PostRequest) ((PostRequest) OkGo.post(url).tag(this)).headers("token", CacheLoginUtil.getToken())
                .params("type",type)).execute(new BlankCallBack(activity) {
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

    @Override
    public void onPause() {
        super.onPause();
        // Stops location updates while the fragment is paused. onResume does not restart them;
        // only initLocation does.
        if (mLocationClient != null) {
            // 停止定位
            mLocationClient.stopLocation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁定位客户端
        if (mLocationClient != null) {
            // 停止定位
            mLocationClient.stopLocation();
            //销毁定位客户端
            mLocationClient.onDestroy();
            // Nulling the client after destroying it lets the null checks in onPause and the
            // button listener skip it.
            mLocationClient = null;
        }
        // Pending payment messages are dropped so they do not touch a destroyed fragment;
        // returnStateHandler is not cleared here.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets btnReturn, tvReturnHint and tvCenter to null through the generated binding; the
        // location listener checks btnReturn for that.
        unbinder.unbind();
    }
}
