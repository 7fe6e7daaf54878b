package com.zalvitro.qds.ridingmaster.bean;

/**
 * Server answer of judgeBalancePay: whether the balance covers a fee.
 */
public class CanUseWalletBean {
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
        /** true when the balance is enough */
        private boolean payState;
        /**
         * The fee as text, as the server sent it. It must be parsed before any arithmetic.
         */
        private String fee;

        public boolean isPayState() {
            return payState;
        }

        public String getFee() {
            return fee;
        }
    }
}
