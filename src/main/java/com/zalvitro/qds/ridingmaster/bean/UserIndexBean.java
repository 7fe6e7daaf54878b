/*
 * Holds the userIndex answer as nested read-only objects: a success flag, an errorMessage, and a
 * ModuleBean of integer state flags with at most one battery order and one vehicle order, each
 * with its site, amount, times and position. Only PartsRemarkBean has setters; no other type here
 * has setters or constructors, so nothing in this file assigns the answer's fields, and any field
 * left unset keeps its Java default (false, null or 0). Times, amounts and coordinates are kept as
 * text and must be parsed by the reader.
 */
package com.zalvitro.qds.ridingmaster.bean;

import java.util.List;

/**
 * Server answer of userIndex: the user's deposit, real-name and order states with the
 * current battery and vehicle orders.
 */
public class UserIndexBean {
    private boolean success;
    /**
     * Null when unset, so check it, and isSuccess, before reading any state from it.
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

    /**
     * Each int flag here reads 0 when unset, the same value as its "not" state, so an absent flag
     * cannot be told apart from a false one.
     */
    public static class ModuleBean {
        /** 1 when the user has a battery order */
        private int batteryOrderState;
        /** 1 when the user has a vehicle order */
        private int vehicleOrderState;
        /** 1 when the battery deposit is paid */
        private int depositBatteryStatus;
        /** 1 when the vehicle deposit is paid */
        private int depositVehicleStatus;
        /** 1 when the real name is confirmed */
        private int confirmStatus;
        private int returnState;
        /** null when there is no battery order */
        private BatteryOrderDtoBean batteryOrderDto;
        /** null when there is no vehicle order */
        private VehicleOrderDtoBean vehicleOrderDto;

        /**
         * A value of 1 does not make batteryOrderDto non-null, because the two fields are
         * independent, so null-check the order object itself before reading from it.
         */
        public int getBatteryOrderState() {
            return batteryOrderState;
        }

        public int getVehicleOrderState() {
            return vehicleOrderState;
        }

        public int getDepositBatteryStatus() {
            return depositBatteryStatus;
        }

        public int getDepositVehicleStatus() {
            return depositVehicleStatus;
        }

        public int getConfirmStatus() {
            return confirmStatus;
        }

        public int getReturnState() {
            return returnState;
        }

        public BatteryOrderDtoBean getBatteryOrderDto() {
            return batteryOrderDto;
        }

        public VehicleOrderDtoBean getVehicleOrderDto() {
            return vehicleOrderDto;
        }

        /**
         * A battery order whose state is text, so compare it as "1".equals(getBatteryState())
         * rather than as a number; a null state matches none of the three values.
         */
        public static class BatteryOrderDtoBean {
            /** "0" not issued yet, "1" in use, "2" return applied */
            private String batteryState;
            private String batteryNo;
            private String siteName;
            /**
             * The amount is text, so parse it before doing any arithmetic with it.
             */
            private String totalAmount;
            /** rent period in months */
            private int productNum;
            private int productBatteryNum;
            /** epoch milliseconds */
            private String startDate;
            /** epoch milliseconds */
            private String expireTime;
            /** epoch milliseconds */
            private String applyReturnTime;
            /**
             * Both coordinates are text; Double.parseDouble throws NullPointerException on null
             * and NumberFormatException on non-numeric text, so check them before building a map
             * position.
             */
            private String latitude;
            private String longitude;
            /**
             * Each entry pairs a battery number with a blueToothMac text; the list is null when
             * unset, so test it before iterating.
             */
            private List<BatteryForBlueToothDtosBean> batteryForBlueToothDtos;

            public String getBatteryState() {
                return batteryState;
            }

            public String getBatteryNo() {
                return batteryNo;
            }

            public String getSiteName() {
                return siteName;
            }

            public String getTotalAmount() {
                return totalAmount;
            }

            public int getProductNum() {
                return productNum;
            }

            public int getProductBatteryNum() {
                return productBatteryNum;
            }

            public String getStartDate() {
                return startDate;
            }

            public String getExpireTime() {
                return expireTime;
            }

            public String getApplyReturnTime() {
                return applyReturnTime;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public List<BatteryForBlueToothDtosBean> getBatteryForBlueToothDtos() {
                return batteryForBlueToothDtos;
            }

            public static class BatteryForBlueToothDtosBean {
                private String batteryNo;
                private String blueToothMac;

                public String getBatteryNo() {
                    return batteryNo;
                }

                public String getBlueToothMac() {
                    return blueToothMac;
                }
            }
        }

        /**
         * Same shape as the battery order, but without productBatteryNum and the Bluetooth list,
         * and with vehiclNo in place of batteryNo; its state uses the same three texts.
         */
        public static class VehicleOrderDtoBean {
            /** "0" not issued yet, "1" in use, "2" return applied */
            private String vehicleState;
            /**
             * The field and its getter both use the spelling vehiclNo, so keep the two together
             * when changing either.
             */
            private String vehiclNo;
            private String siteName;
            private String totalAmount;
            /** rent period in months */
            private int productNum;
            /** epoch milliseconds */
            private String startDate;
            /** epoch milliseconds */
            private String expireTime;
            /** epoch milliseconds */
            private String applyReturnTime;
            private String latitude;
            private String longitude;

            public String getVehicleState() {
                return vehicleState;
            }

            public String getVehiclNo() {
                return vehiclNo;
            }

            public String getSiteName() {
                return siteName;
            }

            public String getTotalAmount() {
                return totalAmount;
            }

            public int getProductNum() {
                return productNum;
            }

            public String getStartDate() {
                return startDate;
            }

            public String getExpireTime() {
                return expireTime;
            }

            public String getApplyReturnTime() {
                return applyReturnTime;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }
        }

        /**
         * One line of the return list: a part ("battery", "car", "cable", "charger") and its count.
         */
        public static class PartsRemarkBean {
            /**
             * PartsRemarkBean is the only type here with setters, and no field in this file holds
             * one, so callers create and fill each line themselves; count is text, such as "2",
             * not an int.
             */
            private String parts;
            private String count;

            public String getParts() {
                return parts;
            }

            public void setParts(String parts) {
                this.parts = parts;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }
        }
    }
}
