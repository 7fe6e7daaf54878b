/*
 * Wallet balances inside the success-or-error envelope. The four amounts are all text, filled by
 * reflection, with no setters.
 */
package com.zalvitro.qds.ridingmaster.bean;

public class MyWalletBean {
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
         * Kept as the server's text, so a missing key gives null and arithmetic needs parsing
         * first.
         */
        private String cashAmount;
        private String depositAmount;
        /**
         * The past and in-progress deposit refunds come as separate fields, so a total refunded
         * figure must be computed by the caller.
         */
        private String returnDepositAmount;
        private String returningDepositAmount;

        public String getCashAmount() {
            return cashAmount;
        }

        public String getDepositAmount() {
            return depositAmount;
        }

        public String getReturnDepositAmount() {
            return returnDepositAmount;
        }

        public String getReturningDepositAmount() {
            return returningDepositAmount;
        }
    }
}
