/*
 * A success flag, error text and a module with one statusCode. Reflection fills them, as only
 * getters exist.
 */
package com.zalvitro.qds.ridingmaster.bean;

public class RealNameResult2Bean {
    private boolean success;
    private ModuleBean module;
    private String errorMessage;

    public boolean isSuccess() {
        return success;
    }

    public ModuleBean getModule() {
        return module;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public static class ModuleBean {
        /** 0 pending, 1 passed, 2 failed */
        private int statusCode;

        public int getStatusCode() {
            return statusCode;
        }
    }
}
