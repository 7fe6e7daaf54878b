/*
 * Result with a boolean module in place of an object. isModule therefore gives false both for a
 * real false and for a missing key.
 */
package com.zalvitro.qds.ridingmaster.bean;

public class ReturnSomeResultBean {
    private boolean success;
    private boolean module;
    private String errorMessage;

    public boolean isSuccess() {
        return success;
    }

    public boolean isModule() {
        return module;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
