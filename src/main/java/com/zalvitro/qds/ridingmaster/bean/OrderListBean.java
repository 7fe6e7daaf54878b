/*
 * Server answer listing rental orders. Each ModuleBean has an order id, the battery and vehicle
 * numbers it covers, pickup flags, a fee, a length and an expiry. Only getters exist, so
 * reflection fills the fields.
 */
package com.zalvitro.qds.ridingmaster.bean;

import java.util.List;

/**
 * Server answer of an order list: one entry per rental order.
 */
public class OrderListBean {
    private boolean success;
    /**
     * A list that is null when the answer has none, so iterate only after a null check.
     */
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
         * Defaults to 0 if missing.
         */
        private int userProductOrderId;
        /**
         * An order may cover several batteries and vehicles, so these are lists rather than single
         * numbers. Either may be null or empty for an order with only one kind of product.
         */
        private List<String> batteryNos;
        private List<String> vehicleNos;
        /** true while the battery has not been collected */
        private boolean batteryReceiveState;
        /** true while the vehicle has not been collected */
        private boolean vehicleReceiveState;
        /**
         * Text, so it must be parsed before any arithmetic.
         */
        private String productFee;
        /** months */
        private int orderNum;
        /** epoch milliseconds */
        private String expireTime;

        public int getUserProductOrderId() {
            return userProductOrderId;
        }

        public List<String> getBatteryNos() {
            return batteryNos;
        }

        public List<String> getVehicleNos() {
            return vehicleNos;
        }

        public boolean isBatteryReceiveState() {
            return batteryReceiveState;
        }

        public boolean isVehicleReceiveState() {
            return vehicleReceiveState;
        }

        public String getProductFee() {
            return productFee;
        }

        public int getOrderNum() {
            return orderNum;
        }

        public String getExpireTime() {
            return expireTime;
        }
    }
}
