/*
 * Checks that a screen bound to a broker exchange shows only the latest message on routing key
 * cabinet.runtime.1. The screen declares the exchange, so the test waits for that exchange before
 * it publishes. It then sends messages on the watched key and on another key and reads the
 * TextView. After the activity is destroyed, it checks that later publishes no longer change the
 * text.
 */
package com.zalvitro.qds.ridingmaster;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.zalvitro.qds.ridingmaster.ui.TestActivity;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Needs the RabbitMQ server on localhost (guest/guest) that CI starts. */
public class BrokerScreenTest extends AppTestBase {
    /**
     * This name must match the exchange the screen declares, since exchangeOnceDeclared only
     * checks passively for it.
     */
    private static final String EXCHANGE = "qidashi.cabinet.exchange";

    @Test
    public void showsTheLatestMessageOnItsRoutingKey() throws Exception {
        // Set before setup(), so the activity built next uses the local broker.
        useLocalBroker();
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
        TestActivity screen = controller.get();
        TextView shown = screen.findViewById(R.id.test);

        try (Connection cabinet = brokerConnection()) {
            Channel channel = exchangeOnceDeclared(cabinet);
            // The publish is inside the polled condition because the exchange can exist before the
            // screen's queue is bound, and a message with no binding is dropped; "first" is sent
            // again on each poll until the screen shows it.
            waitFor(() -> {
                publish(channel, "cabinet.runtime.1", "first");
                return shown.getText().toString().contains("first");
            });
            publish(channel, "cabinet.runtime.1", "second");
            // This is a different routing key, so it must not replace the text.
            publish(channel, "cabinet.runtime.2", "another cabinet");
            waitFor(() -> shown.getText().toString().contains("second"));
            // The sleep and idle() give the cabinet.runtime.2 message time to arrive and reach the
            // main thread, so the assertion below would catch it overwriting the text.
            Thread.sleep(300);
            idle();
            assertEquals(" [x] Received 'cabinet.runtime.1':'second'", shown.getText().toString());

            // After destroy, a publish on the watched key must leave the text at "second".
            controller.pause().stop().destroy();
            Thread.sleep(300);
            publish(channel, "cabinet.runtime.1", "after the screen closed");
            Thread.sleep(300);
            idle();
            assertEquals(" [x] Received 'cabinet.runtime.1':'second'", shown.getText().toString());
        }
    }

    /** A channel on the exchange, once the screen has declared it. */
    private static Channel exchangeOnceDeclared(Connection cabinet) throws Exception {
        // 10 s deadline. A failed passive declare throws IOException and also closes its channel,
        // so each attempt opens a new channel.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            Channel channel = cabinet.createChannel();
            try {
                channel.exchangeDeclarePassive(EXCHANGE);
                return channel;
            } catch (IOException notYet) {
                // Once past the deadline, the last failure is rethrown.
                if (System.currentTimeMillis() > end) {
                    throw notYet;
                }
                Thread.sleep(100);
            }
        }
    }

    private static void publish(Channel channel, String routingKey, String message) throws IOException {
        // The message has no properties and a UTF-8 encoded body.
        channel.basicPublish(EXCHANGE, routingKey, null, message.getBytes(StandardCharsets.UTF_8));
    }
}
