/*
 * Lists the user's battery-swap records one page at a time, with fee and count totals and an
 * empty-state view, and reloads from page 1 each time the screen resumes. onCreate binds the
 * views, then initOperate builds the adapter over mList and wires the back button, date button and
 * pull gestures. initDatePicker then creates the picker. The first load comes from onResume, not
 * onCreate. page, rows and date are request state shared by every caller of initData: resume,
 * refresh and a picked date reset page to 1, and load-more increments it.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.adapter.ChangeBatteryListAdapter;
import com.zalvitro.qds.ridingmaster.base.BaseActivity;
import com.zalvitro.qds.ridingmaster.bean.MyChangeBatteryListBean;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.callback.BlankCallBack;
import com.zalvitro.qds.ridingmaster.networkApi.RequestPath;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;
import com.zalvitro.qds.ridingmaster.utils.ToastViewUtil;
import com.zalvitro.qds.ridingmaster.widget.CustomDatePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

//换电记录
public class ChangeBatteryListActivity extends BaseActivity {


    /**
     * Assigned by ButterKnife.bind in onCreate; each view field is null until then.
     */
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.time)
    ImageView time;
    @BindView(R.id.change_battery_list)
    RecyclerView changeBatteryList;
    @BindView(R.id.re_refresh)
    MaterialRefreshLayout reRefresh;
    @BindView(R.id.total_time)
    TextView totalTime;
    @BindView(R.id.total_money)
    TextView totalMoney;
    @BindView(R.id.no_data)
    RelativeLayout noData;
    /**
     * Built in initOperate; it must exist before onResume's first initData, which notifies it
     * immediately.
     */
    private ChangeBatteryListAdapter mChangeBatteryListAdapter;
    private CustomDatePicker customDatePicker;
    /**
     * The same list object is given to the adapter; initData clears it for page 1 and appends each
     * page's items, then calls notifyDataSetChanged.
     */
    private List<MyChangeBatteryListBean.ModuleBean.ListBean> mList=new ArrayList<>();
    /**
     * Page requested next, with rows = 20 per request; after a resume, two load-more gestures lead
     * to a request with page=3, rows=20.
     */
    private int page = 1;
    private int rows = 20;
    /**
     * Day filter posted with each request; it keeps its initial value until the picker sets it to
     * a yyyy-MM-dd string.
     */
    private String date = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_battery_list);
        // Binding must come first, because initOperate reads the bound views.
        ButterKnife.bind(this);
        initOperate();
        // No data is requested here; onResume, which runs after onCreate, performs the first load
        // once the adapter exists.
        initDatePicker();
    }

    /**
     * Runs every time the screen comes back, reloading from page 1 with the current date.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Since page 1 clears mList, any extra pages loaded by load-more are dropped when the
        // screen returns.
        page = 1;
        initData();
    }

    /**
     * Posts page, rows, date and the cached token to the getChangeBatteryRecordV3 path; onSuccess
     * runs later, fills mList and, on page 1, the totals.
     */
    private void initData() {
        // Clearing first means a refresh, a resume or a new date replaces the rows instead of
        // appending to old ones.
        if (page == 1) {
            mList.clear();
            mChangeBatteryListAdapter.notifyDataSetChanged();
        }
        String url = new RequestPath().getChangeBatteryRecordV3;
        OkGo.<String>post(url).tag(this)
                .params("page", page)
                .params("rows", rows)
                .params("date", date)
                .headers("token", CacheLoginUtil.getToken())
                .execute(new BlankCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                            // An unparseable or empty body throws here or at the isSuccess call,
                            // and the catch then shows the empty view.
                            MyChangeBatteryListBean myChangeBatteryListBean = gson.fromJson(body, MyChangeBatteryListBean.class);
                            if (myChangeBatteryListBean.isSuccess()) {
                                // An empty result counts as no data only on page 1; on later pages
                                // a null module hides the empty view and leaves the loaded rows as
                                // they are.
                                if (page == 1 && myChangeBatteryListBean.getModule() == null) {
                                    noData.setVisibility(View.VISIBLE);
                                } else {
                                    noData.setVisibility(View.GONE);
                                    if (myChangeBatteryListBean.getModule() != null) {
                                        mList.addAll(myChangeBatteryListBean.getModule().getList());
                                    }
                                }
                                // Totals come from the first page only, so load-more pages leave
                                // them unchanged.
                                if (page == 1 && myChangeBatteryListBean.getModule() != null) {
                                    totalMoney.setText("费用：" + myChangeBatteryListBean.getModule().getTotalMoney());
                                    totalTime.setText("次数：" + myChangeBatteryListBean.getModule().getListSize());
                                }
                                mChangeBatteryListAdapter.notifyDataSetChanged();
                            } else {
                                // On a failed page 1 the list was already cleared, so this refresh
                                // leaves only the no-data view.
                                noData.setVisibility(View.VISIBLE);
                                mChangeBatteryListAdapter.notifyDataSetChanged();
                                // Result code 40001 shows no message; any other code shows the
                                // server's error message via ToastViewUtil.showErrorMsg. A null
                                // result code throws and is handled by the catch.
                                if (!myChangeBatteryListBean.getResultCode().equals("40001")) {
                                    ToastViewUtil.showErrorMsg(context,myChangeBatteryListBean.getErrorMessage());
                                }
                            }
                        } catch (Exception e) {
                            // Any exception in parsing or reading the result ends here: the empty
                            // view is shown, and rows already in mList stay.
                            e.printStackTrace();
                            noData.setVisibility(View.VISIBLE);
                            LogUtils.e("exception", e.getMessage());
                        }
                    }
                });
    }

    private void initOperate() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        centerTitle.setText(R.string.my_change_battery);
        time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Today's date is derived with the picker's own pattern and trimmed at the space,
                // so the picker opens on the current day.
                @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                String now = sdf.format(new Date());
                customDatePicker.show(now.split(" ")[0]);
            }
        });
        changeBatteryList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mChangeBatteryListAdapter = new ChangeBatteryListAdapter(this, mList);
        changeBatteryList.setAdapter(mChangeBatteryListAdapter);
        reRefresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Runs 1000 ms later; initData only starts an asynchronous request, so
                // finishRefresh hides the indicator before the response is handled.
                reRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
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
                        // Incrementing before the request means the nth load-more after a reset
                        // requests page n+1.
                        page++;
                        initData();
                        reRefresh.finishRefreshLoadMore();

                    }
                }, 1000);
            }
        });


    }

    /**
     * Creates the picker once, bounded by the fixed start string and the minute this method runs.
     * A chosen value resets page to 1 and reloads with that day as the filter.
     */
    private void initDatePicker() {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // The picked value has the form yyyy-MM-dd HH:mm; index 0 of the split on the
                // space is the day alone.
                date = time.split(" ")[0];
                page = 1;
                initData();
            }
        }, "2010-01-01 00:00", now);
        // 不显示时和分
        customDatePicker.showSpecificTime(false);
        // 不允许循环滚动
        customDatePicker.setIsLoop(false);
    }
}
