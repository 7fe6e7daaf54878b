/*
 * Shows an order confirmation screen for renting either a battery or a vehicle, built from a
 * CommitOrderBean passed in the launching intent, and takes it through coupon choice and payment.
 * onCreate copies the price, quantity and kind from the bean, asks the server how many coupons
 * apply, then fills the views with battery or vehicle wording. A picked coupon comes back through
 * onActivityResult, which stores its id on the shared bean and recomputes the shown saving and
 * total. The pay button opens PayBottomFragment with the same bean. Payment outcomes arrive as a
 * WXPayResult extra read in onResume and are turned into result codes for mHandler, which opens a
 * success or failure screen and finishes this activity.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.base.BaseFragmentActivity;
import com.zalvitro.qds.ridingmaster.bean.CanUseCouponBean;
import com.zalvitro.qds.ridingmaster.bean.CommitOrderBean;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.callback.BlankCallBack;
import com.zalvitro.qds.ridingmaster.networkApi.RequestPath;
import com.zalvitro.qds.ridingmaster.ui.fragment.PayBottomFragment;
import com.zalvitro.qds.ridingmaster.utils.CalculateUtils;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;
import com.zalvitro.qds.ridingmaster.utils.ToastViewUtil;

import java.util.List;

/**
 * Acts as its own click listener only for the pay view; the back and coupon views get their own
 * anonymous listeners in initView.
 */
public class CommitOrderActivity extends BaseFragmentActivity implements View.OnClickListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.pay)
    TextView pay;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.order_title)
    TextView orderTitle;
    @BindView(R.id.order_icon)
    ImageView orderIcon;
    @BindView(R.id.order_type)
    TextView orderType;
    @BindView(R.id.order_month_price)
    TextView orderMonthPrice;
    @BindView(R.id.order_text01)
    TextView orderText01;
    @BindView(R.id.order_text02)
    TextView orderText02;
    @BindView(R.id.order_price_month)
    TextView orderPriceMonth;
    @BindView(R.id.order_unit_01)
    TextView orderUnit01;
    @BindView(R.id.order_month)
    TextView orderMonth;
    @BindView(R.id.order_unit_02)
    TextView orderUnit02;
    @BindView(R.id.order_text03)
    TextView orderText03;
    @BindView(R.id.order_text04)
    TextView orderText04;
    @BindView(R.id.go_use_conpon)
    TextView goUseConpon;
    @BindView(R.id.totaL_price)
    TextView totaLPriceTV;
    @BindView(R.id.order_reduce)
    TextView orderReduce;
    @BindView(R.id.order_text05)
    TextView orderText05;
    @BindView(R.id.totaL_price_02)
    TextView totaLPrice02;
    @BindView(R.id.order_reduce_02)
    TextView orderReduce02;
    @BindView(R.id.order_number)
    TextView orderNumber;
    @BindView(R.id.order_price_pledge)
    TextView orderPricePledge;
    @BindView(R.id.order_text07)
    TextView orderText07;
    @BindView(R.id.order_unit_07)
    TextView orderUnit07;
    /**
     * Rent per month, copied from the bean in onCreate; multiplied by productNum to get the rent
     * part of every coupon calculation.
     */
    private double monthPrice = 0;
    /**
     * Total as the bean supplies it, shown until a coupon is applied and used as the base for the
     * discount-coupon saving.
     */
    private double totalPrice = 0;
    private boolean isBattery = true;
    /**
     * Number of rental periods ordered; the default of 1 is overwritten from the bean before any
     * view is filled.
     */
    private int productNum = 1;
    /**
     * 1 for a battery order, 2 otherwise; sent as productType both to the coupon query and to
     * UseCouponActivity.
     */
    private int productType = 1;
    /**
     * Order data shared by every step: read from the intent, given a coupon id in
     * onActivityResult, and passed on to the payment sheet and the failure screen.
     */
    private CommitOrderBean commitOrderBean;
    /**
     * Request code that ties UseCouponActivity's result to the coupon branch of onActivityResult.
     */
    private static final int GET_COUPON = 1;

    /**
     * Opens PayErrorActivity with the order bean so the failure screen has the order details, then
     * finishes this activity, removing it from the back stack.
     */
    private void initFail() {
        Intent intent=new Intent(activity,PayErrorActivity.class);
        intent.putExtra("CommitOrderBean",commitOrderBean);
        LogUtils.d("lmq type",commitOrderBean.getOrderType()+"------------");
        intent.putExtra("isSuccess",false);
        intent.putExtra("resultTip","支付失败~");
        startActivity(intent);
        finish();
    }

    /**
     * handler方式回调支付结果
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // msg.obj must be a String; onResume posts either "9000" or "8000" here.
            String resultInfo = (String) msg.obj;
            LogUtils.d("lmq handleMessage",resultInfo);
            // "9000" 成功，"100" 不处理，其余视为支付失败
            if (TextUtils.equals(resultInfo, "9000")) {
                // Order type 1 goes to PayOnSuccessActivity with type 1 for a battery and 2 for a
                // vehicle; type 2 goes to ContinueRentSuccessActivity with the existing order id,
                // the same for both kinds. Any other order type leaves this screen open with
                // nothing done.
                if (commitOrderBean.getOrderType() == 1) {
                    if (commitOrderBean.isBattery()) {
                        Intent intent = new Intent(activity, PayOnSuccessActivity.class);
                        intent.putExtra("type",1);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(activity, PayOnSuccessActivity.class);
                        intent.putExtra("type",2);
                        startActivity(intent);
                        finish();
                    }

                } else if (commitOrderBean.getOrderType() == 2) {
                    if (commitOrderBean.isBattery()) {
                        Intent intent = new Intent(activity, ContinueRentSuccessActivity.class);
                        intent.putExtra("userProductOrderId", commitOrderBean.getUserProductOrderId());
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(activity, ContinueRentSuccessActivity.class);
                        intent.putExtra("userProductOrderId", commitOrderBean.getUserProductOrderId());
                        startActivity(intent);
                        finish();
                    }
                }

            } else if (TextUtils.equals(resultInfo, "8000")) {
                // 8000 is the code onResume posts for a WXPayResult of 200.
                initFail();
            } else if (TextUtils.equals(resultInfo, "100")) {

            } else {
                initFail();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_order);
        // Binding has to follow setContentView so the ids resolve in the inflated layout; every
        // later view access depends on it.
        ButterKnife.bind(this);
        // The bean is required: each following line dereferences it, so a launch without the
        // CommitOrderBean extra fails here.
        commitOrderBean = (CommitOrderBean) getIntent().getSerializableExtra("CommitOrderBean");
        monthPrice = commitOrderBean.getMonthPrice();
        totalPrice = commitOrderBean.getTotalPrice();
        productNum = commitOrderBean.getProductNum();
        if (commitOrderBean.isBattery()) {
            productType = 1;

        } else {
            productType = 2;
        }
        // initData only starts an asynchronous request whose callback later overwrites the coupon
        // label; the views are already bound, so calling it before initView works.
        initData();
        initView();
    }

    private void initRentDemand(String cabinetNo) {
    }

    private void initGenerateOrder(int equipSort) {
    }

    /**
     * Fills the shared layout with battery wording; the item count comes from getBatteryZu and the
     * deposit text is the bean's depositFee string as given.
     */
    private void initBatteryView() {
        orderTitle.setText("租电池订单");
        orderIcon.setImageDrawable(getResources().getDrawable(R.drawable.img_cell));
        orderType.setText("电池型号:A类");
        orderMonthPrice.setText("租金:" + monthPrice + "元/月");
        orderText01.setText("电池租金");
        orderText02.setText("租期");
        orderText03.setText("(开始时间为取走电池时间)");
        orderNumber.setText("" + commitOrderBean.getBatteryZu());
        orderPriceMonth.setText("" + monthPrice);
        orderMonth.setText("" + productNum);
        totaLPriceTV.setText("¥" + totalPrice);
        totaLPrice02.setText("" + totalPrice);
        pay.setOnClickListener(this);
        orderText07.setText("电池押金");
        orderPricePledge.setText(commitOrderBean.getDepositFee());
    }

    /**
     * Fills the same layout with vehicle wording; unlike the battery version the item count is
     * fixed at 1.
     */
    private void initMobileView() {
        orderTitle.setText("租车订单");
        orderIcon.setImageDrawable(getResources().getDrawable(R.drawable.img_car));
        orderType.setText("车辆类型:A类");
        orderMonthPrice.setText("租金:" + monthPrice + "元/月");
        orderText01.setText("车辆租金");
        orderText02.setText("租期");
        orderText03.setText("(开始时间为取走车辆时间)");
        orderNumber.setText("1");
        orderPriceMonth.setText("" + monthPrice);
        orderMonth.setText("" + productNum);
        totaLPriceTV.setText("¥" + totalPrice);
        totaLPrice02.setText("" + totalPrice);
        pay.setOnClickListener(this);
        orderText07.setText("车辆押金");
        orderPricePledge.setText(commitOrderBean.getDepositFee());
    }

    private void initView() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        centerTitle.setText("提交订单");
        if (commitOrderBean.isBattery()) {
            initBatteryView();
        } else {
            initMobileView();
        }
        // An order id of -1 marks a new rental, which shows the deposit row; for an existing order
        // the row is hidden with INVISIBLE, so it still keeps its space in the layout.
        if (commitOrderBean.getUserProductOrderId() == -1) {
            orderText07.setVisibility(View.VISIBLE);
            orderPricePledge.setVisibility(View.VISIBLE);
            orderUnit07.setVisibility(View.VISIBLE);
        } else {
            orderText07.setVisibility(View.INVISIBLE);
            orderPricePledge.setVisibility(View.INVISIBLE);
            orderUnit07.setVisibility(View.INVISIBLE);
        }
        goUseConpon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, UseCouponActivity.class);
                intent.putExtra("productType", productType);
                // Joins the product ids with "&", e.g. [3, 7, 9] gives "3&7&9"; an empty list
                // gives an empty string.
                StringBuffer productIds = new StringBuffer("");
                List<Integer> list = commitOrderBean.getProductIds();
                for (int i = 0; i < list.size(); i++) {
                    if (i == list.size() - 1) {
                        productIds.append(list.get(i));
                    } else {
                        productIds.append(list.get(i) + "&");
                    }
                }
                intent.putExtra("productIds", productIds.toString());
                intent.putExtra("productNum", productNum);
                LogUtils.d("lmq", productType + "---------" + commitOrderBean.getProductIds());
                // The chosen coupon comes back in onActivityResult under GET_COUPON.
                startActivityForResult(intent, GET_COUPON);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick from the coupon screen changes anything; any other result keeps
        // the current totals and label.
        if (resultCode == RESULT_OK) {
            if (requestCode == GET_COUPON) {
                // The coupon arrives under the key "couponCode"; storing its id on the bean is
                // what carries it into the payment sheet opened later.
                CanUseCouponBean.ModuleBean moduleBean = (CanUseCouponBean.ModuleBean) data.getSerializableExtra("couponCode");
                LogUtils.d("lmq moduleBean", moduleBean.toString());
                commitOrderBean.setCouponId(moduleBean.getId());
                String couponText = "";
                // Type "0" is a fixed-amount voucher. Example: 2 periods at 100 give price 200; a
                // 50 voucher shows a saving of 50 and a total of 150 plus deposit, 450 with a
                // deposit of 300; a 250 voucher shows a saving of 200 and a total of just 300.
                if (moduleBean.getType().equals("0")) {
                    couponText = moduleBean.getAmount() + "元代金券";
                    double price = CalculateUtils.mul(productNum, monthPrice);//实际需要支付的月租
                    double reduce = Double.parseDouble(moduleBean.getAmount());//红包
                    // depositFee is a string; a value that does not parse as a number throws
                    // NumberFormatException here.
                    double deposit = Double.parseDouble(commitOrderBean.getDepositFee());//押金
                    if (commitOrderBean.getOrderType() == 2) {
                        deposit = 0;//续租押金为零
                    }
                    // The voucher is checked against the rent alone. When it covers the whole rent,
                    // the saving shown is the full rent and only the deposit is left to pay.
                    if (CalculateUtils.sub(price, reduce) <= 0) {
                        orderReduce.setText("已优惠" + price + "元");
                        orderReduce02.setText(orderReduce.getText());
                        totaLPriceTV.setText("¥" + deposit);
                        totaLPrice02.setText("" + deposit);
                    } else {
                        orderReduce.setText("已优惠" + reduce + "元");
                        orderReduce02.setText(orderReduce.getText());
                        totaLPriceTV.setText("¥" + CalculateUtils.add(CalculateUtils.sub(price, reduce), deposit));
                        totaLPrice02.setText("" + CalculateUtils.add(CalculateUtils.sub(price, reduce), deposit));
                    }
                } else if (moduleBean.getType().equals("1")) {
                    // Type "1" multiplies the rent by the amount itself, so the amount acts as a
                    // factor: with price 200 and amount 0.8 the rent to pay is 160 and the total
                    // is 160 plus deposit. The saving shown is totalPrice minus deposit minus that
                    // rent.
                    couponText = moduleBean.getAmount() + "折折扣券";
                    double deposit = Double.parseDouble(commitOrderBean.getDepositFee());
                    if (commitOrderBean.getOrderType() == 2) {
                        deposit = 0;//续租押金为零
                    }
                    double price = CalculateUtils.mul(productNum, monthPrice);
                    double needPayMonthPrice = CalculateUtils.mul(price, Double.parseDouble(moduleBean.getAmount()));
                    orderReduce.setText("已优惠" + CalculateUtils.sub(CalculateUtils.sub(totalPrice, deposit), needPayMonthPrice) + "元");
                    orderReduce02.setText(orderReduce.getText());
                    totaLPriceTV.setText("¥" + CalculateUtils.add(needPayMonthPrice, deposit));
                    totaLPrice02.setText("" + CalculateUtils.add(needPayMonthPrice, deposit));
                }
                // Any other type leaves couponText empty, so the label shows only the prefix while
                // the totals stay as they were.
                goUseConpon.setText("使用" + couponText);
                goUseConpon.setTextColor(activity.getResources().getColor(R.color.text_black_04));
            }
        }
    }

    /**
     * Asks the server for the coupons usable with this order, sending the same productType, joined
     * productIds and quantity that the coupon screen receives, with the login token as a header.
     */
    private void initData() {
        StringBuffer productIds = new StringBuffer("");
        List<Integer> list = commitOrderBean.getProductIds();
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                productIds.append(list.get(i));
            } else {
                productIds.append(list.get(i) + "&");
            }
        }
        String url = new RequestPath().userUseCoupon;
        OkGo.<String>post(url)//
                .tag(this)//
                .headers("token", CacheLoginUtil.getToken())//
                .params("productType", productType)//
                .params("productIds", productIds.toString())//
                .params("num", productNum)//
                .execute(new BlankCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                            // The reply is parsed into CanUseCouponBean; a malformed body or a
                            // missing module list throws and lands in the catch below, leaving the
                            // label unchanged.
                            CanUseCouponBean canUseCouponBean = gson.fromJson(body, CanUseCouponBean.class);
                            // A success flag with coupons shows their count in orange, a success
                            // flag with none shows a neutral label, and a failure flag shows the
                            // server's error message as a toast.
                            if (canUseCouponBean.isSuccess()) {
                                if (canUseCouponBean.getModule().size() > 0) {
                                    goUseConpon.setText(canUseCouponBean.getModule().size() + "张代金券可用");
                                    goUseConpon.setTextColor(activity.getResources().getColor(R.color.orange_02));
                                } else {
                                    goUseConpon.setText("暂无可用代金券");
                                    goUseConpon.setTextColor(activity.getResources().getColor(R.color.text_black_04));
                                }
                            } else {
                                ToastViewUtil.showErrorMsg(activity, canUseCouponBean.getErrorMessage());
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
        // Replacing the stored intent makes the WXPayResult extra of a redelivered intent visible
        // to onResume, which reads getIntent.
        setIntent(intent);
    }

    /**
     * Last payment outcome read from the intent; -1 when the extra is absent.
     */
    private int WXPayResult = -1;

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("lmq1", activity.getIntent().getIntExtra("WXPayResult", -1) + "----------------------------");
        // The extra is read on every resume, not only after payment; -1 or any value besides 100
        // and 200 posts nothing. A matching value reaches mHandler after a 10 ms delay rather than
        // being handled inline.
        WXPayResult = activity.getIntent().getIntExtra("WXPayResult", -1);
        // 100 微信支付成功，200 微信支付失败
        if (WXPayResult == 100) {
            android.os.Message msg = new android.os.Message();
            msg.obj = "9000";
            mHandler.sendMessageDelayed(msg, 10);
        } else if (WXPayResult == 200) {
            android.os.Message msg = new android.os.Message();
            msg.obj = "8000";
            mHandler.sendMessageDelayed(msg, 10);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the pay view is registered with this listener, so only its id is handled.
        switch (v.getId()) {
            //支付点击事件
            case R.id.pay:
                showPayBottom();
                break;
        }
    }

    /**
     * Opens the payment sheet with the order bean and whichActivity 5. showBalance is set to false
     * only for order type 1; for other types the key is absent and the fragment's own default
     * applies.
     */
    private void showPayBottom() {
        PayBottomFragment payBottomFragment = new PayBottomFragment();
        Bundle mbundle = new Bundle();
        mbundle.putSerializable("CommitOrderBean", commitOrderBean);
        mbundle.putInt("whichActivity", 5);
        LogUtils.d("lmq getOrderType", commitOrderBean.getOrderType() + "=======");
        if (commitOrderBean.getOrderType() == 1) {
            mbundle.putBoolean("showBalance", false);
        }
        LogUtils.d("lmq", commitOrderBean.getOrderType() + "           CommitOrderBean");
        payBottomFragment.setArguments(mbundle);
        payBottomFragment.show(getSupportFragmentManager(), "");
    }
}
