/*
 * Server answer listing stations. Each ModuleBean carries a name, address, image, state, position,
 * distance, three counts and opening hours. There are no setters, so reflection fills every field,
 * and a missing key leaves null or 0.
 */
package com.zalvitro.qds.ridingmaster.bean;

import java.util.List;

/**
 * Server answer of stationList: the stations near a point.
 */
public class StationListsBean {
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
        /**
         * Null when the key is missing, like every String field here.
         */
        private String siteName;
        private String address;
        private String siteImage;
        /** "1" open, "3" closed today */
        private String state;
        /**
         * Defaults to 0 if missing.
         */
        private int memo;
        /**
         * Coordinates are text and must be parsed before they are used on a map.
         */
        private String latitude;
        private String longitude;
        /**
         * Also text, so sorting by distance needs parsing, and a null value must be handled.
         */
        private String distances;
        /**
         * A missing count reads as 0, the same as a station with none available.
         */
        private int vehicleNum;
        private int rentBatteryNum;
        private int returnCabinNum;
        /**
         * Whole hours as ints, for example 8 and 20. A missing key gives 0 for both, which cannot
         * be told apart from hours set to midnight.
         */
        private int businessOpenHour;
        private int businessCloseHour;

        public String getSiteName() {
            return siteName;
        }

        public String getAddress() {
            return address;
        }

        public String getSiteImage() {
            return siteImage;
        }

        public String getState() {
            return state;
        }

        public int getMemo() {
            return memo;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getDistances() {
            return distances;
        }

        public int getVehicleNum() {
            return vehicleNum;
        }

        public int getRentBatteryNum() {
            return rentBatteryNum;
        }

        public int getReturnCabinNum() {
            return returnCabinNum;
        }

        public int getBusinessOpenHour() {
            return businessOpenHour;
        }

        public int getBusinessCloseHour() {
            return businessCloseHour;
        }
    }
}
