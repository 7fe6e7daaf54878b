/*
 * Shows the user's coupons of one kind in a vertical list. The kind comes from the fragment's
 * "type" argument, and the list is filled by one POST request sent when the view is created. The
 * adapter and the request callback share mList, so the callback's addAll followed by
 * notifyDataSetChanged is what makes fetched coupons appear.
 */
package com.zalvitro.qds.ridingmaster.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.adapter.UseCouponAdapter;
import com.zalvitro.qds.ridingmaster.base.BaseFragment;
import com.zalvitro.qds.ridingmaster.bean.CanUseCouponBean;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.callback.BlankCallBack;
import com.zalvitro.qds.ridingmaster.networkApi.RequestPath;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;
import com.zalvitro.qds.ridingmaster.utils.ToastViewUtil;

import java.util.ArrayList;
import java.util.List;

public class CouponFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private View view;
    private UseCouponAdapter useCouponAdapter;
    /**
     * The adapter receives this list, so it is changed in place and never replaced.
     */
    private List<CanUseCouponBean.ModuleBean> mList = new ArrayList<>();
    /**
     * onCreateView replaces this from the arguments before initData reads it, so the initial 1 is
     * never sent.
     */
    private int type = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_coupon, container, false);
        unbinder = ButterKnife.bind(this, view);

        // 获取优惠券列表的类型参数
        type = getArguments().getInt("type");

        useCouponAdapter = new UseCouponAdapter(activity, mList, false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(useCouponAdapter);

        // The request starts only after the adapter is attached, so the notify call in the
        // callback reaches a RecyclerView that is showing this list.
        initData();
        return view;
    }

    private void initData() {
        // Clearing first means the list holds only the coupons from the latest response.
        mList.clear();
        String url = new RequestPath().userCouponList;
        // tag(this) files the request under this fragment, so it can be cancelled by tag with the
        // rest of the fragment's requests.
        OkGo.<String>post(url)
                .tag(this)
                .headers("token", CacheLoginUtil.getToken())
                .params("type", type)
                .execute(new BlankCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);

                            // A null body or a parse failure throws inside the try. It is only
                            // logged, and the list stays empty.
                            CanUseCouponBean canUseCouponBean = gson.fromJson(body, CanUseCouponBean.class);
                            if (canUseCouponBean.isSuccess()) {
                                mList.addAll(canUseCouponBean.getModule());
                                useCouponAdapter.notifyDataSetChanged();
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
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound recyclerview. A later onCreateView binds again to the new view.
        unbinder.unbind();
    }
}
