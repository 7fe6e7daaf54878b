package com.zalvitro.qds.ridingmaster.utils;

/**
 * Settings of the message broker (RabbitMQ) through which cabinets push their results, and shared
 * texts. The broker fields are plain public statics so a run or a test can point them at another
 * broker before a screen connects.
 */
public class Constant {

    /**
     * Broker address, port, login and virtual host.
     */
    public static String Host = "203.0.113.10";
    /**
     * 5672 is the standard AMQP port without TLS.
     */
    public static int Port = 5672;
    public static String Username = "admin";
    public static String Password = "YOUR_RABBITMQ_PASSWORD";
    /**
     * "/" is the broker's default virtual host.
     */
    public static String VirtualHost = "/";

    /**
     * Topic exchange of the cabinet pushes for a swap; the queue and routing key are the cabinet
     * code.
     */
    public static String EXCHANGE_NAME = "qidashi.cabinet.exchange";

    /**
     * Topic exchange of the answers to a return QR code; the queue and routing key are
     * "qdsr.&lt;mobile&gt;.&lt;millis&gt;".
     */
    public static String returnQR_exchange_name = "qidashi.returnQR.exchange";

    /**
     * Failure text shown when a cabinet or battery does not answer in time; the failure page
     * offers a rescan for it.
     */
    public static String outTime = "操作超时，请重新扫码";
}
