package com.zalvitro.qds.ridingmaster.callback;

/**
 * Callback contract: raw response string on success, message on error.
 */
public interface BeanCallBack<T> {
    void onSuccess(String response);
    void onError(String msg);
}
