package com.zalvitro.qds.ridingmaster.bean;

/**
 * Payload of the return QR code, written with gson (field names are the keys).
 */
public class QrCodeBean {
    /**
     * No getters: gson reads the fields directly, and the int userProductOrderId is written even
     * when unset, as 0.
     */
    private String mobile;
    private String routeKey;
    private int userProductOrderId;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRouteKey(String routeKey) {
        this.routeKey = routeKey;
    }

    public void setUserProductOrderId(int userProductOrderId) {
        this.userProductOrderId = userProductOrderId;
    }
}
