/*
 * Shows a battery order with a month count, price totals and, when type is 1, a battery-code row
 * that can be filled by scanning, and pays for it. Each onResume turns a WXPayResult extra of the
 * host's intent into a delayed message for mHandler, then reloads the product detail and the
 * user's battery number. The pay button opens a popup for choosing one of three pay types. Its
 * confirm button hands productNum, productId, the code and type to PayUtil along with mHandler.
 * mHandler reads the result string and then shows a success popup, opens
 * ContinueRentSuccessActivity or shows a failure popup.
 */
package com.zalvitro.qds.ridingmaster.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.base.BaseFragment;
import com.zalvitro.qds.ridingmaster.bean.RentApplyForBean;
import com.zalvitro.qds.ridingmaster.bean.UserIndexBean;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.callback.BlankCallBack;
import com.zalvitro.qds.ridingmaster.callback.StringDialogCallback;
import com.zalvitro.qds.ridingmaster.networkApi.RequestPath;
import com.zalvitro.qds.ridingmaster.ui.ContinueRentSuccessActivity;
import com.zalvitro.qds.ridingmaster.ui.QRCode2Activity;
import com.zalvitro.qds.ridingmaster.utils.CalculateUtils;
import com.zalvitro.qds.ridingmaster.utils.IntentActivity;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;
import com.zalvitro.qds.ridingmaster.utils.PayUtil;
import com.zalvitro.qds.ridingmaster.utils.StringUtils;
import com.zalvitro.qds.ridingmaster.utils.ToastViewUtil;
import com.zalvitro.qds.ridingmaster.widget.AmountView;
import com.zalvitro.qds.ridingmaster.widget.popupwindow.CommonPopupWindow;

/**
 * 电池购买的界面
 */
@SuppressLint("ValidFragment")
public class Battery2Fragment extends BaseFragment {


    @BindView(R.id.scan_battery)
    ImageView scanBattery;
    @BindView(R.id.type_code)
    TextView typeCode;
    @BindView(R.id.type_emobile)
    TextView typeEmobile;
    @BindView(R.id.month_number)
    TextView monthNumber;
    @BindView(R.id.month_price)
    TextView monthPrice;
    @BindView(R.id.first_price)
    TextView firstPrice;
    @BindView(R.id.rentPrice)
    TextView rentPrice;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_total_price_02)
    TextView tvTotalPrice02;
    @BindView(R.id.month_amount)
    AmountView monthAmount;
    @BindView(R.id.pay)
    TextView pay;
    @BindView(R.id.im_emobile)
    ImageView imEmobile;
    @BindView(R.id.edit_battery_code)
    EditText editBatteryCode;
    @BindView(R.id.linear_scan)
    LinearLayout linearScan;
    private View view;
    private PopupWindow popupWindow;
    Unbinder unbinder;
    /**
     * Pay choice sent to PayUtil: 1, 2 or 3 after a tap on the zhifubao, wexin or balance box; it
     * is reset to 1 whenever the pay popup opens.
     */
    private int payType = 1;
    /**
     * Last product-detail response; initText reads module 0 of it, so totals are drawn only after
     * a successful load.
     */
    private RentApplyForBean rentApplyForBean;
    /**
     * Months chosen in monthAmount, starting at 1; the monthly price is multiplied by it, and it
     * is sent with the order.
     */
    private int productNum = 1;
    /**
     * Replaced by the baseId of module 0 once the product detail loads; it stays 1 until then.
     */
    private int productId = 1;
    private static final int SDK_PAY_FLAG = 1;
    private CommonPopupWindow commonPayFailPopupWindow;
    private CommonPopupWindow commonPaySuccessPopupWindow;
    /**
     * Value of the host intent's WXPayResult extra at the last onResume, or -1 when the extra is
     * absent.
     */
    private int WXPayResult = -1;
    /**
     * When 1, the battery-code row is shown, a code is required before paying, and success shows
     * the popup instead of opening ContinueRentSuccessActivity; the no-argument constructor leaves
     * it at 1.
     */
    private int type = 1;

    @SuppressLint("ValidFragment")
    public Battery2Fragment(int type) {
        super();
        this.type = type;
    }

    public Battery2Fragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated without a parent; ButterKnife then fills the @BindView fields from
        // it, and the returned Unbinder is kept for onDestroyView.
        view = inflater.inflate(R.layout.fragment_battery2, null, false);
        unbinder = ButterKnife.bind(this, view);
        if (type == 1) {
            linearScan.setVisibility(View.VISIBLE);
        } else {
            linearScan.setVisibility(View.GONE);
        }
        initOperate();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("dev1", activity.getIntent().getIntExtra("WXPayResult", -1) + "----------------------------");
        // The extra is mapped onto the handler's result strings: 100 is posted as "9000", which
        // leads to the success branch of mHandler, and 200 as "8000", which shows the failure
        // popup; any other value posts nothing.
        WXPayResult = activity.getIntent().getIntExtra("WXPayResult", -1);
        if (WXPayResult == 100) {
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = "9000";
            // Because the message is posted with a 10 ms delay, the popup opens later from
            // handleMessage and not inside onResume itself.
            mHandler.sendMessageDelayed(msg, 10);
        } else if (WXPayResult == 200) {
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = "8000";
            mHandler.sendMessageDelayed(msg, 10);
        }
        // Replacing the host's intent with an empty one drops the extra, so the next onResume
        // reads -1 and does not show the same result again.
        activity.setIntent(new Intent());
        // Both requests run on every resume, so the price and the battery number are refreshed
        // after returning from payment or scanning.
        initData();
        initUserData();
    }

    private void initUserData() {
        String url = new RequestPath().userIndex;
        OkGo.<String>post(url)
                .tag(this)
                .headers("token",CacheLoginUtil.getToken())
                .execute(new BlankCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("dev", "onSuccess:code == " + code + ";body == " + body);
                            UserIndexBean userIndexBean = gson.fromJson(body, UserIndexBean.class);
                            // typeCode is shown with the number only when both the battery order
                            // and its battery number are non-null; every other successful answer
                            // hides it, and an unsuccessful one shows the server's error message.
                            if (userIndexBean.isSuccess()) {
                                UserIndexBean.ModuleBean moduleBean = userIndexBean.getModule();
                                if (moduleBean.getBatteryOrderDto()!= null) {
                                    if (moduleBean.getBatteryOrderDto().getBatteryNo() != null) {
                                        typeCode.setVisibility(View.VISIBLE);
                                        typeCode.setText("电池编号:" + moduleBean.getBatteryOrderDto().getBatteryNo());
                                    }else {
                                        typeCode.setVisibility(View.GONE);
                                    }
                                }else {
                                    typeCode.setVisibility(View.GONE);
                                }
                            } else {
                                ToastViewUtil.showErrorMsg(activity, userIndexBean.getErrorMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }
                    }
                });
    }

    private void initData() {
        String url = new RequestPath().getProductDetail;
        OkGo.<String>post(url)
                .tag(this)
                .headers("token", CacheLoginUtil.getToken())
                .execute(new StringDialogCallback(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("dev", "onSuccess:code == " + code + ";body == " + body);
                            rentApplyForBean = gson.fromJson(body, RentApplyForBean.class);
                            // Module 0 is taken as the product: its baseId becomes productId for
                            // the order, and its salesPrice fills the rent line and, through
                            // initText, the totals.
                            if (rentApplyForBean.isSuccess()) {
                                RentApplyForBean.ModuleBean moduleBean = rentApplyForBean.getModule().get(0);
                                productId = moduleBean.getBaseId();
                                rentPrice.setText("租金:" + rentApplyForBean.getModule().get(0).getSalesPrice() + "元/月");
                                initText();
                            } else {
                                // ErrorDeal receives the HTTP code and the server's message;
                                // rentApplyForBean is still stored, so the amount listener sees
                                // isSuccess false and does not redraw.
                                IntentActivity.ErrorDeal(activity, code, rentApplyForBean.getErrorMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }
                    }
                });
    }

    private void initText() {
        // salesPrice is a string and is parsed as a double here; CalculateUtils.mul is given
        // productNum and that price, and its result fills both total fields and the original-rent
        // line, while the monthly price line shows the raw string.
        double totalPrice = CalculateUtils.mul(productNum, Double.parseDouble(rentApplyForBean.getModule().get(0).getSalesPrice()));
        tvTotalPrice.setText(totalPrice + "");
        tvTotalPrice02.setText(totalPrice + "");
        monthNumber.setText("共" + productNum + "个月");
        firstPrice.setText("原租金:" + totalPrice);
        monthPrice.setText("(月均价:¥" + rentApplyForBean.getModule().get(0).getSalesPrice() + ")");
    }

    private void initOperate() {
        monthAmount.setGoods_storage(12);
        monthAmount.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {
                // productNum is stored even before the product detail arrives, so the next
                // successful load draws totals for the chosen count.
                productNum = amount;
                // The total is drawn only once the product detail has answered.
                if (rentApplyForBean != null && rentApplyForBean.isSuccess()) {
                    initText();
                }
            }
        });
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String batteryNo = editBatteryCode.getText().toString().trim();
                // A battery code is required only when type is 1, the case in which the scan row
                // is visible; otherwise an empty code is passed on to the order.
                if (StringUtils.isEmpty(batteryNo) && type == 1) {
                    ToastViewUtil.showErrorMsg(activity, R.string.need_battery_code);
                } else {
                    initPopupWindow();
                }
            }
        });
        scanBattery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, QRCode2Activity.class);
                // Request code 2 ties the scan result to onActivityResult, which copies the
                // BatteryCode extra into the code field.
                intent.putExtra("scanType", 2);
                startActivityForResult(intent, 2);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other requests leave the field as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            editBatteryCode.setText(data.getStringExtra("BatteryCode"));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields; onCreateView binds them again if the view is
        // rebuilt.
        unbinder.unbind();
    }

    private void initPopupWindow() {
        // A new popup is built on every pay tap; it is inflated from layout_rentapply_pay_pop and
        // fills the whole window.
        View popupView = LayoutInflater.from(activity).inflate(
                R.layout.layout_rentapply_pay_pop, null);
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(popupView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {

            }
        });
        RelativeLayout relativeLayout = (RelativeLayout) popupView
                .findViewById(R.id.relative_01);
        RelativeLayout relativeLayout2 = (RelativeLayout) popupView
                .findViewById(R.id.relative_02);
        ImageView close = (ImageView) popupView.findViewById(R.id.close);
        final CheckBox zhifubao = (CheckBox) popupView.findViewById(R.id.pay_zhifubao_check);
        final CheckBox wexin = (CheckBox) popupView.findViewById(R.id.pay_wechat_check);
        final CheckBox balance = (CheckBox) popupView.findViewById(R.id.pay_balance_check);
        ImageView sure = (ImageView) popupView.findViewById(R.id.sure);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // A tap on relative_01 closes the popup; relative_02 gets a listener that does nothing,
        // which makes it clickable, so taps on it stop there instead of reaching the views behind
        // it.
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
        // Each opening starts again at payType 1, whatever was picked last time; after any tap,
        // the three box listeners below leave exactly the tapped box checked and set payType to 1,
        // 2 or 3 to match.
        payType = 1;
        zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 1;
                wexin.setChecked(false);
                balance.setChecked(false);
                zhifubao.setChecked(true);
            }
        });
        wexin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 2;
                zhifubao.setChecked(false);
                balance.setChecked(false);
                wexin.setChecked(true);
            }
        });
        balance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 3;
                zhifubao.setChecked(false);
                wexin.setChecked(false);
                balance.setChecked(true);
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the order is sent; PayUtil is handed mHandler, the same
                // handler that onResume posts to, so any result sent to it goes through
                // handleMessage.
                popupWindow.dismiss();
                String url = new RequestPath().rentBatteryOrder;
                new PayUtil(activity).payRentBattery(url, payType, productNum,
                        productId, editBatteryCode.getText().toString().trim(), type, mHandler, 3);
            }
        });
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Success popup for type 1: its sure button closes the popup and finishes the host activity,
     * while back only closes the popup.
     */
    private void initSuccess() {
        commonPaySuccessPopupWindow = new CommonPopupWindow.Builder(activity)
                .setView(R.layout.rentpay_success_pop)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        ImageView sure = (ImageView) view.findViewById(R.id.sure);
                        sure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                commonPaySuccessPopupWindow.dismiss();
                                activity.finish();
                            }
                        });
                        ImageView back = (ImageView) view.findViewById(R.id.back);
                        back.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                commonPaySuccessPopupWindow.dismiss();
                            }
                        });

                    }
                })
                .setOutsideTouchable(true)
                .setBackGroundLevel(0.5f)
                .create();
        commonPaySuccessPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Failure popup: both buttons only dismiss it, so the user stays on the order screen and can
     * try again.
     */
    private void initFail() {
        commonPayFailPopupWindow = new CommonPopupWindow.Builder(activity)
                .setView(R.layout.pay_fail_pop)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        ImageView sure = (ImageView) view.findViewById(R.id.sure);
                        sure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                commonPayFailPopupWindow.dismiss();
                            }
                        });
                        ImageView back = (ImageView) view.findViewById(R.id.back);
                        back.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                commonPayFailPopupWindow.dismiss();
                            }
                        });

                    }
                })
                .setOutsideTouchable(true)
                .setBackGroundLevel(0.5f)
                .create();
        commonPayFailPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 支付结果 handler
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Result strings: "9000" means success, where type 1 shows the success popup and any
            // other type opens ContinueRentSuccessActivity with type 1 and finishes the host;
            // "100" is ignored; "8000" and every other value, null included, show the failure
            // popup.
            String result = (String) msg.obj;
            LogUtils.d("dev", result);
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(result, "9000")) {
                if (type == 1) {
                    initSuccess();
                } else {
                    Intent intent = new Intent(activity, ContinueRentSuccessActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                    activity.finish();
                }
            } else {
                if (TextUtils.equals(result, "8000")) {
                    initFail();
                } else if (TextUtils.equals(result, "100")) {
                    // "100" 不做处理
                } else {
                    // 其他值就判断为支付失败
                    initFail();
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing all pending messages stops a delayed result posted in onResume from opening a
        // popup after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

}
