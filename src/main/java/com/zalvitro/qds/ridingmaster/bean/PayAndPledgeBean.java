/*
 * Deposit offers from the server. Battery offers each carry a product id, price, group count and
 * model codes; vehicle offers carry only a product id and price. All of it sits inside the
 * success-or-error envelope and is set by reflection, since only getters exist.
 */
package com.zalvitro.qds.ridingmaster.bean;

import java.util.List;

/**
 * Server answer of the deposit amounts: the battery and vehicle deposit templates.
 */
public class PayAndPledgeBean {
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
        /** product of the battery deposit already paid; 0 when none is paid */
        private int batteryProductId;
        /**
         * One entry per battery deposit choice. It is null rather than empty when the answer has
         * none.
         */
        private List<BatteryDepositTemplateBean> batteryDepositTemplate;
        private List<VehicleDepositTemplateBean> vehicleDepositTemplate;

        public int getBatteryProductId() {
            return batteryProductId;
        }

        public List<BatteryDepositTemplateBean> getBatteryDepositTemplate() {
            return batteryDepositTemplate;
        }

        public List<VehicleDepositTemplateBean> getVehicleDepositTemplate() {
            return vehicleDepositTemplate;
        }

        public static class BatteryDepositTemplateBean {
            /**
             * An int that defaults to 0, the same value batteryProductId uses for none paid, so a
             * missing key here looks like that case.
             */
            private int productId;
            /**
             * The price is text and must be parsed before it is added to a rental total.
             */
            private String price;
            /** battery groups */
            private int num;
            /**
             * Several model codes can share one deposit, so matching a battery model means
             * searching this list.
             */
            private List<ProductModelDtoListBean> productModelDtoList;

            public int getProductId() {
                return productId;
            }

            public String getPrice() {
                return price;
            }

            public int getNum() {
                return num;
            }

            public List<ProductModelDtoListBean> getProductModelDtoList() {
                return productModelDtoList;
            }

            public static class ProductModelDtoListBean {
                /**
                 * Null if the answer omits it.
                 */
                private String modelCode;

                public String getModelCode() {
                    return modelCode;
                }
            }
        }

        public static class VehicleDepositTemplateBean {
            /**
             * Vehicle offers carry no group count or model list, only these two values.
             */
            private int productId;
            private String price;

            public int getProductId() {
                return productId;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
