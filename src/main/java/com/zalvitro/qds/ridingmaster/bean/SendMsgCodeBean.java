package com.zalvitro.qds.ridingmaster.bean;

/**
 * Server answer of an SMS code request.
 */
public class SendMsgCodeBean {
    /**
     * Only success and errorMessage; there is no module to read.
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
