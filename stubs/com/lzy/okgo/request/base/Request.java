package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Stand-in for OkGo's request.base.Request (OkGo is not served by Maven Central): the common part
 * of a request (url, tag, headers, params) and its asynchronous execution over okhttp3. The
 * self-typed R lets chained calls keep the concrete request type.
 */
@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected Object tag;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected final Map<String, List<String>> params = new LinkedHashMap<>();

    public Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** A null key or value is ignored, as in OkGo. */
    public R headers(String key, String value) {
        if (key != null && value != null) {
            headers.put(key, value);
        }
        return (R) this;
    }

    /**
     * Adds a parameter; a null key or value is ignored, as in OkGo. isReplace (default true)
     * replaces earlier values of the key; false adds another value.
     */
    public R params(String key, String value, boolean... isReplace) {
        if (key != null && value != null) {
            List<String> values = params.get(key);
            if (values == null || isReplace.length == 0 || isReplace[0]) {
                values = new ArrayList<>();
                params.put(key, values);
            }
            values.add(value);
        }
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, double value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    /** Builds the okhttp request from this one's url, headers, params (and body). */
    protected abstract okhttp3.Request generateRequest();

    protected okhttp3.Request.Builder requestBuilder(String requestUrl) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(requestUrl).tag(tag);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder;
    }

    /**
     * Runs the request. On the main thread: onStart before the network, then onSuccess (any HTTP
     * status but 404 and 5xx, with the body converted by the callback on the network thread) or
     * onError (404, 5xx, a failed conversion, or no response: code -1), then onFinish. A request
     * cut by OkGo.cancelAll() gets no callback after onStart.
     */
    public void execute(final Callback<T> callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
                final Call call;
                try {
                    call = OkGo.getInstance().getOkHttpClient().newCall(generateRequest());
                } catch (RuntimeException e) {
                    callback.onError(new Response<T>(-1, null));
                    callback.onFinish();
                    return;
                }
                call.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call c, IOException e) {
                        deliver(call, false, new Response<T>(-1, null));
                    }

                    @Override
                    public void onResponse(Call c, okhttp3.Response rawResponse) {
                        int code = rawResponse.code();
                        if (code == 404 || code >= 500) {
                            rawResponse.close();
                            deliver(call, false, new Response<T>(code, null));
                            return;
                        }
                        try {
                            T body = callback.convertResponse(rawResponse);
                            deliver(call, true, new Response<T>(code, body));
                        } catch (Throwable e) {
                            deliver(call, false, new Response<T>(code, null));
                        } finally {
                            rawResponse.close();
                        }
                    }
                });
            }

            private void deliver(final Call call, final boolean success, final Response<T> response) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (call.isCanceled()) {
                            return;
                        }
                        if (success) {
                            callback.onSuccess(response);
                        } else {
                            callback.onError(response);
                        }
                        callback.onFinish();
                    }
                });
            }
        });
    }
}
