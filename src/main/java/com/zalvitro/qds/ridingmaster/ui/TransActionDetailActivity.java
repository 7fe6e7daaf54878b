/*
 * Shows the account's transaction records page by page, with pull-to-refresh and load-more. mList
 * is shared with the adapter, and initData posts the current page and page size, appends the
 * returned rows and toggles an empty-state view. onResume and the refresh gesture reset page to 1,
 * which makes initData clear the list first. Load-more increments page, so the next response is
 * appended.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.adapter.TransActionDetailListAdapter;
import com.zalvitro.qds.ridingmaster.base.BaseActivity;
import com.zalvitro.qds.ridingmaster.bean.TransActionBean;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.callback.BlankCallBack;
import com.zalvitro.qds.ridingmaster.networkApi.RequestPath;
import com.zalvitro.qds.ridingmaster.utils.IntentActivity;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class TransActionDetailActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.trans_action_detail_listview)
    RecyclerView transActionDetailListview;
    @BindView(R.id.re_refresh)
    MaterialRefreshLayout reRefresh;

    TransActionDetailListAdapter transActionDetailListAdapter;
    @BindView(R.id.no_data)
    LinearLayout nodata;
    /**
     * Shared by reference with the adapter, so it is only cleared or added to and never
     * reassigned.
     */
    private List<TransActionBean.ModuleBean> mList = new ArrayList<>();
    /**
     * 1-based page number sent to the server; the value 1 also tells initData to clear the list
     * first.
     */
    private int page = 1;
    /**
     * Page size: each request asks for up to 20 rows.
     */
    private int rows = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trans_action_detail);
        ButterKnife.bind(this);
        initHeader();
        initOperate();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume and reloads from the first page, so rows already shown are
        // replaced, not appended to.
        page = 1;
        initData();
    }

    private void initHeader() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        centerTitle.setText("交易明细");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        transActionDetailListview.setLayoutManager(linearLayoutManager);
        // Built here, before onResume calls initData, which notifies this adapter.
        transActionDetailListAdapter = new TransActionDetailListAdapter(activity, mList);
        transActionDetailListview.setAdapter(transActionDetailListAdapter);
    }

    private void initData() {
        // Cleared before the request so the first page replaces earlier rows; the list is told
        // at once, since it must not show rows that are gone.
        if (page == 1) {
            mList.clear();
            transActionDetailListAdapter.notifyDataSetChanged();
        }
        RequestPath requestPath = new RequestPath();
        String url = requestPath.getAccountJournalList;
        PostRequest<String> postRequest = OkGo.<String>post(url)
                .tag(this)
                .headers("token", CacheLoginUtil.getToken())
                .params("page", page)
                .params("rows", rows);
        postRequest.execute(new BlankCallBack(activity) {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    int code = response.code();
                    String body = response.body();
                    LogUtils.e("lmq", "onSuccess:" + "code == " + code + ";" + "body == " + body);
                    TransActionBean bean = gson.fromJson(body, TransActionBean.class);
                    if (bean.isSuccess()) {
                        // An empty first page shows the no-data view. An empty later page appends
                        // nothing and keeps the rows: with 45 records, pages 1 to 3 bring 20, 20
                        // and 5 rows, and a fourth load-more adds 0.
                        if (page == 1 && bean.getModule().size() == 0) {
                            nodata.setVisibility(View.VISIBLE);
                        } else {
                            mList.addAll(bean.getModule());
                            nodata.setVisibility(View.GONE);
                        }
                        transActionDetailListAdapter.notifyDataSetChanged();
                    } else {
                        // A server-reported failure shows the no-data view even when earlier pages
                        // are already listed.
                        nodata.setVisibility(View.VISIBLE);
                        IntentActivity.ErrorDeal(activity, code, bean.getErrorMessage());
                    }
                } catch (Exception e) {
                    nodata.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                    LogUtils.e("exception", e.getMessage());
                }
            }
        });
    }

    private void initOperate() {
        reRefresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {

                // Waits one second on the layout's handler before reloading; finishRefresh then
                // ends the animation as soon as the request is sent, not when its response
                // returns.
                reRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        mList.clear();
                        initData();
                        reRefresh.finishRefresh();
                    }
                }, 1000);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                reRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The next page's rows are appended, since initData clears only for page
                        // 1; after the first load, page 2 with rows = 20 asks for records 21 to
                        // 40.
                        page++;
                        initData();
                        reRefresh.finishRefreshLoadMore();
                    }
                }, 1000);
            }
        });
    }
}
