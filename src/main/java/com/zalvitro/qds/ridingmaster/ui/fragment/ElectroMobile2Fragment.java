/*
 * Lets the user choose how many months to rent a product and passes that order to the order
 * screen. On creation, judgeBatteryRent is checked, and a full-screen tip popup opens when the
 * server's module flag is false. On every resume, the product fee (equipSort 2) is fetched, the
 * first product is stored in moduleBean, and its rent and deposit are shown. initText recomputes
 * totalPrice from productNum, monthprice and, for a new order only, the deposit. Tapping pay
 * fetches the user profile and either opens real-name verification or sends a CommitOrderBean to
 * CommitOrderActivity.
 */
package com.zalvitro.qds.ridingmaster.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.adapter.RentApplyEMAdapter;
import com.zalvitro.qds.ridingmaster.base.BaseFragment;
import com.zalvitro.qds.ridingmaster.bean.CodeMobileBean;
import com.zalvitro.qds.ridingmaster.bean.CommitOrderBean;
import com.zalvitro.qds.ridingmaster.bean.RentApplyForBean;
import com.zalvitro.qds.ridingmaster.bean.UserBean;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.callback.StringDialogCallback;
import com.zalvitro.qds.ridingmaster.networkApi.RequestPath;
import com.zalvitro.qds.ridingmaster.ui.CommitOrderActivity;
import com.zalvitro.qds.ridingmaster.ui.RentApplyFor3Activity;
import com.zalvitro.qds.ridingmaster.ui.VerifyRealName2Activity;
import com.zalvitro.qds.ridingmaster.utils.CalculateUtils;
import com.zalvitro.qds.ridingmaster.utils.IntentActivity;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;
import com.zalvitro.qds.ridingmaster.widget.AmountView;
import com.zalvitro.qds.ridingmaster.widget.popupwindow.CommonPopupWindow;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ElectroMobile2Fragment extends BaseFragment {

    Unbinder unbinder;

    @BindView(R.id.text_01)
    TextView text01;

    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;

    @BindView(R.id.text_02)
    TextView text02;//租金信息

    @BindView(R.id.text_03)
    TextView text03; //租赁周期

    @BindView(R.id.tv_total_price_02)
    TextView tvTotalPrice02;

    @BindView(R.id.text_04)
    TextView text04; //费用明细

    @BindView(R.id.day_price)
    TextView dayPrice;//月均价

    @BindView(R.id.pay)
    TextView pay;//提交订单

    @BindView(R.id.monthNumber)
    TextView monthNumber; //租赁月数

    @BindView(R.id.firstPrice)
    TextView firstPrice; //租金

    @BindView(R.id.linearScan)
    LinearLayout linearScan;

    @BindView(R.id.go_pledge)
    ImageView goPledge;

    @BindView(R.id.linear_not_pledge)
    LinearLayout linearNotPledge; //未缴纳押金

    @BindView(R.id.linear_have_pledge)
    RelativeLayout linearHavePledge; //已缴纳押金

    @BindView(R.id.type_code)
    TextView typeCode; // 二维码填写内容

    @BindView(R.id.month_amount)
    AmountView monthAmount;

    @BindView(R.id.rentPrice)
    TextView rentPrice;

    @BindView(R.id.rentNumber)
    TextView rentNumber;

    private View view;
    /**
     * Null until the first fee request succeeds. initText and the pay callback both read it.
     */
    private RentApplyForBean.ModuleBean moduleBean;

    private int payType = 1; // 支付方式、1-微信、2-支付宝
    /**
     * Month count chosen in the AmountView. initText multiplies it by monthprice.
     */
    private int productNum = 1; // 月份
    private int productId = 1; // 产品id

    private RentApplyEMAdapter rentApplyEMAdapter;
    private IWXAPI msgApi;
    private int WXPayResult = -1;
    private PopupWindow popupWindow;
    /**
     * Read from the arguments and forwarded unchanged as the order type.
     */
    private int type = 1; // 1-支付押金+租金 、2-支付租金
    /**
     * Stays -1 when the arguments carry no order id. initText treats -1 as a new order that must
     * also pay the deposit.
     */
    private int userProductOrderId = -1;
    private String getVehicleCode = "";

    private PopupWindow tipPopWindow;

    private CommonPopupWindow commonPaySuccessPopupWindow; // 支付成功
    private CommonPopupWindow commonPayFailPopupWindow; // 支付失败、取消、异常

    /**
     * initText recomputes both totals on every change, and initUser copies them into the order.
     */
    private double monthprice = 0d;
    private double totalPrice = 0d;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, layout_ attributes on the layout's root element are not applied
        // against the container.
        view = inflater.inflate(R.layout.fragment_electro_mobile2, null, false);
        unbinder = ButterKnife.bind(this, view);

        /**
         * 初始化微信支付
         *
         * 当请求参数Appid与创建IWXAPI实例时传的Appid不一致时，会校验不正确，从而导致调用微信失败，回调值出错。
         * 为了保证整个支付流程的健壮性，请务必保证IWXAPI实例化时传入的wxAppid和调用微信支付时传入的Appid一致。
         */
        msgApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        // 获取订单类型和用户产品订单id
        type = getArguments().getInt("type");
        // The -1 default keeps "no existing order" distinct from any id the caller passes.
        userProductOrderId = getArguments().getInt("userProductOrderId", -1);

        //提交订单按钮
        initOperate();
        // This check runs once per view creation, while the fee data is reloaded in onResume.
        initBatteryOrder();
        return view;
    }

    /**
     * 判断是否可以换电池
     */
    private void initBatteryOrder() {
        String url = new RequestPath().judgeBatteryRent;
        OkGo.<String>post(url)
                .tag(this)
                .headers("token", CacheLoginUtil.getToken())
                .execute(new StringDialogCallback(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);

                            CodeMobileBean codeMobileBean = gson.fromJson(body, CodeMobileBean.class);
                            if (codeMobileBean.isSuccess()) {
                                // Only a successful reply with a false module shows the tip. A
                                // failed reply goes to ErrorDeal with the HTTP code instead.
                                if (!codeMobileBean.isModule()) {
                                    initTipPop();
                                }
                            } else {
                                IntentActivity.ErrorDeal(activity, code, codeMobileBean.getErrorMessage());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }
                    }
                });
    }

    /**
     * Builds a full-screen transparent popup anchored to the bottom of the decor view. Tapping the
     * backdrop or go_pay_mobile only closes it. go_pay_battery closes it, finishes the host
     * activity and opens RentApplyFor3Activity with the "battery" extra.
     */
    private void initTipPop() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View popupView = inflater.inflate(R.layout.pay_mobile_tip_pop, null);

        tipPopWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tipPopWindow.setContentView(popupView);
        tipPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tipPopWindow.setOutsideTouchable(true);
        tipPopWindow.setClippingEnabled(true);

        //获取xml文件中的控件
        RelativeLayout relativeLayoutback = (RelativeLayout) popupView.findViewById(R.id.relative_background);
        RelativeLayout relativeLayout1 = (RelativeLayout) popupView.findViewById(R.id.relative_01);

        //监听空白处
        relativeLayoutback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                tipPopWindow.dismiss();
            }
        });

        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //此处为避免点击中间布局关闭当前弹窗代码
            }
        });

        ImageView goPayMobile = (ImageView) popupView.findViewById(R.id.go_pay_mobile);
        ImageView goPayBattery = (ImageView) popupView.findViewById(R.id.go_pay_battery);

        goPayMobile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                tipPopWindow.dismiss();
            }
        });

        goPayBattery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipPopWindow.dismiss();

                // Finishing the host first keeps this screen out of the back stack, so going back
                // from the battery screen does not return here.
                activity.finish();

                Intent intent = new Intent(activity, RentApplyFor3Activity.class);
                intent.putExtra("RentApplyFor3Activity", "battery");

                startActivity(intent);
            }
        });
        // Anchoring to the decor view needs the activity window to be attached. MATCH_PARENT on
        // both sides lets the backdrop cover the whole screen.
        tipPopWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        String url = new RequestPath().getProductFee;

        LogUtils.d("lmq2", "linearNotPledge gone");

        // Only the first product in the reply is used. An empty module list throws at get(0), and
        // the exception is caught and logged.
        OkGo.<String>post(url)
                .tag(this)
                .headers("token", CacheLoginUtil.getToken())
                .params("equipSort", 2)
                .execute(new StringDialogCallback(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);

                            RentApplyForBean rentApplyForBean = gson.fromJson(body, RentApplyForBean.class);
                            if (rentApplyForBean.isSuccess()) {
                                moduleBean = rentApplyForBean.getModule().get(0);

                                // 初始化产品id
                                productId = moduleBean.getProductId();

                                rentPrice.setText("租金:" + moduleBean.getSalesPrice() + "元/月");
                                rentNumber.setText("押金:" + moduleBean.getDepositFee() + "元");

                                // The deposit line is shown only for a new order, matching whether
                                // initText adds the deposit.
                                if (userProductOrderId == -1) {
                                    rentNumber.setVisibility(View.VISIBLE);
                                } else {
                                    rentNumber.setVisibility(View.GONE);
                                }

                                initText();

                                monthAmount.setGoods_storage(12);
                                // This runs on each successful fee load, so every resume sets the
                                // listener again.
                                monthAmount.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
                                    @Override
                                    public void onAmountChange(View view, int amount) {
                                        // Stores the new month count before recomputing, because
                                        // initText reads productNum.
                                        productNum = amount;

                                        initText();
                                    }
                                });

                                initText();

                                LogUtils.d("lmq3", "linearNotPledge gone");

                            } else {
                                IntentActivity.ErrorDeal(activity, code, rentApplyForBean.getErrorMessage());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }
                    }
                });
    }

    /**
     * Example for a new order: salesPrice "300", depositFee "500" and productNum 3 give 3 × 300 +
     * 500 = 1400. With an existing order id the total is 900. Both price strings must parse as
     * doubles.
     */
    private void initText() {

        monthprice = Double.parseDouble(moduleBean.getSalesPrice());

        /**
         * 添加押金
         */
        if (userProductOrderId == -1) {
            totalPrice = CalculateUtils.add(CalculateUtils.mul(productNum, monthprice), Double.parseDouble(moduleBean.getDepositFee()));
        } else {
            totalPrice = CalculateUtils.mul(productNum, monthprice);
        }

        // String concatenation uses Double.toString, so a total of 1400 shows as "1400.0".
        tvTotalPrice.setText("" + totalPrice);
        tvTotalPrice02.setText("" + totalPrice);
        monthNumber.setText("共" + productNum + "个月");
        firstPrice.setText("原租金:" + totalPrice);
        dayPrice.setText("(月均价:¥" + moduleBean.getSalesPrice() + ")");
    }

    /**
     * 提交订单按钮
     */
    private void initOperate() {
        /**
         * 提交订单
         */
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap fetches the user again, so a verification finished elsewhere is picked
                // up on the next tap.
                initUser();
            }
        });
    }

    /**
     * 电瓶车支付操作 得到数据 传递给提交订单
     */
    private void initUser() {
        String url = new RequestPath().userMessage;
        OkGo.<String>post(url)
                .tag(this)
                .headers("token", CacheLoginUtil.getToken())
                .execute(new StringDialogCallback(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);

                            UserBean userBean = gson.fromJson(body, UserBean.class);
                            if (userBean.isSuccess()) {
                                // Any confirmStatus other than 1 opens VerifyRealName2Activity and
                                // leaves this screen open. When the user returns, onResume reloads
                                // the prices.
                                if (userBean.getModule().getConfirmStatus() != 1) {
                                    Intent intent = new Intent(activity, VerifyRealName2Activity.class);
                                    startActivity(intent);

                                } else {
                                    // The order carries exactly one product id, the one from the
                                    // fee reply.
                                    List<Integer> productIds = new ArrayList<>();
                                    productIds.add(moduleBean.getProductId());

                                    /**
                                     * 将数据传递给提交订单
                                     */
                                    CommitOrderBean commitOrderBean = new CommitOrderBean();
                                    commitOrderBean.setOrderType(type);
                                    commitOrderBean.setBattery(false);
                                    commitOrderBean.setProductIds(productIds);
                                    commitOrderBean.setMonthPrice(monthprice);
                                    commitOrderBean.setDepositFee(moduleBean.getDepositFee());
                                    commitOrderBean.setProductNum(productNum);
                                    commitOrderBean.setTotalPrice(totalPrice);
                                    // Passing -1 through tells the order screen the same thing
                                    // initText assumed: a new order whose total includes the
                                    // deposit.
                                    commitOrderBean.setUserProductOrderId(userProductOrderId);
                                    LogUtils.d("lmq", commitOrderBean.toString());
                                    Intent intent = new Intent(activity, CommitOrderActivity.class);
                                    intent.putExtra("CommitOrderBean", commitOrderBean);
                                    startActivity(intent);
                                    // Finishing after the start removes this screen, so going back
                                    // from the order screen skips it.
                                    activity.finish();
                                }
                            } else {
                                IntentActivity.ErrorDeal(activity, code, userBean.getErrorMessage());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading here refreshes the prices each time the fragment comes back, for example after
        // verification. The reload also shows the loading dialog each time.
        initData();
    }
}
