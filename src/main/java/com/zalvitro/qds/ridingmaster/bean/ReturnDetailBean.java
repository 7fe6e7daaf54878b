package com.zalvitro.qds.ridingmaster.bean;

/**
 * Server answer of the return check: whether a fee is due before the order can be returned.
 */
public class ReturnDetailBean {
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
        /** 1 overdue fee to pay, 2 early return, other: nothing due */
        private int feeType;
        /** days past the return deadline */
        private int exceedData;
        /**
         * Kept as the string sent.
         */
        private String fee;
        /** the order the fee belongs to */
        private int proOrdId;

        /**
         * The field defaults to 0, which falls under nothing due, so a missing key reads as
         * nothing due.
         */
        public int getFeeType() {
            return feeType;
        }

        public int getExceedData() {
            return exceedData;
        }

        public String getFee() {
            return fee;
        }

        /**
         * Defaults to 0 when the key is missing.
         */
        public int getProOrdId() {
            return proOrdId;
        }
    }
}
