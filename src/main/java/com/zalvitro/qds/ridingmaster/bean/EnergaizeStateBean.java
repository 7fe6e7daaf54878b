/*
 * Declares only nested classes with no fields or methods, so its instances hold no data.
 */
package com.zalvitro.qds.ridingmaster.bean;

public class EnergaizeStateBean {
    public static class ModuleBean {
        public static class BatteryEnergizeDtoListBean {
        }
    }
}
