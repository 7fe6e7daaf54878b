/*
 * Fetches the coupons the server allows for the product selection passed in the intent, shows them
 * in a list and returns the tapped one to the calling screen through setResult. onCreate reads the
 * extras first, because initData sends them as request parameters. initView must run before
 * initData, since the response callback refreshes the adapter that initView creates. mList is the
 * single list shared by the adapter, the fetch callback and the click handler.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.adapter.UseCouponAdapter;
import com.zalvitro.qds.ridingmaster.base.BaseActivity;
import com.zalvitro.qds.ridingmaster.bean.CanUseCouponBean;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.callback.BlankCallBack;
import com.zalvitro.qds.ridingmaster.interfaces.OnAddClickListener;
import com.zalvitro.qds.ridingmaster.networkApi.RequestPath;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;
import com.zalvitro.qds.ridingmaster.utils.ToastViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Coupon picker of the order confirmation screen. Lists the coupons usable for the extras
 * "productType", "productIds" ("3&7&9") and "productNum"; tapping a usable one returns RESULT_OK
 * with that coupon as the Serializable extra "couponCode".
 */
public class UseCouponActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private UseCouponAdapter useCouponAdapter;
    private List<CanUseCouponBean.ModuleBean> mList = new ArrayList<>();

    private int productType;
    private String productIds;
    private int productNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_coupon);
        ButterKnife.bind(this);

        // Both counts fall back to 1 when their extras are missing; productIds has no default and
        // stays null.
        productType = getIntent().getIntExtra("productType", 1);
        productIds = getIntent().getStringExtra("productIds");
        productNum = getIntent().getIntExtra("productNum", 1);

        initView();
        initData();
    }

    private void initView() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        centerTitle.setText("选择优惠券");

        recyclerview.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // The adapter holds mList itself, so refilling that list and calling notify is enough to
        // refresh the screen.
        useCouponAdapter = new UseCouponAdapter(activity, mList, true);
        recyclerview.setAdapter(useCouponAdapter);
        useCouponAdapter.setOnAddClickListener(new OnAddClickListener() {
            @Override
            public void onItemClick(int position) {
                // The click position indexes mList directly, which relies on the adapter showing
                // that same list in the same order. Whether a row can be clicked at all is left to
                // the adapter.
                Intent intent = new Intent();
                intent.putExtra("couponCode", mList.get(position));
                // RESULT_OK with the coupon lets the caller read it in onActivityResult. Leaving
                // by the back icon finishes without setting a result, so the caller gets
                // RESULT_CANCELED.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void initData() {
        String url = new RequestPath().userUseCoupon;
        OkGo.<String>post(url)//
                .tag(this)//
                .headers("token", CacheLoginUtil.getToken())//
                .params("productType", productType)//
                .params("productIds", productIds)//
                .params("num", productNum)//
                .execute(new BlankCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                            CanUseCouponBean canUseCouponBean = gson.fromJson(body, CanUseCouponBean.class);
                            if (canUseCouponBean.isSuccess()) {
                                // The list is refilled in place so the adapter, which holds it,
                                // sees the new rows.
                                mList.clear();
                                mList.addAll(canUseCouponBean.getModule());
                                useCouponAdapter.notifyDataSetChanged();
                            } else {
                                // On a refused answer only the server's message is shown, and the
                                // list stays as it was, which is empty on first load.
                                ToastViewUtil.showErrorMsg(activity, canUseCouponBean.getErrorMessage());
                            }
                        } catch (Exception e) {
                            // A body that does not parse is only logged, and the list stays
                            // unchanged.
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }
                    }
                });
    }
}
