package com.zalvitro.qds.ridingmaster.bean;

/**
 * Server answer whose module is a yes/no flag.
 */
public class CodeMobileBean {
    private boolean success;
    /**
     * False both when the server answers no and when module is absent.
     */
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
