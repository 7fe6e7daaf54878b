package com.zalvitro.qds.ridingmaster.bean;

/**
 * Server answer of a rent, return or swap request at a cabinet: what the Bluetooth guide needs.
 */
public class ReturnHWBean {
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
        private String cabinetMac;
        private String routeKey;
        /**
         * The cabinet MAC, route key and battery hex number are strings, passed on as sent.
         */
        private String batteryHexNo;
        private String btStartTime;
        /**
         * The timeout keys keep their underscore spelling; a missing key reads as 0.
         */
        private int rent_timeout;
        private int return_timeout;
        private int exchange_timeout;
        /** true when the balance must be topped up before a swap */
        private boolean isRecharge;

        public String getCabinetMac() {
            return cabinetMac;
        }

        public String getRouteKey() {
            return routeKey;
        }

        public String getBatteryHexNo() {
            return batteryHexNo;
        }

        public String getBtStartTime() {
            return btStartTime;
        }

        public int getRent_timeout() {
            return rent_timeout;
        }

        public int getReturn_timeout() {
            return return_timeout;
        }

        public int getExchange_timeout() {
            return exchange_timeout;
        }

        /**
         * The getter reads isIsRecharge because the field is named isRecharge; a missing key reads
         * as false.
         */
        public boolean isIsRecharge() {
            return isRecharge;
        }
    }
}
