/*
 * Wraps a latitude and longitude in the success-or-error envelope. Both are read-only and set by
 * reflection when the answer is parsed.
 */
package com.zalvitro.qds.ridingmaster.bean;

/**
 * Server answer with the last GPS position of a vehicle.
 */
public class GPSLocationBean {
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
         * Coordinates arrive as text and must be parsed to numbers before use on a map. A missing
         * key leaves them null, and parsing null fails.
         */
        private String lat;
        private String lon;

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }
    }
}
