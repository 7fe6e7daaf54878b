package com.lzy.okgo.model;

/**
 * Stand-in for OkGo's model.Response (OkGo is not served by Maven Central): the HTTP status (-1
 * when no response arrived) and the converted body (null on error).
 */
public final class Response<T> {

    private final int code;
    private final T body;

    public Response(int code, T body) {
        this.code = code;
        this.body = body;
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }
}
