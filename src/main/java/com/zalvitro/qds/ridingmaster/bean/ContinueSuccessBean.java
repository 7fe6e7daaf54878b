/*
 * Server answer for a renewal: a success flag, an error text, and a module holding the end-date
 * value and the list of renewal orders. There are no setters, so the fields are filled only by
 * reflection when the answer is parsed, and any key the answer lacks stays null, false or 0.
 */
package com.zalvitro.qds.ridingmaster.bean;

import java.util.List;

/**
 * Server answer of getRenewOrderInfoV3: the days left and the renewal orders.
 */
public class ContinueSuccessBean {
    private boolean success;
    /**
     * Null when the answer carries no module, so check isSuccess and null before reading it.
     */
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
        /** days left until the order ends */
        private String orderEndDate;
        /**
         * Null rather than empty if the answer has no list.
         */
        private List<RenewOrderDtoListBean> renewOrderDtoList;

        public String getOrderEndDate() {
            return orderEndDate;
        }

        public List<RenewOrderDtoListBean> getRenewOrderDtoList() {
            return renewOrderDtoList;
        }

        public static class RenewOrderDtoListBean {
            /** months renewed */
            private int productNum;
            /**
             * Money stays as the server's text and must be parsed before any arithmetic.
             */
            private String totalAmount;
            /** epoch milliseconds */
            private String expireTime;

            public int getProductNum() {
                return productNum;
            }

            public String getTotalAmount() {
                return totalAmount;
            }

            public String getExpireTime() {
                return expireTime;
            }
        }
    }
}
