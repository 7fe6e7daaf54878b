package com.zalvitro.qds.ridingmaster.bean;

import java.io.Serializable;

/**
 * Server answer of the deposit-return request; also handed to ReturnPledgeAskActivity as a
 * Serializable extra.
 */
public class ReturnPledgeAskBean implements Serializable {
    /**
     * Fixed at 1 so the class id stays stable across field changes; the nested ModuleBean keeps
     * its own.
     */
    private static final long serialVersionUID = 1L;

    private boolean success;
    private String errorMessage;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public static class ModuleBean implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * An int; a missing key reads as 0.
         */
        private int depositStatu;

        public int getDepositStatu() {
            return depositStatu;
        }
    }
}
