/*
 * The paid order's id, product count and length, inside the success-or-error envelope. The fields
 * are set by reflection and read through getters.
 */
package com.zalvitro.qds.ridingmaster.bean;

/**
 * Server answer with the order just paid.
 */
public class PaySuccessOrderInfoBean {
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
         * Defaults to 0 when missing.
         */
        private int userProductOrderId;
        /**
         * A separate count from orderNum, so the two must not be swapped when shown.
         */
        private int productNum;
        /** months */
        private int orderNum;

        public int getUserProductOrderId() {
            return userProductOrderId;
        }

        public int getProductNum() {
            return productNum;
        }

        public int getOrderNum() {
            return orderNum;
        }
    }
}
