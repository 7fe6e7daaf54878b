package com.zalvitro.qds.ridingmaster.bean;

/**
 * Plain server answer whose module is a single string (a token, an operation code or an address,
 * depending on the request).
 */
public class LoginBean {
    private boolean success;
    private String module;
    private String errorMessage;
    /**
     * A string, so compare it with equals, not ==.
     */
    private String resultCode;
    /** user id; only a login answer carries it */
    private Integer id;
    /** the account's phone number; a WeChat login answer carries it when one is bound */
    private String mobile;
    /** WeChat login answer for an account with no phone number bound yet (then no token) */
    private String openId;

    public boolean isSuccess() {
        return success;
    }

    public String getModule() {
        return module;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getResultCode() {
        return resultCode;
    }

    /**
     * Boxed Integer, so a missing id is null; unboxing it into an int throws NullPointerException.
     */
    public Integer getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOpenId() {
        return openId;
    }
}
