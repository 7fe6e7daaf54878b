package com.lzy.okgo.convert;

/**
 * Stand-in for OkGo's convert.Converter (OkGo is not served by Maven Central): turns the raw
 * okhttp response into the callback's body type; called on the network thread.
 */
public interface Converter<T> {

    T convertResponse(okhttp3.Response response) throws Throwable;
}
