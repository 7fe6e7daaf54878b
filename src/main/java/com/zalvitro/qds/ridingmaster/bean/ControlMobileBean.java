/*
 * Holds batteryN0 and batteryMAC for one battery inside a success-or-error envelope. The fields
 * have only getters and are filled by reflection when the answer is parsed.
 */
package com.zalvitro.qds.ridingmaster.bean;

/**
 * Server answer with the battery of the user's vehicle.
 */
public class ControlMobileBean {
    private boolean success;
    /**
     * A single object, where ControlBatteryBean's module is a list.
     */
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
        private String batteryN0;
        private String batteryMAC;

        public String getBatteryN0() {
            return batteryN0;
        }

        public String getBatteryMAC() {
            return batteryMAC;
        }
    }
}
