package com.zalvitro.qds.ridingmaster.bean;

/**
 * Server answer of userMessage: the signed-in user and their states.
 */
public class UserBean {
    /**
     * Only getters exist; these fields are filled when the server answer is parsed.
     */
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

    /**
     * The int states here use 1 for yes, as their comments give. Test them against 1, since no
     * other value is given a meaning.
     */
    public static class ModuleBean {
        private String mobile;
        private String avatarUrl;
        /** unread messages */
        private int unreadNum;
        /** 1 when the real name is confirmed */
        private int confirmStatus;
        /** 1 when an order is overdue */
        private int overDueStatus;
        /** days overdue */
        private int overDueNum;
        /**
         * Unlike the 1/0 int flags beside it, this order state is a boolean.
         */
        private boolean batteryOrderStatus;
        /** 1 when the user has an order */
        private int orderStatus;
        /** 1 when a rented battery is waiting to be collected */
        private int batteryReceiveStatus;
        /** 1 when a rented vehicle is waiting to be collected */
        private int vehicleReceiveStatus;
        /** "off" when the battery swap must not open Bluetooth */
        private String exchangeBlueToothStatus;

        public String getMobile() {
            return mobile;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public int getUnreadNum() {
            return unreadNum;
        }

        public int getConfirmStatus() {
            return confirmStatus;
        }

        public int getOverDueStatus() {
            return overDueStatus;
        }

        public int getOverDueNum() {
            return overDueNum;
        }

        public boolean isBatteryOrderStatus() {
            return batteryOrderStatus;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public int getBatteryReceiveStatus() {
            return batteryReceiveStatus;
        }

        public int getVehicleReceiveStatus() {
            return vehicleReceiveStatus;
        }

        public String getExchangeBlueToothStatus() {
            return exchangeBlueToothStatus;
        }
    }
}
