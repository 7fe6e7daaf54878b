/*
 * Server answer listing rentable products. Each entry has two ids, a sales price and a deposit,
 * all inside the success-or-error envelope and filled by reflection.
 */
package com.zalvitro.qds.ridingmaster.bean;

import java.util.List;

public class RentApplyForBean {
    private boolean success;
    private List<ModuleBean> module;
    private String errorMessage;

    public boolean isSuccess() {
        return success;
    }

    public List<ModuleBean> getModule() {
        return module;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public static class ModuleBean {
        /**
         * Both ids default to 0 when missing.
         */
        private int productId;
        private int baseId;
        /**
         * Both prices are text and must be parsed before being put into the doubles of an order.
         */
        private String salesPrice;
        private String depositFee;

        public int getProductId() {
            return productId;
        }

        public int getBaseId() {
            return baseId;
        }

        public String getSalesPrice() {
            return salesPrice;
        }

        public String getDepositFee() {
            return depositFee;
        }
    }
}
