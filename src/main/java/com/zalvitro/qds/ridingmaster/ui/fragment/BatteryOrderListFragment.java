/*
 * Lists the user's battery orders and drives the return flow that starts when the adapter reports
 * a click on an item. Each resume reloads the orders into mList, which the adapter displays. A
 * click stores the item's order id and asks the server how returning it is charged. Fee type 2
 * opens a confirm popup, fee type 1 opens a popup with the overdue days, the fee and a pay button,
 * and any other type goes straight to Return3Activity. Payment runs in PayBottomFragment, and a
 * result string delivered to mHandler decides whether to move on to Return3Activity with the
 * stored order id.
 */
package com.zalvitro.qds.ridingmaster.ui.fragment;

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
import com.zalvitro.qds.ridingmaster.adapter.OrderListAdapter;
import com.zalvitro.qds.ridingmaster.base.BaseFragment;
import com.zalvitro.qds.ridingmaster.bean.CommitOrderBean;
import com.zalvitro.qds.ridingmaster.bean.OrderListBean;
import com.zalvitro.qds.ridingmaster.bean.ReturnDetailBean;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.callback.BlankCallBack;
import com.zalvitro.qds.ridingmaster.callback.StringDialogCallback;
import com.zalvitro.qds.ridingmaster.interfaces.OnAddClickListener;
import com.zalvitro.qds.ridingmaster.networkApi.RequestPath;
import com.zalvitro.qds.ridingmaster.ui.Return3Activity;
import com.zalvitro.qds.ridingmaster.utils.IntentActivity;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;
import com.zalvitro.qds.ridingmaster.utils.ToastViewUtil;

import java.util.ArrayList;
import java.util.List;

public class BatteryOrderListFragment extends BaseFragment {


    private View view;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    Unbinder unbinder;
    private OrderListAdapter orderListAdapter;
    /**
     * Backing rows for orderListAdapter. initData clears and refills this same object and then
     * notifies the adapter; the field is assigned only here.
     */
    private List<OrderListBean.ModuleBean> mList = new ArrayList<>();
    /**
     * Set on each build of the overdue-fee popup; the popup's own listeners dismiss it through
     * this field.
     */
    private PopupWindow returnPop;
    /**
     * Set on each build of the confirm popup; its cancel, back and background listeners dismiss it
     * through this field.
     */
    private PopupWindow advanceReturnPop;
    /**
     * Order id of the most recently tapped item, sent with the return check; each popup keeps the
     * id of the order it was built for and hands it back here for the payment handler.
     */
    private int userProductOrderId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_battery_order_list, container, false);
        // Binds the @BindView fields to views in the inflated layout; the returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        recyclerview.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // The adapter is built with mList itself, so rows added to that list reach it after
        // notifyDataSetChanged.
        orderListAdapter = new OrderListAdapter(mList, activity, 1);
        recyclerview.setAdapter(orderListAdapter);
        return view;
    }

    private void initData() {
        String url = new RequestPath().userOrderInfo;
        // The request is tagged with this fragment so OkGo can cancel it by tag, and it carries
        // the cached login token as a header.
        OkGo.<String>post(url)
                .tag(this)
                .headers("token", CacheLoginUtil.getToken())
                .execute(new StringDialogCallback(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess" + ":code == " + code + ";body == " + body);
                            OrderListBean orderListBean = gson.fromJson(body, OrderListBean.class);
                            // Old rows are dropped before new ones are added, so repeated resumes
                            // do not duplicate entries.
                            if (orderListBean.isSuccess()) {
                                mList.clear();
                                mList.addAll(orderListBean.getModule());
                                orderListAdapter.notifyDataSetChanged();
                                // The listener is set again on each successful load. It reads
                                // mList when the click happens, so the position maps to the rows
                                // shown then.
                                orderListAdapter.setOnAddClickListener(new OnAddClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        // The id goes through the field because initReturn takes
                                        // no argument and reads it there.
                                        userProductOrderId = mList.get(position).getUserProductOrderId();
                                        initReturn();
                                    }
                                });
                            } else {
                                // On a failed response, the HTTP code and the server message go to
                                // IntentActivity.ErrorDeal.
                                IntentActivity.ErrorDeal(activity, code, orderListBean.getErrorMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }

                    }
                });
    }

    private void initReturn() {
        // Copies the id now, so the popups and navigation use the order this request was sent for,
        // even if another item is tapped before the reply arrives.
        final int orderId = userProductOrderId;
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
                            LogUtils.e("lmq", "onSuccess" + ":code == " + code + ";body == " + body);
                            ReturnDetailBean returnDetailBean = gson.fromJson(body, ReturnDetailBean.class);
                            if (returnDetailBean.isSuccess()) {
                                ReturnDetailBean.ModuleBean moduleBean = returnDetailBean.getModule();
                                // The fee type picks the next step. For example, feeType 2 shows
                                // the confirm popup, 1 shows the overdue-fee popup, and 0 or any
                                // other value skips the popups and opens Return3Activity for
                                // orderId.
                                if (moduleBean.getFeeType() == 2) {
                                    initAdvanceReturnPop(orderId);
                                } else if (moduleBean.getFeeType() == 1) {
                                    initReturnPop(returnDetailBean, orderId);
                                } else {
                                    Intent intent = new Intent(activity, Return3Activity.class);
                                    intent.putExtra("userProductOrderId", orderId);
                                    startActivity(intent);
                                    // Finishing the host activity closes the screen that holds
                                    // this list.
                                    activity.finish();
                                }
                            } else {
                                // A failed check only shows the server's error message; no popup
                                // opens.
                                ToastViewUtil.showErrorMsg(activity, returnDetailBean.getErrorMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }
                    }
                });
    }

    private void initReturnPop(ReturnDetailBean returnDetailBean, final int orderId) {
        View popupView = LayoutInflater.from(activity).inflate(R.layout.main_return_pop, null);
        // The popup fills the window, and the transparent background leaves all drawing to the
        // inflated layout.
        returnPop = new PopupWindow(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        returnPop.setContentView(popupView);
        returnPop.setBackgroundDrawable(new ColorDrawable(0));
        returnPop.setOutsideTouchable(true);
        returnPop.setClippingEnabled(true);
        RelativeLayout relativeLayoutback = popupView.findViewById(R.id.relative_background);
        RelativeLayout relativeLayout1 = popupView.findViewById(R.id.relative_01);
        //点击事件
        relativeLayoutback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the background area dismisses the popup without paying.
                returnPop.dismiss();
            }
        });
        // A listener, even an empty one, makes this panel clickable, so the panel handles a tap on
        // it and the tap does not count for a view behind it.
        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ImageView paySure = popupView.findViewById(R.id.sure);
        TextView title = popupView.findViewById(R.id.title);
        TextView content = popupView.findViewById(R.id.content);
        ReturnDetailBean.ModuleBean moduleBean = returnDetailBean.getModule();
        // Only feeType 1 wires the pay button; with any other type the button has no listener.
        // Example: exceedData 3 and fee 15 give the title 已超过归还期限3天 and the content 支付费用15元.
        if (moduleBean.getFeeType() == 1) {
            title.setText("已超过归还期限" + moduleBean.getExceedData() + "天");
            content.setText("支付费用" + moduleBean.getFee() + "元");
            paySure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Puts this popup's order id back into the field, because mHandler reads the
                    // field when the payment result arrives and another item may have been tapped
                    // since.
                    userProductOrderId = orderId;
                    CommitOrderBean commitOrderBean = new CommitOrderBean();
                    commitOrderBean.setUserProductOrderId(orderId);
                    // The fee shown in the popup is the overdue fee passed on to payment.
                    commitOrderBean.setOverDueFee(moduleBean.getFee());
                    PayBottomFragment payBottomFragment = new PayBottomFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("CommitOrderBean", commitOrderBean);
                    payBottomFragment.setArguments(bundle);
                    // The sheet is shown as a child fragment of this one, and the popup closes
                    // once the sheet is shown.
                    payBottomFragment.show(getChildFragmentManager(), "");
                    returnPop.dismiss();
                }
            });
        }
        // 显示PopupWindow
        returnPop.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from another screen shows the current orders.
        initData();
    }

    private void initAdvanceReturnPop(final int orderId) {
        View popupView = LayoutInflater.from(activity).inflate(R.layout.main_advance_return_pop, null);
        // This popup has the same full-window setup as the overdue-fee popup.
        advanceReturnPop = new PopupWindow(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        advanceReturnPop.setContentView(popupView);
        advanceReturnPop.setBackgroundDrawable(new ColorDrawable(0));
        advanceReturnPop.setOutsideTouchable(true);
        advanceReturnPop.setClippingEnabled(true);
        RelativeLayout relativeLayoutback = popupView.findViewById(R.id.relative_background);
        RelativeLayout relativeLayout1 = popupView.findViewById(R.id.relative_01);
        //点击事件
        relativeLayoutback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                advanceReturnPop.dismiss();
            }
        });
        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ImageView cancel = popupView.findViewById(R.id.cancel);
        // Cancel, back and the background only dismiss; only sure_return continues the return.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                advanceReturnPop.dismiss();
            }
        });
        ImageView sureReturn = popupView.findViewById(R.id.sure_return);
        sureReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An advance return has no fee step. The popup closes, Return3Activity opens
                // directly for orderId, and the host activity finishes.
                advanceReturnPop.dismiss();
                Intent intent = new Intent(activity, Return3Activity.class);
                intent.putExtra("userProductOrderId", orderId);
                startActivity(intent);
                activity.finish();
            }
        });
        ImageView back = popupView.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                advanceReturnPop.dismiss();
            }
        });
        // 显示PopupWindow
        advanceReturnPop.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Receives the payment result as a String in msg.obj; an object of any other type would throw
     * ClassCastException at the cast.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String resultStatus = (String) msg.obj;
            LogUtils.d("lmq", resultStatus);
            // Status 9000 opens Return3Activity for userProductOrderId, which the pay button set,
            // then finishes the host activity and shows a success toast. 8000 and any status other
            // than 100 show a failure toast, and 100 shows nothing. A null status gets the failure
            // toast, since TextUtils.equals(null, "100") is false.
            if (TextUtils.equals(resultStatus, "9000")) {
                Intent intent = new Intent(activity, Return3Activity.class);
                intent.putExtra("userProductOrderId", userProductOrderId);
                startActivity(intent);
                activity.finish();
                ToastViewUtil.showCorrectMsg(activity, "支付成功");
            } else if (TextUtils.equals(resultStatus, "8000")) {
                ToastViewUtil.showErrorMsg(activity, "支付失败");
            } else if (!TextUtils.equals(resultStatus, "100")) {
                ToastViewUtil.showErrorMsg(activity, "支付失败");
            }

        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; onCreateView inflates and binds them again when the view is
        // recreated.
        unbinder.unbind();
    }
}
