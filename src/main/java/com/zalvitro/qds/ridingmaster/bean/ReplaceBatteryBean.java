/*
 * Server answer for a swap request: the swap fee, a top-up flag and a coupon flag, inside the
 * usual envelope, set by reflection.
 */
package com.zalvitro.qds.ridingmaster.bean;

public class ReplaceBatteryBean {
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
        /** true when the balance cannot cover the swap */
        private boolean isRecharge;
        /**
         * A double here, where most money values in these answers are text, so it can be used
         * without parsing.
         */
        private double changeFee;
        /**
         * Defaults to false when missing.
         */
        private boolean userCoupon;

        public boolean isIsRecharge() {
            return isRecharge;
        }

        public double getChangeFee() {
            return changeFee;
        }

        public boolean isUserCoupon() {
            return userCoupon;
        }
    }
}
