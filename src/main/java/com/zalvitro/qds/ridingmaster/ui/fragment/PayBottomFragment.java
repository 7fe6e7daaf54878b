/*
 * Shows a payment sheet as a dialog where the user picks one of three payment methods and then
 * starts the payment. onCreateView reads the order bean and options from the arguments, asks the
 * server whether the wallet balance covers the fee, and wires the click listeners. The chosen
 * method lives in payType (1, 2 or 3), which the three check boxes keep in step. Pressing sure
 * closes the sheet. Then, depending on the hosting activity or parent fragment, it pays a rent or
 * renewal order through getPay() or an overdue fee through payReturnMoney(), passing that host's
 * Handler to PayUtil.
 */
package com.zalvitro.qds.ridingmaster.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.base.BaseDialogFragment;
import com.zalvitro.qds.ridingmaster.bean.CanUseWalletBean;
import com.zalvitro.qds.ridingmaster.bean.CommitOrderBean;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.callback.BlankCallBack;
import com.zalvitro.qds.ridingmaster.networkApi.RequestPath;
import com.zalvitro.qds.ridingmaster.ui.CommitOrderActivity;
import com.zalvitro.qds.ridingmaster.ui.OrderDetailActivity;
import com.zalvitro.qds.ridingmaster.ui.PayErrorActivity;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;
import com.zalvitro.qds.ridingmaster.utils.PayUtil;
import com.zalvitro.qds.ridingmaster.utils.StringUtils;
import com.zalvitro.qds.ridingmaster.utils.ToastViewUtil;

public class PayBottomFragment extends BaseDialogFragment {
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.text_zhifubao)
    TextView textZhifubao;
    @BindView(R.id.pay_zhifubao_check)
    CheckBox payZhifubaoCheck;
    @BindView(R.id.linear_01)
    LinearLayout linear01;
    @BindView(R.id.text_wexin)
    TextView textWexin;
    @BindView(R.id.pay_wechat_check)
    CheckBox payWechatCheck;
    @BindView(R.id.linear_02)
    LinearLayout linear02;
    @BindView(R.id.text_balance)
    TextView textBalance;
    @BindView(R.id.pay_balance_check)
    CheckBox payBalanceCheck;
    @BindView(R.id.linear_balance)
    LinearLayout linearBalance;
    @BindView(R.id.sure)
    ImageView sure;
    @BindView(R.id.relative_02)
    RelativeLayout relative02;
    @BindView(R.id.relative_background)
    RelativeLayout relativeBackground;
    Unbinder unbinder;
    private View view;
    /**
     * Points to this instance so the listeners below can dismiss it.
     */
    private PayBottomFragment fragment;
    private CommitOrderBean commitOrderBean;
    /**
     * Read from the arguments and passed to PayUtil unchanged by getPay().
     */
    private int whichActivity;
    /**
     * Holds 1, 2 or 3, set by the check-box listeners and read when sure is pressed. It is set to
     * 1 again in initView() each time the view is built.
     */
    private int payType = 1;
    /**
     * Taken from the bean in onCreateView. getPay() acts only on 1 or 2, so the default -1 leads
     * to no payment.
     */
    private int orderType = -1;
    /**
     * The amount sent to judgeBalancePay: the order's total price, replaced by the overdue fee
     * when the bean has one.
     */
    private double fee = 0;
    /**
     * Comes from the showBalance argument and defaults to true when the key is absent; false hides
     * the balance row.
     */
    private boolean showBalance = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_pay_bottom, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Color 0 gives a fully transparent window background and the title bar is removed, so
        // only the layout's own views show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        fragment = this;
        Bundle bundle = getArguments();
        // The arguments must carry these keys. A missing bundle or bean makes these lines or the
        // orderType read below throw, since both are dereferenced.
        commitOrderBean = (CommitOrderBean) bundle.getSerializable("CommitOrderBean");
        whichActivity = bundle.getInt("whichActivity");
        showBalance = bundle.getBoolean("showBalance",true);
        if (showBalance){
            linearBalance.setVisibility(View.VISIBLE);
        }else {
            linearBalance.setVisibility(View.GONE);

        }
        orderType = commitOrderBean.getOrderType();
        fee = commitOrderBean.getTotalPrice();
        // The wallet check is only sent here and its answer arrives later to change the balance
        // row, while initView() wires the listeners straight away.
        canUseWallet();
        initView();
        return view;
    }

    /**
     * Starts a rent or renewal payment with a new PayUtil. orderType 1 calls payRent on buyProduct
     * with the product count and ids, and orderType 2 calls payRelet on renewalOrder with the
     * user's order id; any other value does nothing. The battery flag only changes the fifth
     * argument of payRent: 1 for a battery and 2 otherwise. For example, a non-battery bean with
     * orderType 1 leads to payRent(buyProduct, payType, num, ids, 2, ...).
     */
    private void getPay(Handler mHandler) {
        if (commitOrderBean.isBattery()) {
            if (orderType == 1) {//支付租电池的订单
                RequestPath requestPath = new RequestPath();
                String url = requestPath.buyProduct;
                PayUtil payUtil = new PayUtil(activity);
                payUtil.payRent(url, payType, commitOrderBean.getProductNum(),
                        commitOrderBean.getProductIds(), 1, mHandler, whichActivity, commitOrderBean.getCouponId());
            } else if (orderType == 2) {//支付续租电池的订单
                RequestPath requestPath = new RequestPath();
                String url = requestPath.renewalOrder;
                PayUtil payUtil = new PayUtil(activity);
                payUtil.payRelet(url, payType, commitOrderBean.getProductNum(),
                        commitOrderBean.getUserProductOrderId(), commitOrderBean.getCouponId(), mHandler, whichActivity);
            }

        } else {
            if (orderType == 1) {
                RequestPath requestPath = new RequestPath();
                String url = requestPath.buyProduct;
                PayUtil payUtil = new PayUtil(activity);
                payUtil.payRent(url, payType, commitOrderBean.getProductNum(),
                        commitOrderBean.getProductIds(), 2, mHandler, whichActivity, commitOrderBean.getCouponId());
            } else if (orderType == 2) {
                RequestPath requestPath = new RequestPath();
                String url = requestPath.renewalOrder;
                PayUtil payUtil = new PayUtil(activity);
                payUtil.payRelet(url, payType, commitOrderBean.getProductNum(),
                        commitOrderBean.getUserProductOrderId(), commitOrderBean.getCouponId(), mHandler, whichActivity);
            }
        }
    }

    /**
     * Pays an overdue fee through payOverDue on exceedDateOrderV3. It sends the user's order id,
     * the overdue fee as text and sendActivity, which the sure listener sets to 3 or 4 depending
     * on the host.
     */
    private void payReturnMoney(Handler mHandler, int sendActivity) {
        RequestPath requestPath = new RequestPath();
        String url = requestPath.exceedDateOrderV3;
        LogUtils.d("lmq",payType+"-----");
        PayUtil payUtil = new PayUtil(activity);
        payUtil.payOverDue(url, payType, commitOrderBean.getUserProductOrderId(), "" + commitOrderBean.getOverDueFee(), mHandler, sendActivity);
    }

    private void initView() {

        // close and relativeBackground both dismiss the sheet; the three check boxes below act as
        // one radio group over payType.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.dismiss();
            }
        });
        relativeBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.dismiss();
            }
        });
        // An empty listener makes this panel clickable, so taps on it are taken here and do
        // nothing.
        relative02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        payType = 1;
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss() only schedules this fragment's removal, so getActivity() and
                // getParentFragment() below still return its hosts. The checks run in this order.
                // CommitOrderActivity and PayErrorActivity pay the order through getPay(). A
                // BatteryOrderListFragment parent pays the overdue fee with 3, and
                // OrderDetailActivity pays it with 4. Any other host gets no payment, though the
                // sheet still closes.
                PayBottomFragment.this.dismiss();
                if (PayBottomFragment.this.getActivity() instanceof CommitOrderActivity) {
                    CommitOrderActivity commitOrderActivity = (CommitOrderActivity) PayBottomFragment.this.getActivity();
                    Handler mHandler = commitOrderActivity.mHandler;
                    getPay(mHandler);
                } else if (PayBottomFragment.this.getActivity() instanceof PayErrorActivity) {
                    PayErrorActivity payErrorActivity = (PayErrorActivity) PayBottomFragment.this.getActivity();
                    Handler mHandler = payErrorActivity.mHandler;
                    getPay(mHandler);
                } else if (PayBottomFragment.this.getParentFragment() instanceof BatteryOrderListFragment) {
                    BatteryOrderListFragment batteryOrderListFragment = (BatteryOrderListFragment) PayBottomFragment.this.getParentFragment();
                    Handler mHandler = batteryOrderListFragment.mHandler;
                    payReturnMoney(mHandler, 3);
                } else if (PayBottomFragment.this.getActivity() instanceof OrderDetailActivity) {
                    OrderDetailActivity orderDetailActivity = (OrderDetailActivity) PayBottomFragment.this.getActivity();
                    Handler mHandler = orderDetailActivity.mHandler;
                    payReturnMoney(mHandler, 4);
                }

            }
        });
        payZhifubaoCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A check box toggles itself before this listener runs, so tapping an already
                // checked box would clear it. setChecked(true) comes last to put it back, leaving
                // exactly this box checked. The other two listeners work the same way for payType
                // 2 and 3.
                payType = 1;
                payWechatCheck.setChecked(false);
                payBalanceCheck.setChecked(false);
                payZhifubaoCheck.setChecked(true);
            }
        });
        payWechatCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 2;
                payZhifubaoCheck.setChecked(false);
                payBalanceCheck.setChecked(false);
                payWechatCheck.setChecked(true);
            }
        });
        payBalanceCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 3;
                payZhifubaoCheck.setChecked(false);
                payWechatCheck.setChecked(false);
                payBalanceCheck.setChecked(true);
            }
        });
    }


    private void canUseWallet() {
        // An overdue fee, when present, replaces the total price: a total of 30.0 with an overdue
        // fee of "12.5" sends 12.5. The parse runs outside any catch, so a non-numeric value
        // throws out of onCreateView.
        if (StringUtils.isNotEmpty(commitOrderBean.getOverDueFee())) {
            fee = Double.parseDouble(commitOrderBean.getOverDueFee());
        }
        RequestPath requestPath = new RequestPath();
        String url = requestPath.judgeBalancePay;
        PostRequest request = OkGo.post(url).tag(this)
                .headers("token", CacheLoginUtil.getToken())
                .params("fee", fee);
        request.execute(new BlankCallBack(activity) {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    int code = response.code();
                    String body = response.body();
                    LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                    // A parse failure or a null module throws before any view changes, and the
                    // catch below only logs it, so the balance row stays as it was.
                    CanUseWalletBean canUseWalletBean = gson.fromJson(body, CanUseWalletBean.class);
                    if (canUseWalletBean.isSuccess()) {
                        CanUseWalletBean.ModuleBean moduleBean = canUseWalletBean.getModule();
                        // With enough balance the box is turned on and the label is reset to plain
                        // text in the normal color, undoing any earlier disabled state.
                        if (moduleBean.isPayState()) {
                            payBalanceCheck.setClickable(true);
                            payBalanceCheck.setEnabled(true);
                            textBalance.setText("余额支付");
                            textBalance.setTextColor(getResources().getColor(R.color.text_black_32));
                        } else {
                            // Disabled and not clickable, so payType cannot become 3 through this
                            // box, and a balance choice made before this answer goes back to the
                            // first option; the label shows the fee from the server.
                            payBalanceCheck.setClickable(false);
                            payBalanceCheck.setEnabled(false);
                            if (payType == 3) {
                                payZhifubaoCheck.performClick();
                            }
                            textBalance.setText("余额支付(" + moduleBean.getFee() + ",余额不足)");
                            textBalance.setTextColor(getResources().getColor(R.color.color_b2));
                        }
                    } else {
                        // A server-side failure only shows its message; the balance box keeps
                        // whatever state it had.
                        ToastViewUtil.showErrorMsg(activity, canUseWalletBean.getErrorMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e("exception", e.getMessage());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
