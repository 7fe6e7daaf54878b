/*
 * Carries one order from screen to screen. Each field has a plain getter and setter that store
 * values as given, with no checks. The whole object travels as a Serializable extra, so every
 * field must stay serializable; for productIds this means the List passed in must be a
 * serializable implementation such as ArrayList.
 */
package com.zalvitro.qds.ridingmaster.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Order being paid, built on the rent screens and handed to CommitOrderActivity and PayBottomFragment
 * as a Serializable extra.
 */
public class CommitOrderBean implements Serializable {
    /**
     * The fixed id stops the runtime from deriving one from the class shape, so adding or removing
     * a field does not on its own make an older serialized copy unreadable.
     */
    private static final long serialVersionUID = 1L;

    /** 1 new rental, 2 renewal */
    private int orderType;
    /** true for a battery, false for a vehicle */
    private boolean battery;
    /**
     * Prices here are doubles, while depositFee and overDueFee below are Strings, so a caller
     * adding them together must parse the Strings first.
     */
    private double monthPrice;
    /**
     * Defaults to 0 until set, like every int field here.
     */
    private int productNum;
    private String depositFee;
    /**
     * Left null until setProductIds is called. The list is stored, not copied, so later changes to
     * the caller's list show up here.
     */
    private List<Integer> productIds;
    /**
     * Not computed from monthPrice and productNum anywhere in this class; whoever fills the order
     * must set it.
     */
    private double totalPrice;
    private int batteryZu;
    /** -1 for a new rental */
    private int userProductOrderId;
    /**
     * Null until set, which is also how an order without a coupon looks.
     */
    private String couponId;
    private String overDueFee;

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public boolean isBattery() {
        return battery;
    }

    public void setBattery(boolean battery) {
        this.battery = battery;
    }

    public double getMonthPrice() {
        return monthPrice;
    }

    public void setMonthPrice(double monthPrice) {
        this.monthPrice = monthPrice;
    }

    public int getProductNum() {
        return productNum;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }

    public String getDepositFee() {
        return depositFee;
    }

    public void setDepositFee(String depositFee) {
        this.depositFee = depositFee;
    }

    public List<Integer> getProductIds() {
        return productIds;
    }

    public void setProductIds(List<Integer> productIds) {
        this.productIds = productIds;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getBatteryZu() {
        return batteryZu;
    }

    public void setBatteryZu(int batteryZu) {
        this.batteryZu = batteryZu;
    }

    public int getUserProductOrderId() {
        return userProductOrderId;
    }

    public void setUserProductOrderId(int userProductOrderId) {
        this.userProductOrderId = userProductOrderId;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getOverDueFee() {
        return overDueFee;
    }

    public void setOverDueFee(String overDueFee) {
        this.overDueFee = overDueFee;
    }

}
