/*
 * Holds server settings for fetching swap prices from a cabinet: tyrCnt, a count used as given,
 * and chargingInfoTime, a wait in milliseconds.
 */
package com.zalvitro.qds.ridingmaster.bean;

public class ChangeChoosePriceInfoBean {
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
         * When tyrCnt or chargingInfoTime is missing from the JSON, it reads as 0.
         */
        private int tyrCnt;
        /** milliseconds to wait for the cabinet's list */
        private int chargingInfoTime;

        public int getTyrCnt() {
            return tyrCnt;
        }

        public int getChargingInfoTime() {
            return chargingInfoTime;
        }
    }
}
