/*
 * Shows the user's vehicle orders in a vertical list. onCreateView inflates the layout, binds the
 * RecyclerView and attaches an OrderListAdapter over the shared mList. It then calls initData(),
 * which posts one request for orders of type VEHICLE. When the answer arrives, the same list is
 * refilled and the adapter is told to redraw; the binding is undone in onDestroyView.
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
import com.lzy.okgo.request.PostRequest;
import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.adapter.OrderListAdapter;
import com.zalvitro.qds.ridingmaster.base.BaseFragment;
import com.zalvitro.qds.ridingmaster.bean.OrderListBean;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.callback.StringDialogCallback;
import com.zalvitro.qds.ridingmaster.networkApi.RequestPath;
import com.zalvitro.qds.ridingmaster.utils.IntentActivity;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MobileOrderListFragment extends BaseFragment {
    /**
     * Created once per fragment instance, so it outlives the view; initData() refills it in place
     * for each new view.
     */
    private List<OrderListBean.ModuleBean> mList = new ArrayList<>();
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; it holds the
     * link that fills recyclerview.
     */
    Unbinder unbinder;
    private View view;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private OrderListAdapter orderListAdapter;

    public MobileOrderListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mobile_order_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        recyclerview.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // The adapter is given mList itself, so later changes to that list reach the screen once
        // notifyDataSetChanged() is called.
        orderListAdapter = new OrderListAdapter(mList, activity,2);
        recyclerview.setAdapter(orderListAdapter);
        initData();
        return view;
    }

    private void initData() {
        RequestPath requestPath = new RequestPath();
        String url = requestPath.userOrderInfo;
        // The login token goes in a header and orderType selects vehicle orders. The request is
        // tagged with this fragment, so OkGo can cancel it by that tag.
        PostRequest request = OkGo.post(url).tag(this)
                .headers("token", CacheLoginUtil.getToken())
                .params("orderType","VEHICLE");
        request.execute(new StringDialogCallback(activity) {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    int code = response.code();
                    String body = response.body();
                    LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                    // A failed parse or a null result throws before the list is touched, and the
                    // catch below only logs it, so the list keeps its old rows.
                    OrderListBean orderListBean = gson.fromJson(body, OrderListBean.class);
                    if (orderListBean.isSuccess()) {
                        // Clearing first replaces the rows rather than appending, so repeated
                        // loads do not duplicate orders.
                        mList.clear();
                        mList.addAll(orderListBean.getModule());
                        orderListAdapter.notifyDataSetChanged();
                    } else {
                        // On a server-side failure the HTTP code and the server's message go to
                        // the shared error handler, and the list is left unchanged.
                        IntentActivity.ErrorDeal(activity, code, orderListBean.getErrorMessage());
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
