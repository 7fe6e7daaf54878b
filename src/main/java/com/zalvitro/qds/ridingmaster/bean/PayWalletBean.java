/*
 * Server answer for wallet top-up: whether the user has a product order, and the list of top-up
 * amounts. Reflection fills the fields, since there are no setters.
 */
package com.zalvitro.qds.ridingmaster.bean;

import java.util.List;

public class PayWalletBean {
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
         * Defaults to false when the key is missing.
         */
        private boolean hasProductOrder;
        /**
         * Null rather than empty when the answer omits it.
         */
        private List<ChargePricesBean> chargePrices;

        public boolean isHasProductOrder() {
            return hasProductOrder;
        }

        public List<ChargePricesBean> getChargePrices() {
            return chargePrices;
        }

        public static class ChargePricesBean {
            /**
             * Two prices per option, both as text, so showing a discount or charging means parsing
             * the one the caller needs.
             */
            private String salesPrice;
            private String price;

            public String getSalesPrice() {
                return salesPrice;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
