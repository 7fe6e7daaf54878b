/*
 * Declares only a nested per-battery record: a battery number and whether its power came on. The
 * outer classes have no fields, so they hold no data themselves.
 */
package com.zalvitro.qds.ridingmaster.bean;

public class ChangeResultBean {
    public static class ModuleBean {
        /**
         * One swapped battery and whether its power was switched on.
         */
        public static class BatteryEnergizeDtoListBean {
            private boolean energizeState;
            private String batteryNo;

            /**
             * A missing energizeState also reads as false, so an absent value looks the same as a
             * failed switch-on.
             */
            public boolean isEnergizeState() {
                return energizeState;
            }

            public String getBatteryNo() {
                return batteryNo;
            }
        }
    }
}
