/*
 * Server answer for a face check, holding a success flag, error text and a module with one
 * bizToken string. Reflection fills the fields, since only getters exist.
 */
package com.zalvitro.qds.ridingmaster.bean;

public class FaceVerifyBean {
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
        /**
         * Null when the answer carries none, so check it before passing it on.
         */
        private String bizToken;

        public String getBizToken() {
            return bizToken;
        }
    }
}
