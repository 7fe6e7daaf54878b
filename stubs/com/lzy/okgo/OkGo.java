package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

/**
 * Stand-in for OkGo 3.0.x (com.lzy.net:okgo, not served by Maven Central): a small working
 * replacement over okhttp3. Requests run for real on one shared OkHttpClient; see
 * {@link com.lzy.okgo.request.base.Request#execute} for the callback order.
 */
public class OkGo {

    private static OkGo instance;

    private final OkHttpClient okHttpClient = new OkHttpClient();

    private OkGo() {
    }

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** Cancels every queued and running request; a cancelled request gets no further callback. */
    public void cancelAll() {
        okHttpClient.dispatcher().cancelAll();
    }
}
