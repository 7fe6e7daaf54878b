/*
 * Server answer listing batteries. It has a success flag, an error text, and one ModuleBean per
 * battery with batteryN0, batteryMAC, a bound flag and an on flag. Fields have only getters, so
 * they are set only by reflection when the answer is parsed.
 */
package com.zalvitro.qds.ridingmaster.bean;

import java.util.List;

public class ControlBatteryBean {
    private boolean success;
    /**
     * A list, unlike the single module in similar answers, so callers must iterate it and check
     * for null or empty.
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
         * The getter is named isIsBind, so reflection-based bean tools see a property called
         * isBind.
         */
        private boolean isBind;
        private String batteryN0;
        private String batteryMAC;
        private boolean batteryTurnOn;

        public boolean isIsBind() {
            return isBind;
        }

        public String getBatteryN0() {
            return batteryN0;
        }

        public String getBatteryMAC() {
            return batteryMAC;
        }

        public boolean isBatteryTurnOn() {
            return batteryTurnOn;
        }
    }
}
