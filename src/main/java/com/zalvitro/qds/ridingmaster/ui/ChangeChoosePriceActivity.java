/*
 * Lets the user choose a battery price option for the cabinet box code passed in the launching
 * intent, then asks the server to start the exchange. initData asks the server for charging info,
 * shows a waiting popup, arms a delayed SendMsg timeout of the length the server returns, and
 * starts a RabbitMQ consumer on a queue named after the box code. Each delivery is handed to
 * mHandler on the main thread through the shared messagestr field; a push with message "71" fills
 * mList and cancels the timeout. If the timeout fires first, a retry popup offers another initData
 * round or initData2, which loads a price list over HTTP instead. Tapping a row calls
 * initChangeDemand, which opens the wallet screen when a recharge is needed and otherwise opens
 * the guide screen with the exchange details and finishes.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.DefaultConsumer;
import com.rabbitmq.client.Envelope;
import com.wang.avi.AVLoadingIndicatorView;
import com.zalvitro.qds.ridingmaster.MyApplication;
import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.adapter.ChangeChoosePriceAdapter;
import com.zalvitro.qds.ridingmaster.base.BaseActivity;
import com.zalvitro.qds.ridingmaster.bean.ChangeChoosePrice2Bean;
import com.zalvitro.qds.ridingmaster.bean.ChangeChoosePriceBean;
import com.zalvitro.qds.ridingmaster.bean.ChangeChoosePriceInfoBean;
import com.zalvitro.qds.ridingmaster.bean.ChangePriceBean;
import com.zalvitro.qds.ridingmaster.bean.ReturnHWBean;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.callback.BlankCallBack;
import com.zalvitro.qds.ridingmaster.callback.StringDialogCallback;
import com.zalvitro.qds.ridingmaster.interfaces.OnAddClickListener;
import com.zalvitro.qds.ridingmaster.networkApi.RequestPath;
import com.zalvitro.qds.ridingmaster.utils.Constant;
import com.zalvitro.qds.ridingmaster.utils.IntentActivity;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;
import com.zalvitro.qds.ridingmaster.utils.StringUtils;
import com.zalvitro.qds.ridingmaster.utils.ToastViewUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

public class ChangeChoosePriceActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.center_title)
    TextView centerTitle;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Built in initView around the mList instance itself, so every refresh clears and refills that
     * same list in place before notifyDataSetChanged; assigning a new list to mList would leave
     * the adapter showing the old one.
     */
    private ChangeChoosePriceAdapter changeChoosePriceAdapter;
    private List<ChangePriceBean> mList = new ArrayList<>();

    /**
     * Cabinet box code from the intent; it is sent as cabinetBoxNo in every request and also
     * becomes routeKey, the queue name and binding key of the push consumer.
     */
    private String resultString;
    /**
     * Sent as batteryNo in the exchange request and forwarded unchanged to the guide screen.
     */
    private String batteryCode;
    public PopupWindow loadPopWindow;
    public PopupWindow repeatPopWindow;
    private Channel channel;
    private String routeKey;
    private Connection connection;
    /**
     * Written on the consumer thread and read later in handleMessage on the main thread; a newer
     * delivery overwrites it, so the handler parses whatever body is stored when it runs.
     */
    private String messagestr;
    /**
     * Non-null once a consumer thread has been started; initData starts a new one only while this
     * is null, so retries reuse a running consumer.
     */
    private Thread subscribe;
    /**
     * Message.what codes for mHandler: SomeMessage carries a push, SendMsg is the delayed timeout.
     */
    public static final int SomeMessage = 5;
    public static final int SendMsg = 6;
    /**
     * Timeout delay in milliseconds; the default is 10 * 1000 = 10000 ms, but initData overwrites
     * it with the server's chargingInfoTime before calling setSendMsg.
     */
    public int time = 10 * 1000;
    public int index = 1;
    private int tyrCnt = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_choose_price);
        ButterKnife.bind(this);
        // getStringExtra returns null when the launcher did not put this extra.
        resultString = getIntent().getStringExtra("resultString");
        batteryCode = getIntent().getStringExtra("batteryCode");
        routeKey = resultString;
        // initView must run before initData, because the network callbacks and mHandler use
        // changeChoosePriceAdapter, which initView creates.
        initView();
        initData();
    }

    /**
     * Runs the blocking RabbitMQ connect and consume on a background thread; it is started while
     * subscribe is still null, and a failed setup sets it back to null so a retry starts it again.
     */
    private void getMessage() {
        // newConnection and basicConsume block on network I/O, which Android forbids on the main
        // thread, so the setup runs on its own thread.
        subscribe = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ConnectionFactory connFac = new ConnectionFactory();
                    connFac.setHost(Constant.Host);
                    connFac.setPort(Constant.Port);
                    connFac.setUsername(Constant.Username);
                    connFac.setPassword(Constant.Password);
                    connFac.setVirtualHost(Constant.VirtualHost);
                    connection = connFac.newConnection();
                    channel = connection.createChannel();
                    // Arguments are durable true, exclusive false, autoDelete true: the queue
                    // named after the box code survives broker restarts but is removed once its
                    // last consumer goes away.
                    channel.queueDeclare(routeKey, true, false, true, null);
                    channel.exchangeDeclare(Constant.EXCHANGE_NAME, "topic", true);
                    String queueName = routeKey;
                    // On the topic exchange the binding key equals the queue name, so only
                    // messages routed with this box code reach this queue.
                    channel.queueBind(queueName, Constant.EXCHANGE_NAME, queueName);
                    // The broker hands this consumer at most one unacknowledged delivery at a
                    // time; the next one comes after the basicAck in handleDelivery.
                    channel.basicQos(1);
                    DefaultConsumer defaultConsumer = new DefaultConsumer(channel) {
                        @Override
                        public void handleDelivery(String consumerTag, Envelope envelope, AMQP.BasicProperties properties, byte[] body) throws IOException {
                            super.handleDelivery(consumerTag, envelope, properties, body);
                            long deliveryTag = envelope.getDeliveryTag();
                            // With multiple set to true this acknowledges this delivery and every
                            // earlier unacknowledged one on the channel.
                            channel.basicAck(deliveryTag, true);
                            messagestr = new String(body, "UTF-8");
                            // handleDelivery runs on a client library thread, so the push is
                            // posted to mHandler, whose callbacks touch views and the adapter on
                            // the main thread.
                            Message message = new Message();
                            message.what = SomeMessage;
                            mHandler.sendMessage(message);
                            LogUtils.d("lmq", "handleDelivery:'" + messagestr + "'");
                        }
                    };
                    // autoAck is false, which is why handleDelivery acknowledges each delivery
                    // itself.
                    channel.basicConsume(queueName, false, defaultConsumer);
                    // onDestroy may have run before the connection was set; it is closed here then.
                    if (isDestroyed()) {
                        connection.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    subscribe = null;
                } catch (TimeoutException e) {
                    e.printStackTrace();
                    subscribe = null;
                } catch (Exception e) {
                    e.printStackTrace();
                    subscribe = null;
                }
            }
        });
        subscribe.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending SendMsg timeout and any queued push, so handleMessage will not open
        // popups or touch the adapter after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        try {
            // channel and connection stay null if the subscriber has not connected yet; the
            // resulting exception is caught and printed, and the subscriber closes what it opens
            // later.
            channel.close();
        } catch (Exception tx) {
            tx.printStackTrace();
        }
        try {
            connection.close();
        } catch (Exception tx) {
            tx.printStackTrace();
        }
        // interrupt only sets the thread's interrupt flag; the setup code checks isDestroyed to
        // close a connection it opens after this point.
        if (subscribe != null) {
            subscribe.interrupt();
        }
        subscribe = null;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread building the activity, the main
     * thread, so handleMessage runs there.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SomeMessage) {
                // Parses the body stored when handleMessage runs, not necessarily the one from the
                // delivery that posted this message.
                ChangeChoosePriceBean messageBean = gson.fromJson(messagestr, ChangeChoosePriceBean.class);
                // Only a push whose message is "71" fills the list and cancels the pending
                // timeout, so the retry popup will not appear; other pushes are ignored.
                if (messageBean.getMessage().equals("71")) {
                    mHandler.removeMessages(SendMsg);
                    if (loadPopWindow != null && loadPopWindow.isShowing()) {
                        loadPopWindow.dismiss();
                    }
                    mList.clear();
                    // Rows from the push replace whatever list was shown before, including one
                    // loaded by initData2.
                    mList.addAll(messageBean.getContent());
                    changeChoosePriceAdapter.setHavePrice(true);
                    changeChoosePriceAdapter.notifyDataSetChanged();
                    // The listener is set again on each matching push; a row whose getNoExchanged
                    // is false shows an error toast instead of starting an exchange.
                    changeChoosePriceAdapter.setOnAddClickListener(new OnAddClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            if (mList.get(position).getNoExchanged()) {
                                initChange(resultString, mList.get(position).getSiteChargingPriceId(), mList.get(position).getModelId());
                            } else {
                                ToastViewUtil.showErrorMsgLong(activity, "该型号电池电量不足，请选择其他型号~");
                            }
                        }
                    });
                }
            } else if (msg.what == SendMsg) {
                // Timeout path: no matching push arrived within time milliseconds, so the loading
                // popup is swapped for the retry popup.
                if (loadPopWindow != null && loadPopWindow.isShowing()) {
                    loadPopWindow.dismiss();
                }
                initRepeatPop("");
                //推送超时时，需要发送请求获取推送
                index++;
            }
        }
    };

    /**
     * 类似dialog提示的弹框
     */
    private void initRepeatPop(String tip2) {
        // Full-screen popup offering a retry of the push flow, the initData2 list, or closing; the
        // tip2 argument is not shown in it.
        View popupView = LayoutInflater.from(activity).inflate(R.layout.change_way_pop, null);
        repeatPopWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        repeatPopWindow.setContentView(popupView);
        repeatPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        repeatPopWindow.setOutsideTouchable(true);
        // 如果希望点击区域之外的区域也响应OutsideTouch事件，需要将此属性设置为true
        repeatPopWindow.setClippingEnabled(true);
        RelativeLayout relativeLayoutback = popupView.findViewById(R.id.relative_background);
        RelativeLayout relativeLayout1 = popupView.findViewById(R.id.relative_01);
        // An empty listener makes the view clickable, so taps on the background and the inner
        // panel are taken without any action.
        relativeLayoutback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        TextView tryAgain = popupView.findViewById(R.id.tryAgain);
        TextView randomOne = popupView.findViewById(R.id.randomOne);
        tryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a new round: a new loading popup and timeout are created, while the
                // existing consumer keeps running because subscribe is non-null.
                initData();
                repeatPopWindow.dismiss();
            }
        });
        randomOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches to the list from the second endpoint, whose rows are not checked with
                // getNoExchanged.
                initData2();
                repeatPopWindow.dismiss();
            }
        });
        ImageView pop_back = popupView.findViewById(R.id.pop_back);
        pop_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                repeatPopWindow.dismiss();
            }
        });

        // With MATCH_PARENT width and height, anchoring at BOTTOM of the decor view makes the
        // popup cover the whole window.
        repeatPopWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 正在请求列表dialog提示的弹框
     */
    private void initLoadPop(String tip) {
        // Full-screen loading popup with a spinner and the given tip; it stays up until a matching
        // push, the timeout, or a successful initData2 dismisses it.
        View popupView = LayoutInflater.from(activity).inflate(R.layout.wait_tip_pop, null);
        loadPopWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadPopWindow.setContentView(popupView);
        loadPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadPopWindow.setOutsideTouchable(true);
        // 如果希望点击区域之外的区域也响应OutsideTouch事件，需要将此属性设置为true
        loadPopWindow.setClippingEnabled(true);
        RelativeLayout relativeLayoutback = popupView.findViewById(R.id.relative_background);
        RelativeLayout relativeLayout1 = popupView.findViewById(R.id.relative_01);
        relativeLayoutback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        TextView textView = popupView.findViewById(R.id.text_tip);
        textView.setText(tip);
        AVLoadingIndicatorView load = popupView.findViewById(R.id.load);
        load.setVisibility(View.VISIBLE);
        load.setIndicator("BallSpinFadeLoaderIndicator");

        loadPopWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Each call queues one more SendMsg; for example with time 15000 the retry popup appears 15
     * seconds later unless a "71" push removes it first. Because removeMessages clears every
     * pending SendMsg, repeated calls are all cancelled together.
     */
    private void setSendMsg() {
        Message message = new Message();
        message.what = SendMsg;
        mHandler.sendMessageDelayed(message, time);
    }

    private void initData2() {
        // Fallback list request: it posts only the box code and does not use the push queue or the
        // timeout.
        String url = new RequestPath().querySiteCharingPrice;
        OkGo.<String>post(url).tag(this)
                .headers("token", CacheLoginUtil.getToken())
                .params("cabinetBoxNo", resultString)
                .execute(new BlankCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                            ChangeChoosePrice2Bean chooseBean = gson.fromJson(body, ChangeChoosePrice2Bean.class);
                            if (chooseBean.isSuccess()) {
                                if (loadPopWindow != null && loadPopWindow.isShowing()) {
                                    loadPopWindow.dismiss();
                                }
                                mList.clear();
                                mList.addAll(chooseBean.getModule());
                                // The list from this endpoint is marked with setHavePrice(false),
                                // while push results use true.
                                changeChoosePriceAdapter.setHavePrice(false);
                                changeChoosePriceAdapter.notifyDataSetChanged();
                                changeChoosePriceAdapter.setOnAddClickListener(new OnAddClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        // Rows here go straight to the exchange request for any
                                        // position.
                                        initChange(resultString, mList.get(position).getSiteChargingPriceId(), mList.get(position).getModelId());
                                    }
                                });
                            } else {
                                // A server-side failure only shows its error message; the list and
                                // any loading popup are left as they are.
                                ToastViewUtil.showErrorMsg(context, chooseBean.getErrorMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }
                    }
                });
    }

    private void initData() {
        // Charging-info request that starts the push flow; its response carries the retry count
        // and the timeout length, not the list.
        String url = new RequestPath().querySiteChargingInfo;
        OkGo.<String>post(url).tag(this)
                .headers("token", CacheLoginUtil.getToken())
                .params("cabinetBoxNo", resultString)
                .execute(new BlankCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                            ChangeChoosePriceInfoBean chooseBean = gson.fromJson(body, ChangeChoosePriceInfoBean.class);
                            if (chooseBean.isSuccess()) {
                                // Creates the loading popup only when none is showing, so a retry
                                // does not stack a second popup over the first.
                                if (loadPopWindow == null || !loadPopWindow.isShowing()) {
                                    initLoadPop("正在获取机柜可换电池...");
                                }
                                tyrCnt = chooseBean.getModule().getTyrCnt();
                                time = chooseBean.getModule().getChargingInfoTime();
                                // The timeout is armed before the consumer starts, so a push that
                                // never arrives still ends in the retry popup.
                                setSendMsg();
                                if (subscribe == null) {
                                    getMessage();
                                }
                            } else {
                                ToastViewUtil.showErrorMsg(context, chooseBean.getErrorMessage());
                            }
                        } catch (Exception e) {
                            // A failed parse or a null field is only logged, so the user sees no
                            // popup and no timeout for this round.
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }
                    }
                });
    }


    private void initView() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        centerTitle.setText("选择电池类型");
        // Vertical list, not reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, OrientationHelper.VERTICAL, false);
        recyclerview.setLayoutManager(linearLayoutManager);
        changeChoosePriceAdapter = new ChangeChoosePriceAdapter(mList, activity);
        recyclerview.setAdapter(changeChoosePriceAdapter);
    }


    private void initChange(String resultString, int siteChargingPriceId, int modelId) {
        initChangeDemand(resultString, siteChargingPriceId, modelId);
    }

    /**
     * 换电接口
     */
    private void initChangeDemand(final String cabinetNo, int siteChargingPriceId, final int modelId) {
        // Exchange request for the chosen price option; it also sends the phone model and the app
        // version.
        String url = new RequestPath().exchangeDemandV3;
        OkGo.<String>post(url)
                .headers("token", CacheLoginUtil.getToken())
                .params("cabinetBoxNo", cabinetNo)
                .params("batteryNo", batteryCode)
                .params("siteChargingPriceId", siteChargingPriceId)
                .params("phoneModel", "android")
                .params("mobileVersion", MyApplication.getAppVersionName())
                .execute(new StringDialogCallback(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                            ReturnHWBean exchangeBean = gson.fromJson(body, ReturnHWBean.class);
                            if (exchangeBean.isSuccess()) {
                                // A recharge flag sends the user to the wallet and keeps this
                                // screen open, so they can return and pick again.
                                if (exchangeBean.getModule().isIsRecharge()) {
                                    ToastViewUtil.showMsgBottom(activity, "换电余额不足，需要充值~");
                                    Intent intent = new Intent(activity, PayWalletActivity.class);
                                    startActivity(intent);
                                } else {
                                    ToastViewUtil.showCorrectMsgLong(activity, "换电请求成功");
                                    String mac = exchangeBean.getModule().getCabinetMac();
                                    // The MAC is upper-cased before StringUtils.toBlueMac converts
                                    // it, and the result is passed to the guide screen as boxMac.
                                    mac = StringUtils.toBlueMac(mac.toUpperCase());
                                    LogUtils.d("lmq mac", mac);
                                    Intent intent = new Intent(activity, ChangeHWGuideActivity.class);
                                    intent.putExtra("boxMac", mac);
                                    intent.putExtra("cabinetNo", cabinetNo);
                                    // This routeKey comes from the exchange response and is
                                    // separate from this screen's queue name.
                                    intent.putExtra("routeKey", exchangeBean.getModule().getRouteKey());
                                    intent.putExtra("batteryNo", exchangeBean.getModule().getBatteryHexNo());
                                    intent.putExtra("batteryCode", batteryCode);
                                    intent.putExtra("btStartTime", exchangeBean.getModule().getBtStartTime());
                                    intent.putExtra("stopTime", exchangeBean.getModule().getExchange_timeout());
                                    intent.putExtra("modelId", modelId);
                                    LogUtils.d("lmq4", "batteryNo:" + exchangeBean.getModule().getBatteryHexNo());
                                    startActivity(intent);
                                    // Finishing removes this screen, so going back from the guide
                                    // screen does not return to the price list.
                                    finish();
                                }
                            } else {
                                // Server failures are passed with the HTTP code and error message
                                // to the shared error handler.
                                IntentActivity.ErrorDeal(activity, code, exchangeBean.getErrorMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }
                    }
                });
    }

}
