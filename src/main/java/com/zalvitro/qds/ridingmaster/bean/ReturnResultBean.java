/*
 * Result of a return, carrying only a success flag and error text, both set by reflection.
 */
package com.zalvitro.qds.ridingmaster.bean;

public class ReturnResultBean {
    private boolean success;
    private String errorMessage;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
