/*
 * Subscribes to a RabbitMQ topic exchange on a background thread and shows the latest received
 * message in a text view. onCreate starts the thread, which connects, binds a server-named queue
 * to one routing key and blocks waiting for deliveries. Each delivery is copied into two fields
 * and announced to mHandler, which updates the view on the main thread. onDestroy interrupts the
 * thread so the blocked wait ends and the connection closes.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.QueueingConsumer;
import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.base.BaseActivity;
import com.zalvitro.qds.ridingmaster.utils.Constant;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

public class TestActivity extends BaseActivity {
    private static String exchangeName = "qidashi.cabinet.exchange";
    private static String QUEUE_NAME = "qidashi.cabinet.queue";
    @BindView(R.id.test)
    TextView test;
    /**
     * Created when the activity is constructed on the main thread, so handleMessage runs there,
     * the only thread that may touch the view. Only what == 1 is handled, and it reads the fields
     * set just before the message was sent.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                test.setText(" [x] Received '" + routingKey + "':'" + messagestr + "'");

            }
        }
    };
    /**
     * Written by the subscriber thread before each message is sent and read by the handler.
     */
    String messagestr = "";
    String routingKey = "";
    private Thread subscribe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        ButterKnife.bind(this);
        // Network calls are kept off the main thread, because the Android platform refuses them
        // there.
        subscribe = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //创建连接工厂
                    ConnectionFactory connFac = new ConnectionFactory();
                    //rabbitMq实例所在服务器的IP
                    connFac.setHost(Constant.Host);
                    //rabbitMq端口号
                    connFac.setPort(Constant.Port);
                    //设置用户名和密码
                    connFac.setUsername(Constant.Username);
                    connFac.setPassword(Constant.Password);
                    connFac.setVirtualHost(Constant.VirtualHost);


                    //创建与RabbitMQ服务器的TCP连接
                    Connection connection = connFac.newConnection();
                    //创建一个通道
                    Channel channel = connection.createChannel();
                    //定义Exchanges的名称和类型
                    channel.exchangeDeclare(exchangeName, "topic", true);
                    //进行队列的绑定
                    String queueName = channel.queueDeclare().getQueue();
                    // queueDeclare() without arguments creates a server-named, exclusive,
                    // auto-deleted queue that lives only as long as this connection. Binding it to
                    // this one key, which has no wildcards, delivers only messages routed with
                    // exactly that key.
                    channel.queueBind(queueName, exchangeName, "cabinet.runtime.1");
                    System.out.println(" [*] Waiting for messages. To exit press CTRL+C");
                    // QueueingConsumer buffers deliveries so the loop can take them one at a time;
                    // with auto-ack true, the server counts each one as acknowledged when it is
                    // sent.
                    QueueingConsumer consumer = new QueueingConsumer(channel);
                    //定义消费者
                    channel.basicConsume(queueName, true, consumer);
                    //接受消息
                    while (true) {
                        QueueingConsumer.Delivery delivery = null;
                        try {
                            // Blocks until a delivery arrives; the interrupt from onDestroy ends
                            // this wait with InterruptedException.
                            delivery = consumer.nextDelivery();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            // Interrupted by onDestroy: closes the connection with its channel
                            // and ends the thread.
                            connection.close();
                            return;
                        }
                        // The body bytes are decoded with the platform's default charset.
                        messagestr = new String(delivery.getBody());
                        routingKey = delivery.getEnvelope().getRoutingKey();
                        // The message carries no payload; the handler reads the two shared fields
                        // instead.
                        Message message = new Message();
                        message.what = 1;
                        mHandler.sendMessage(message);
                        LogUtils.d("lmq", "RecvLogsTopic1 [x] Received '" + routingKey + "':'" + messagestr + "'");
                        System.out.println(" [x] Received '" + routingKey + "':'" + messagestr + "'");
                    }
                } catch (IOException e) {
                    // A connection or channel failure ends the thread after logging, and nothing
                    // restarts it.
                    e.printStackTrace();
                } catch (TimeoutException e) {
                    e.printStackTrace();
                }
            }
        });
        subscribe.start();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The interrupt reaches the wait in nextDelivery, whose handler closes the connection and
        // returns from the thread.
        subscribe.interrupt();
    }

}
