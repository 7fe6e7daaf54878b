/*
 * Holds one order's details: a success flag, an errorMessage, and a ModuleBean with start and
 * expiry times, site, fee and the numbers of its batteries and vehicles. The times are epoch
 * milliseconds kept as text, so parse them with Long.parseLong before formatting.
 */
package com.zalvitro.qds.ridingmaster.bean;

import java.util.List;

public class UserOrderInfoBean {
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
        /** epoch milliseconds as text */
        private String startTime;
        /** epoch milliseconds as text */
        private String expireTime;
        private String siteName;
        private String productFee;
        /**
         * Either list is null when unset and may also be empty, so check both before joining the
         * numbers for display.
         */
        private List<String> batteryNos;
        private List<String> vehicleNos;

        public String getStartTime() {
            return startTime;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public String getSiteName() {
            return siteName;
        }

        public String getProductFee() {
            return productFee;
        }

        public List<String> getBatteryNos() {
            return batteryNos;
        }

        public List<String> getVehicleNos() {
            return vehicleNos;
        }
    }
}
