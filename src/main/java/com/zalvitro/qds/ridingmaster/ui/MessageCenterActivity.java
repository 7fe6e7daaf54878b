/*
 * Shows the user's notifications in a pull-to-refresh RecyclerView and reports read notifications
 * to the server. initData posts the current page and row count with the cached token. It appends
 * the parsed entries to mList, which the adapter shares, and puts the unread count in the title. A
 * page of 1 first clears the list, so resume and pull-to-refresh start again from the top, while
 * load-more appends. Tapping an item stores its id in notificationId, posts it through initRead
 * and opens the activity class named by the item. The mark-read button sends the same request with
 * id 0.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.adapter.MessageCenterListAdapter;
import com.zalvitro.qds.ridingmaster.base.BaseActivity;
import com.zalvitro.qds.ridingmaster.bean.CodeMobileBean;
import com.zalvitro.qds.ridingmaster.bean.MessageCenterBean;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.callback.StringDialogCallback;
import com.zalvitro.qds.ridingmaster.interfaces.OnAddClickListener;
import com.zalvitro.qds.ridingmaster.networkApi.RequestPath;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;
import com.zalvitro.qds.ridingmaster.utils.ToastViewUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.trans_action_detail_listview)
    RecyclerView recyclerView;
    @BindView(R.id.re_refresh)
    MaterialRefreshLayout reRefresh;
    @BindView(R.id.left_text)
    TextView leftText;
    private MessageCenterListAdapter messageCenterListAdapter;
    /**
     * page starts at 1. Resume and refresh reset it to 1, and load-more increments it. rows is the
     * page size sent with every list request.
     */
    private int page = 1, rows = 20;

    /**
     * Shared by the click handlers and initRead. It must be set before initRead is called, because
     * initRead reads it while building the request.
     */
    private int notificationId;

    /**
     * The adapter holds this same list, so it is changed in place with clear and addAll and then
     * notifyDataSetChanged, never replaced.
     */
    private List<MessageCenterBean.ModuleBean.UserNotificationDtosBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        ButterKnife.bind(this);
        initOperate();
    }

    private void initOperate() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        centerTitle.setText("消息");

        leftText.setText("标注已读");
        leftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends 0 as the id, unlike item clicks, which send the tapped notification's id.
                notificationId = 0;
                initRead();
            }
        });

        reRefresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout refreshLayout) {
                // After a one-second delay the request is issued and the indicator is closed
                // straight away, without waiting for the response.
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
                        // Example: with rows 20, the first page fills items 0–19. Load-more then
                        // sets page to 2, and that response is appended after those 20 items.
                        page++;
                        initData();
                        reRefresh.finishRefreshLoadMore();
                    }
                }, 1000);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // The adapter must exist before initData runs, since initData calls notifyDataSetChanged
        // on it. onResume always follows onCreate, so this holds.
        messageCenterListAdapter = new MessageCenterListAdapter(activity, mList);
        recyclerView.setAdapter(messageCenterListAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from the first page, so coming back from an opened notification
        // shows a fresh list and unread count.
        page = 1;
        initData();
    }

    private void initData() {

        // The list is cleared before the request, so it stays empty if the request fails or
        // returns an error.
        if (page == 1) {
            mList.clear();
            messageCenterListAdapter.notifyDataSetChanged();
        }
        String url = new RequestPath().userNotificationList;
        OkGo.<String>post(url)
                .tag(activity)
                .headers("token", CacheLoginUtil.getToken())
                .params("page", page)
                .params("rows", rows)
                .execute(new StringDialogCallback(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                            MessageCenterBean messageCenterBean = gson.fromJson(body, MessageCenterBean.class);
                            if (messageCenterBean.isSuccess()) {
                                // The title shows the unread count from each response, e.g. 消息(3).
                                // A count of 0 or less hides the mark-read button.
                                centerTitle.setText("消息(" + messageCenterBean.getModule().getUnreadNum() + ")");
                                if (messageCenterBean.getModule().getUnreadNum() <= 0) {
                                    leftText.setVisibility(View.GONE);
                                } else {
                                    leftText.setVisibility(View.VISIBLE);
                                }
                                mList.addAll(messageCenterBean.getModule().getUserNotificationDtos());
                                messageCenterListAdapter.notifyDataSetChanged();

                                // The listener is set again after each successful page. It indexes
                                // mList, whose order matches the adapter's rows.
                                messageCenterListAdapter.setOnAddClickListener(new OnAddClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        //读取消息
                                        notificationId = mList.get(position).getNotificationId();
                                        initRead();
                                        // Runs right after initRead issues its request, without
                                        // waiting for the read result.
                                        getIntentClass(activity, mList.get(position).getAndroidNotificationUrl());
                                    }
                                });
                            } else {

                                ToastViewUtil.showErrorMsg(activity, messageCenterBean.getErrorMessage());
                            }
                        } catch (Exception e) {
                            // Parse errors and a null module end up here and are only logged. The
                            // list keeps whatever it already held.
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }
                    }
                });
    }


    /**
     * Treats intentUrl as a fully qualified class name and starts it only if it is an Activity
     * subclass. A null name, an unknown class or a non-Activity type returns without doing
     * anything.
     */
    private void getIntentClass(Context context, String intentUrl) {
        Class targetClass = null;
        //获取核心的Class对象，并通过包名+类名的方式获取Class类
        try {
            targetClass = Class.forName(intentUrl);
        } catch (ClassNotFoundException | NullPointerException e) {
            e.printStackTrace();
        }
        if (targetClass == null || !Activity.class.isAssignableFrom(targetClass)) {
            return;
        }
        Intent intent = new Intent(context, targetClass);
        context.startActivity(intent);

    }

    /**
     * Posts notificationId with the cached token. Only a failed result reaches the user, as a
     * toast, and the list is not reloaded here.
     */
    private void initRead() {

        String url = new RequestPath().notificationIsRead;
        OkGo.<String>post(url)
                .tag(activity)
                .headers("token", CacheLoginUtil.getToken())
                .params("notificationId", notificationId)
                .execute(new StringDialogCallback(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                            CodeMobileBean readBean = gson.fromJson(body, CodeMobileBean.class);
                            if (!readBean.isSuccess()) {

                                ToastViewUtil.showErrorMsg(activity, readBean.getErrorMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }
                    }
                });
    }
}
