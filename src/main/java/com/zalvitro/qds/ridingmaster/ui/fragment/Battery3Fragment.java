/*
 * Shows a battery rental offer and turns the number of months the user picks into an order. Each
 * time the fragment resumes it posts a fee request, keeps the first returned module in moduleBean,
 * and wires the month stepper so that every change stores productNum and recomputes the prices
 * through initText. Tapping pay fetches the user profile. Users whose confirmStatus is not 1 are
 * sent to real-name verification. For everyone else, initUser builds a CommitOrderBean from the
 * shared fields (moduleBean, productNum, monthprice, totalPrice, type and userProductOrderId) and
 * hands it to the order screen. The fee request has to succeed before pay can build an order.
 */
package com.zalvitro.qds.ridingmaster.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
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
import com.lzy.okgo.request.PostRequest;
import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.base.BaseFragment;
import com.zalvitro.qds.ridingmaster.bean.CommitOrderBean;
import com.zalvitro.qds.ridingmaster.bean.RentApplyForBean;
import com.zalvitro.qds.ridingmaster.bean.UserBean;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.callback.StringDialogCallback;
import com.zalvitro.qds.ridingmaster.networkApi.RequestPath;
import com.zalvitro.qds.ridingmaster.ui.CommitOrderActivity;
import com.zalvitro.qds.ridingmaster.ui.QRCode2Activity;
import com.zalvitro.qds.ridingmaster.ui.VerifyRealName2Activity;
import com.zalvitro.qds.ridingmaster.utils.CalculateUtils;
import com.zalvitro.qds.ridingmaster.utils.IntentActivity;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;
import com.zalvitro.qds.ridingmaster.utils.ToastViewUtil;
import com.zalvitro.qds.ridingmaster.widget.AmountView;
import com.zalvitro.qds.ridingmaster.widget.popupwindow.CommonPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment needs an arguments Bundle, because onCreateView calls getArguments() without
 * checking it for null.
 */
@SuppressLint("ValidFragment")
public class Battery3Fragment extends BaseFragment {

    /**
     * Argument keys whose string values initScan copies as they are into payPrice and payMonth.
     */
    public static final String BatteryTotalAmount = "BatteryTotalAmount";
    public static final String BatteryProductNum = "BatteryProductNum";
    @BindView(R.id.pay)
    TextView pay;
    @BindView(R.id.month_amount)
    AmountView monthAmount;
    @BindView(R.id.rentPrice)
    TextView rentPrice;
    Unbinder unbinder;
    @BindView(R.id.im_emobile)
    ImageView imEmobile;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_total_price_02)
    TextView tvTotalPrice02;
    @BindView(R.id.first_price)
    TextView firstPrice;
    @BindView(R.id.month_price)
    TextView monthPrice;
    @BindView(R.id.month_number)
    TextView monthNumber;
    @BindView(R.id.type_code)
    TextView typeCode;
    @BindView(R.id.pay_no_scan)
    RelativeLayout payNoScan;
    @BindView(R.id.no_pay_no_scan)
    LinearLayout noPayNoScan;
    @BindView(R.id.scanBattery)
    ImageView scanBattery;
    @BindView(R.id.pay_price)
    TextView payPrice;
    @BindView(R.id.pay_month)
    TextView payMonth;
    @BindView(R.id.rentNumber)
    TextView rentNumber;
    @BindView(R.id.linear_01)
    LinearLayout linear01;
    private View view;
    private int payType = 1;
    /**
     * The month count chosen in the stepper. It starts at 1, is multiplied into totalPrice and is
     * copied into the order.
     */
    public int productNum = 1;
    /**
     * Overwritten with the module's product id whenever the fee request succeeds.
     */
    public int productId = 1;
    private PopupWindow popupWindow;
    /**
     * Stays null until the fee request succeeds, and both initText and initUser dereference it.
     */
    private RentApplyForBean.ModuleBean moduleBean;
    /**
     * The order type read from the arguments and passed unchanged to setOrderType. It is 0 when
     * the key is absent.
     */
    private int type = 1;
    /**
     * -1 means there is no existing order, so the deposit is shown and included in the total. Any
     * other value hides the deposit line, leaves the deposit out of the total and is forwarded
     * into the order.
     */
    private int userProductOrderId = -1;
    /**
     * Both values are last written by initText and are sent with the order exactly as they were
     * computed.
     */
    private double totalPrice = 0;
    private double monthprice = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_battery3, null, false);
        // Views must be bound before initOperate runs, because it attaches a listener to pay.
        unbinder = ButterKnife.bind(this, view);
        type = getArguments().getInt("type");
        // The default of -1 makes a missing argument mean "no existing order".
        userProductOrderId = getArguments().getInt("userProductOrderId", -1);
        initOperate();
        return view;
    }

    private void initScan() {
        payPrice.setText(getArguments().getString(BatteryTotalAmount));
        payMonth.setText(getArguments().getString(BatteryProductNum));
        scanBattery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, QRCode2Activity.class);
                // The host activity is finished right after the scanner is launched, so going back
                // from the scanner does not return to this screen.
                intent.putExtra("scanType", 2);

                startActivity(intent);
                activity.finish();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Replaces the host activity's intent with an empty one, so later getIntent() calls in
        // that activity see no extras.
        activity.setIntent(new Intent());
        // Prices are fetched again on every resume, not only on the first creation.
        initData();
    }

    private void initData() {


        // The request is tagged with this fragment, so OkGo can cancel it by that tag. equipSort 1
        // is sent both here and in the profile request.
        String getProductFee = new RequestPath().getProductFee;
        OkGo.<String>post(getProductFee)
                .tag(this)
                .headers("token", CacheLoginUtil.getToken())
                .params("equipSort", 1)
                .execute(new StringDialogCallback(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                            RentApplyForBean rentApplyForBean = gson.fromJson(body, RentApplyForBean.class);
                            if (rentApplyForBean.isSuccess()) {
                                // Only the first module entry is used; an empty list throws, is
                                // caught below with a message, and leaves moduleBean null.
                                moduleBean = rentApplyForBean.getModule().get(0);
                                productId = moduleBean.getProductId();
                                // The raw salesPrice string is shown as received. initText parses
                                // the same string separately.
                                rentPrice.setText("租金:" + moduleBean.getSalesPrice() + "元/月");
                                // Only the visibility depends on the order id. The deposit text is
                                // set in both cases.
                                if (userProductOrderId == -1){
                                    rentNumber.setVisibility(View.VISIBLE);
                                }else {
                                    rentNumber.setVisibility(View.GONE);
                                }
                                rentNumber.setText("押金:" + moduleBean.getDepositFee() + "元");
                                initText();
                                monthAmount.setGoods_storage(12);
                                // Each stepper change stores the new month count and recomputes
                                // every price label, so totalPrice tracks productNum until pay is
                                // pressed.
                                monthAmount.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
                                    @Override
                                    public void onAmountChange(View view, int amount) {
                                        productNum = amount;
                                        initText();

                                    }
                                });
                            } else {
                                // A response the server marks as unsuccessful is passed to
                                // ErrorDeal with the HTTP code and the server's message.
                                IntentActivity.ErrorDeal(activity, code, rentApplyForBean.getErrorMessage());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                            ToastViewUtil.showErrorMsg(activity, "操作失败");
                        }
                    }
                });


    }

    private void initText() {
        // Prices arrive as strings and are parsed with Double.parseDouble, which throws on text
        // that is not numeric.
        monthprice = Double.parseDouble(moduleBean.getSalesPrice());
        // Without an existing order the deposit is added to the total
        if (userProductOrderId == -1){
            totalPrice = CalculateUtils.add(CalculateUtils.mul(productNum, monthprice), Double.parseDouble(moduleBean.getDepositFee()));
        }else {
            totalPrice = CalculateUtils.mul(productNum, monthprice);
        }
        // Concatenating a double gives its Java text form, so a whole amount such as 297 appears
        // as "297.0".
        tvTotalPrice.setText(totalPrice + "");
        tvTotalPrice02.setText(totalPrice + "");
        monthNumber.setText("共" + productNum + "个月");
        // Shows the same totalPrice, including any deposit, under the original-rent label.
        firstPrice.setText("原租金:" + totalPrice);
        monthPrice.setText("(月均价:¥" + moduleBean.getSalesPrice() + ")");


    }

    private void initOperate() {
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping pay before the fee request has filled moduleBean fails with a null
                // pointer inside initUser's catch, which tells the user.
                initUser();

            }
        });

    }

    private void initUser() {
        // The profile is fetched fresh on every pay tap, so a user who has just been verified can
        // continue without reloading the screen.
        String url = new RequestPath().userMessage;
        OkGo.<String>post(url)
                .tag(this)
                .headers("token", CacheLoginUtil.getToken())
                .params("equipSort", 1)
                .execute(new StringDialogCallback(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                            UserBean userBean = gson.fromJson(body, UserBean.class);
                            if (userBean.isSuccess()) {
                                // Any confirmStatus other than 1 opens real-name verification and
                                // leaves this fragment open.
                                if (userBean.getModule().getConfirmStatus() != 1) {
                                    Intent intent = new Intent(activity, VerifyRealName2Activity.class);
                                    startActivity(intent);

                                } else {

                                    // The order carries a single-element list that holds only the
                                    // module's product id.
                                    List<Integer> productIds = new ArrayList<>();
                                    productIds.add(moduleBean.getProductId());
                                    CommitOrderBean commitOrderBean = new CommitOrderBean();
                                    LogUtils.d("lmq getOrderType",type + "--------");
                                    commitOrderBean.setOrderType(type);
                                    commitOrderBean.setBattery(true);
                                    // The stored monthprice and totalPrice are used rather than
                                    // recomputed, so they match what the labels currently show.
                                    commitOrderBean.setMonthPrice(monthprice);
                                    commitOrderBean.setProductNum(productNum);
                                    commitOrderBean.setDepositFee(moduleBean.getDepositFee());
                                    commitOrderBean.setProductIds(productIds);
                                    commitOrderBean.setTotalPrice(totalPrice);
                                    commitOrderBean.setBatteryZu(1);
                                    // The value -1 is forwarded unchanged when there is no
                                    // existing order.
                                    commitOrderBean.setUserProductOrderId(userProductOrderId);
                                    Intent intent = new Intent(activity, CommitOrderActivity.class);
                                    intent.putExtra("CommitOrderBean", commitOrderBean);
                                    LogUtils.d("lmq", commitOrderBean.toString());
                                    startActivity(intent);
                                    // The host activity is finished after the order screen starts,
                                    // so back from that screen skips this one.
                                    activity.finish();
                                }
                            } else {
                                IntentActivity.ErrorDeal(activity, code, userBean.getErrorMessage());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                            ToastViewUtil.showErrorMsg(activity, "操作失败");
                        }
                    }
                });


    }

    private CommonPopupWindow commonPaySuccessPopupWindow;
    private CommonPopupWindow commonPayFailPopupWindow;
    private static final int SDK_PAY_FLAG = 1;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views. They are bound again in the next onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
