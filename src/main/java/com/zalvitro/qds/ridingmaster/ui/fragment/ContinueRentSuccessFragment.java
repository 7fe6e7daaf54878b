/*
 * Shows, for the order id given to the constructor, how many days remain until the order ends,
 * along with a vertical list of renewal entries. Each resume posts the id to getRenewOrderInfoV3.
 * On success the day text is set, and mList, which the adapter was built with, is refilled in
 * place before the adapter is notified. Failed responses go to IntentActivity.ErrorDeal, and
 * exceptions are only logged.
 */
package com.zalvitro.qds.ridingmaster.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.adapter.ContinueSuccessAdapter;
import com.zalvitro.qds.ridingmaster.base.BaseFragment;
import com.zalvitro.qds.ridingmaster.bean.ContinueSuccessBean;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.callback.BlankCallBack;
import com.zalvitro.qds.ridingmaster.networkApi.RequestPath;
import com.zalvitro.qds.ridingmaster.utils.IntentActivity;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;
import com.zalvitro.qds.ridingmaster.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ContinueRentSuccessFragment extends BaseFragment {


    @BindView(R.id.vertical_recyclerview)
    RecyclerView verticalRecyclerview;
    @BindView(R.id.last_days)
    TextView lastDays;
    private ContinueSuccessAdapter continueSuccessAdapter;
    private List<ContinueSuccessBean.ModuleBean.RenewOrderDtoListBean> mList = new ArrayList<>();
    /**
     * Stays 0 when the no-argument constructor is used, and the request then sends 0.
     */
    private int userProductOrderId;

    private View view;
    Unbinder unbinder;

    /**
     * The order id is passed only through this constructor, not through arguments, so a fragment
     * rebuilt by the system through the no-argument constructor does not get it back; the lint
     * warning is suppressed for this reason.
     */
    @SuppressLint("ValidFragment")
    public ContinueRentSuccessFragment(int userProductOrderId) {
        this.userProductOrderId = userProductOrderId;
    }

    /**
     * The system uses this constructor to recreate the fragment; it leaves userProductOrderId at
     * 0.
     */
    public ContinueRentSuccessFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_continue_rent_success, container, false);

        unbinder = ButterKnife.bind(this, view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        verticalRecyclerview.setLayoutManager(linearLayoutManager);
        continueSuccessAdapter = new ContinueSuccessAdapter(activity, mList);
        verticalRecyclerview.setAdapter(continueSuccessAdapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again on each resume, so the screen shows the server's current data after
        // returning to it.
        initData();
    }

    //V3版本  续租结果页
    private void initData() {
        String url = new RequestPath().getRenewOrderInfoV3;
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
                            ContinueSuccessBean continueSuccessBean = gson.fromJson(body, ContinueSuccessBean.class);
                            if (continueSuccessBean.isSuccess()) {
                                //显示订单剩余天数
                                if (StringUtils.isEmpty(continueSuccessBean.getModule().getOrderEndDate())) {
                                    lastDays.setText("距离订单结束还有0天");
                                } else {
                                    String day = continueSuccessBean.getModule().getOrderEndDate();
                                    lastDays.setText("距离订单结束还有" + day + "天");
                                }

                                // Old entries are dropped first, so a repeated load does not add
                                // duplicates.
                                mList.clear();
                                // A null renew list leaves the list empty, and the adapter is told.
                                if (continueSuccessBean.getModule().getRenewOrderDtoList() != null) {
                                    mList.addAll(continueSuccessBean.getModule().getRenewOrderDtoList());
                                }
                                continueSuccessAdapter.notifyDataSetChanged();
                            } else {
                                // On a failed response, the HTTP code and the server message are
                                // handed to IntentActivity.ErrorDeal.
                                IntentActivity.ErrorDeal(activity, code, continueSuccessBean.getErrorMessage());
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
        // Releases the two bound views when the view hierarchy is destroyed.
        unbinder.unbind();
    }
}
