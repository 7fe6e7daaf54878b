/*
 * Holds the server's answer listing the batteries that can be swapped, each with its number and
 * Bluetooth MAC address. Read it after checking success; module is null when the JSON has no list.
 */
package com.zalvitro.qds.ridingmaster.bean;

import java.util.List;

/**
 * Server answer of the user's batteries that can be swapped.
 */
public class ChangeChooseBean {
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
        private String batteryNo;
        /**
         * The MAC address is kept exactly as the server sends it, without any format check.
         */
        private String blueToothMac;

        public String getBatteryNo() {
            return batteryNo;
        }

        public String getBlueToothMac() {
            return blueToothMac;
        }
    }
}
