/*
 * Shows a QR code for returning a rented item and waits for the server's verdict over RabbitMQ.
 * onCreate reads the order id, then initOrderDetail fetches the order, sets type and orderDetail
 * and chains to initData. initData fetches the user, builds routeKey from the mobile number and
 * the current time, draws a QR code carrying that key, fills one of two layouts and only then
 * calls getMessage. getMessage starts a thread that binds a queue named routeKey to the return
 * exchange and hands each delivery to mHandler through the shared messagestr field. onDestroy
 * closes the channel and connection and interrupts that thread.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.DefaultConsumer;
import com.rabbitmq.client.Envelope;
import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.adapter.ReturnBatteryListAdapter;
import com.zalvitro.qds.ridingmaster.adapter.ReturnSomeListAdapter;
import com.zalvitro.qds.ridingmaster.base.BaseActivity;
import com.zalvitro.qds.ridingmaster.bean.MessageBean;
import com.zalvitro.qds.ridingmaster.bean.QrCodeBean;
import com.zalvitro.qds.ridingmaster.bean.UserBean;
import com.zalvitro.qds.ridingmaster.bean.UserIndexBean;
import com.zalvitro.qds.ridingmaster.bean.UserOrderInfoBean;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

/**
 * 归还的扫码  -判断是否有新电池
 */

public class Return3Activity extends BaseActivity {


    /**
     * The what value the consumer posts for each delivery; the payload itself is not in the
     * Message but in messagestr.
     */
    public static final int SomeMessage = 5;
    /** what value the subscriber thread sends when it cannot connect to the broker or set up its queue. */
    public static final int ConnectFail = 6;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.linear_01)
    LinearLayout linear01;
    @BindView(R.id.text01)
    TextView text01;
    @BindView(R.id.battery_list)
    RecyclerView batteryList;
    @BindView(R.id.linear_02)
    LinearLayout linear02;
    @BindView(R.id.qrcode_imv_battery)
    ImageView qrcodeImvBattery;
    @BindView(R.id.text02)
    TextView text02;
    @BindView(R.id.return_list)
    RecyclerView returnList;
    @BindView(R.id.text03)
    TextView text03;
    @BindView(R.id.qrcode_imv_battery_02)
    ImageView qrcodeImvBattery02;
    @BindView(R.id.layout_type_02)
    LinearLayout layoutType02;
    @BindView(R.id.layout_type_01)
    LinearLayout layoutType01;
    /**
     * Set to 1 when the order lists battery numbers and to 2 when it lists none.
     */
    private int type;

    private ReturnBatteryListAdapter returnBatteryListAdapter;
    private ReturnSomeListAdapter returnSomeListAdapter;
    /**
     * User profile from initData; its mobile number goes into both routeKey and the QR payload.
     */
    private UserBean.ModuleBean moduleBean;
    /**
     * Assigned on the subscriber thread and closed on the main thread in onDestroy; stays null
     * until both HTTP requests have succeeded and the thread has connected.
     */
    private Connection connection;
    private Channel channel;
    private Thread subscribe;
    /**
     * Runs on the main thread, so UI changes and starting activities happen here and not on the
     * broker consumer thread. It reads the payload from messagestr, which the consumer writes just
     * before posting. Status "40" opens the result screen as failed and passes its content, "41"
     * opens it as succeeded, and any other status is ignored while this screen stays open. A
     * failed subscription is shown to the user, since no result can arrive then.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SomeMessage:
                    MessageBean messageBean = gson.fromJson(messagestr, MessageBean.class);
                    String statusMsg = messageBean.getMessage();
                    LogUtils.e("lmq rentMsg", statusMsg + "content:" + messageBean.getContent());
                    Intent intent;
                    switch (statusMsg) {
                        case "40":
                            intent = new Intent(activity, ReturnResultActivity.class);
                            intent.putExtra("isSuccess", false);
                            intent.putExtra("failContent", messageBean.getContent());
                            startActivity(intent);
                            finish();
                            break;
                        case "41":
                            intent = new Intent(activity, ReturnResultActivity.class);
                            intent.putExtra("isSuccess", true);
                            startActivity(intent);
                            finish();
                            break;
                    }
                    break;
                case ConnectFail:
                    ToastViewUtil.showErrorMsg(activity, "连接服务器失败，请稍后再试");
                    break;
            }
            //此处可跟新UI
        }
    };
    /**
     * Battery numbers shown by returnBatteryListAdapter; the adapter holds this same list, so
     * additions need notifyDataSetChanged.
     */
    private List<String> mList = new ArrayList<>();
    /**
     * Holds the single summary row (part kind and count) shown when the battery-picking layout is
     * hidden.
     */
    private List<UserIndexBean.ModuleBean.PartsRemarkBean> mReturnList = new ArrayList<>();
    /**
     * Queue name and binding key for the result queue; empty until initData builds it, which is
     * why getMessage runs only after that.
     */
    private String routeKey = "";
    /**
     * Only the latest delivered body is kept; it is written on the consumer thread before the
     * message is posted and read in mHandler.
     */
    private String messagestr = "";
    private UserOrderInfoBean.ModuleBean orderDetail;
    /**
     * Stays -1 when the intent lacks the extra; the value is sent as is to the order request and
     * into the QR payload.
     */
    private int userProductOrderId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return3);
        ButterKnife.bind(this);
        batteryList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        returnBatteryListAdapter = new ReturnBatteryListAdapter(activity, mList);
        batteryList.setAdapter(returnBatteryListAdapter);

        // Must be read before initOrderDetail, which sends it as the request parameter.
        userProductOrderId = getIntent().getIntExtra("userProductOrderId", -1);
        initOrderDetail();
        initHeader();
    }

    /**
     * Posts the order id with the login token; on success the order decides the layout and the
     * call chains to initData, so the user request starts only after the order arrives. A failed
     * response goes to IntentActivity.ErrorDeal with the HTTP code, and a parse error is only
     * logged, leaving the screen without a QR code.
     */
    private void initOrderDetail() {
        String url = new RequestPath().userOrderDetailInfo;
        PostRequest<String> request = OkGo.<String>post(url).tag(this);
        request.headers("token", CacheLoginUtil.getToken())
                .params("userProductOrderId", userProductOrderId)
                .execute(new StringDialogCallback(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {

                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                            UserOrderInfoBean orderInfoBean = gson.fromJson(body, UserOrderInfoBean.class);
                            if (orderInfoBean.isSuccess()) {

                                // A null battery list throws here, inside the try, and is only
                                // logged.
                                if (orderInfoBean.getModule().getBatteryNos().size() > 0) {
                                    type = 1;
                                } else {
                                    type = 2;
                                }
                                // Stored before initData runs, since initData reads batteryNos and
                                // vehicleNos from it.
                                orderDetail = orderInfoBean.getModule();
                                initData();
                            } else {//接口请求失败
                                IntentActivity.ErrorDeal(activity, code, orderInfoBean.getErrorMessage());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }
                    }

                });
    }

    /**
     * 标题栏
     */
    private void initHeader() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        centerTitle.setText("归还");
    }


    /**
     * 监听返回结果
     */
    private void getMessage() {
        // Called once, from initData, after routeKey is set; the AMQP client does blocking network
        // I/O, which Android rejects on the main thread, so the setup runs on its own thread.
        LogUtils.d("lmq  getMessage()", routeKey + "---");
        subscribe = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ConnectionFactory connFac = new ConnectionFactory();   //创建连接工厂
                    connFac.setHost(Constant.Host);
                    connFac.setPort(Constant.Port);
                    connFac.setUsername(Constant.Username);
                    connFac.setPassword(Constant.Password);
                    connFac.setVirtualHost(Constant.VirtualHost);
                    // Kept in fields rather than locals so onDestroy can close them from the main
                    // thread.
                    connection = connFac.newConnection();               //创建连接
                    channel = connection.createChannel();               //创建信道
                    // The screen closed while this was connecting, so onDestroy may not have
                    // seen the connection and channel: they are closed here.
                    if (isDestroyed()) {
                        connection.close();
                        return;
                    }

                    //声明一个队列
                    channel.queueDeclare(routeKey, true, false, true, null);
                    //声明交换机
                    channel.exchangeDeclare(Constant.returnQR_exchange_name, "topic", true);
                    // The queue, declared above as durable, non-exclusive and auto-deleted, is
                    // bound with its own name as the binding key; that key has no wildcards, so
                    // only messages published with exactly this routing key reach it.
                    String queueName = routeKey;
                    //以队列名作为路由键绑定到交换机
                    channel.queueBind(queueName, Constant.returnQR_exchange_name, queueName);
                    // At most one unacknowledged message is delivered to this consumer at a time.
                    channel.basicQos(1);                               //保证一次只分发一个

                    // Auto-ack is off, so handleDelivery acks each message itself; basicConsume
                    // returns at once, run then ends, and deliveries arrive later on the client's
                    // consumer dispatch threads.
                    channel.basicConsume(queueName, false, new DefaultConsumer(channel) {
                        @Override
                        public void handleDelivery(String consumerTag, Envelope envelope, AMQP.BasicProperties properties, byte[] body) throws IOException {
                            super.handleDelivery(consumerTag, envelope, properties, body);
                            long deliveryTag = envelope.getDeliveryTag();
                            // multiple=true acks this and any earlier unacked deliveries, which
                            // with a prefetch of 1 is just this one; the ack comes before the UI
                            // hand-off, so the broker will not redeliver it even if the screen
                            // never handles it.
                            channel.basicAck(deliveryTag, true);//手动确认消息
                            // Written to the shared field before the message is posted, so the
                            // handler finds this body when it runs.
                            messagestr = new String(body, "UTF-8");
                            Message msg = new Message();
                            msg.what = SomeMessage;
                            mHandler.sendMessage(msg);
                            LogUtils.d("lmq", "handleDelivery:'" + messagestr + "'");
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    // All three branches post ConnectFail so the user sees a toast; the thread
                    // then ends with no retry.
                    mHandler.sendEmptyMessage(ConnectFail);
                } catch (TimeoutException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(ConnectFail);
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(ConnectFail);
                }
            }
        });

        subscribe.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If the subscriber never connected, connection is null, the first log line throws, and
        // the outer catch ends the method without closing or interrupting anything.
        try {
            LogUtils.d("lmq1", connection.isOpen() + "=====" + channel.isOpen());
            try {
                LogUtils.d("lmq3", connection.isOpen() + "=====" + channel.isOpen());
                // Channel and connection are closed in separate tries, so a failure closing the
                // channel still lets the connection close; closing the connection also closes its
                // channels.
                channel.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                LogUtils.d("lmq2", connection.isOpen() + "=====" + channel.isOpen());
                connection.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtils.d("lmq4", connection.isOpen() + "=====" + channel.isOpen());
            // After basicConsume the thread has normally finished already, so this interrupt only
            // matters while it is still connecting; that case is also covered by the isDestroyed
            // check.
            subscribe.interrupt();
            subscribe = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //请求用户信息接口
    public void initData() {
        // Fetches the user profile and, on success, does all the screen setup in order: routeKey,
        // QR code, list layout, then the subscription; on failure it only shows a toast and no
        // subscription starts.
        String url = new RequestPath().userMessage;
        PostRequest<String> request = OkGo.<String>post(url).tag(this);
        request.headers("token", CacheLoginUtil.getToken())
                .execute(new BlankCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                            UserBean userBean = gson.fromJson(body, UserBean.class);
                            if (userBean.isSuccess()) {
                                moduleBean = userBean.getModule();
                                // The millisecond timestamp gives every visit a new key, e.g. a
                                // time of 1700000000000 yields "qdsr.<mobile>.1700000000000", so
                                // each visit declares a fresh queue instead of reusing an earlier
                                // one.
                                routeKey = "qdsr." + moduleBean.getMobile() + "." + System.currentTimeMillis();
                                QrCodeBean qrCodeBean = new QrCodeBean();
                                qrCodeBean.setMobile(moduleBean.getMobile());
                                qrCodeBean.setRouteKey(routeKey);
                                qrCodeBean.setUserProductOrderId(userProductOrderId);

                                // The QR payload is JSON of mobile, routeKey and order id; it
                                // carries the same key that getMessage binds the queue with.
                                setQrcodeImv(gson.toJson(qrCodeBean));
                                // Three cases: batteries including a new one show the selectable
                                // battery list; batteries with none new show one "battery" row
                                // with their count; no batteries show one "car" row with the
                                // vehicle count.
                                if (orderDetail.getBatteryNos().size() > 0) {
                                    //电池

                                    if (StringUtils.haveNewBattery(orderDetail.getBatteryNos())) {
                                        layoutType01.setVisibility(View.VISIBLE);
                                        layoutType02.setVisibility(View.GONE);
                                        //有新电池
                                        mList.addAll(orderDetail.getBatteryNos());
                                        returnBatteryListAdapter.notifyDataSetChanged();
                                        // Tapping a battery opens QRCode2Activity with scanType 4,
                                        // that battery's number and the order id, then finishes
                                        // this screen, so onDestroy closes the broker connection.
                                        returnBatteryListAdapter.setOnAddClickListener(new OnAddClickListener() {
                                            @Override
                                            public void onItemClick(int position) {
                                                Intent intent = new Intent(activity, QRCode2Activity.class);
                                                intent.putExtra("scanType",4);
                                                intent.putExtra("batteryCode", mList.get(position));
                                                intent.putExtra("userProductOrderId",userProductOrderId);
                                                startActivity(intent);
                                                finish();
                                            }
                                        });
                                    } else {
                                        layoutType01.setVisibility(View.GONE);
                                        layoutType02.setVisibility(View.VISIBLE);
                                        //没有新电池
                                        UserIndexBean.ModuleBean.PartsRemarkBean partsRemarkBean = new UserIndexBean.ModuleBean.PartsRemarkBean();
                                        // The count is sent as text, e.g. an order with two
                                        // battery numbers gives count "2" with parts "battery".
                                        partsRemarkBean.setCount(orderDetail.getBatteryNos().size() + "");
                                        partsRemarkBean.setParts("battery");
                                        mReturnList.add(partsRemarkBean);
                                        // A span count of 1 lays the rows out in a single column.
                                        returnList.setLayoutManager(new GridLayoutManager(activity, 1));
                                        returnSomeListAdapter = new ReturnSomeListAdapter(activity, mReturnList);
                                        returnList.setAdapter(returnSomeListAdapter);
                                    }

                                } else {
                                    layoutType01.setVisibility(View.GONE);
                                    layoutType02.setVisibility(View.VISIBLE);
                                    //车
                                    UserIndexBean.ModuleBean.PartsRemarkBean partsRemarkBean = new UserIndexBean.ModuleBean.PartsRemarkBean();
                                    partsRemarkBean.setCount(orderDetail.getVehicleNos().size() + "");
                                    partsRemarkBean.setParts("car");
                                    mReturnList.add(partsRemarkBean);
                                    returnList.setLayoutManager(new GridLayoutManager(activity, 1));
                                    returnSomeListAdapter = new ReturnSomeListAdapter(activity, mReturnList);
                                    returnList.setAdapter(returnSomeListAdapter);
                                }

                                // Runs only here, after routeKey is set and the QR code is drawn.
                                getMessage();
                            } else {//接口请求失败
                                ToastViewUtil.showErrorMsg(context, userBean.getErrorMessage());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }
                    }
                });
    }


    /**
     * Encodes the JSON as a 400×400 QR BitMatrix, with a UTF-8 hint so that non-ASCII text encodes
     * correctly, then turns it into black-on-white ARGB pixels; any encoding error is only
     * printed, which leaves both image views empty.
     */
    private void setQrcodeImv(String json) {
        try {
            int qrCodeWidth = 400;
            int qrCodeHeight = 400;

            QRCodeWriter writer = new QRCodeWriter();
            Map<EncodeHintType, String> hintType = new HashMap<EncodeHintType, String>();
            hintType.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            BitMatrix bitMatrix = writer.encode(json, BarcodeFormat.QR_CODE, qrCodeWidth, qrCodeHeight, hintType);

            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            // Row-major layout: pixel (x, y) sits at y*width + x, e.g. (5, 2) in a 400-wide matrix
            // is index 805, which matches the stride passed to setPixels.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    pixels[offset + x] = bitMatrix.get(x, y) ? 0xff000000 : 0xffFFFFFF;     // 0xff000000:前景色，为二维码的颜色
                }                                               // 0xffFFFFFF:背景色，为二维码之外的颜色
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            // createCenterBitmap is called once for each view, so each gets its own cropped bitmap
            // cut from the same source.
            qrcodeImvBattery.setImageBitmap(createCenterBitmap(bitMatrix, bitmap));
            qrcodeImvBattery02.setImageBitmap(createCenterBitmap(bitMatrix, bitmap));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 对二维码图片使用截取的方法，分离出二维码点阵图部分，去掉多余的白边
     */
    private static Bitmap createCenterBitmap(BitMatrix matrix, Bitmap bmp) {
        // Crops away the white margin: the box runs from the first to the last set module, and the
        // crop is square with its side equal to the larger extent. For example, start (28, 28) and
        // end (371, 371) give a side of 343 cut from (28, 28). If the top-left corner touches an
        // edge, or the box is empty, the bitmap is returned uncropped, and if createBitmap throws,
        // the original bitmap is also returned.
        try {
            int startX = matrix.getTopLeftOnBit()[0];
            int startY = matrix.getTopLeftOnBit()[1];
            int endX = matrix.getBottomRightOnBit()[0];
            int endY = matrix.getBottomRightOnBit()[1];

            if (startX > 0 && startY > 0 && startX < endX && startY < endY) {

                int cropwidth = endX - startX;
                int cropheight = endY - startY;
                int croplen = cropwidth > cropheight ? cropwidth : cropheight;

                bmp = Bitmap.createBitmap(bmp, startX, startY, croplen, croplen);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bmp;
    }
}
