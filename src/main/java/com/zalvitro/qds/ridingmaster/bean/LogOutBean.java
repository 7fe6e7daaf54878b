package com.zalvitro.qds.ridingmaster.bean;

/**
 * Server answer of the logout request.
 */
public class LogOutBean {
    /**
     * No module: success and errorMessage are the whole answer.
     */
    private boolean success;
    private String errorMessage;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
