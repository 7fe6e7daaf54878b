package com.zalvitro.qds.ridingmaster.utils;

import java.math.BigDecimal;

/**
 * Money arithmetic done in BigDecimal over the decimal text of each double, so 0.1 + 0.2 gives
 * 0.3 and not 0.30000000000000004.
 */
public class CalculateUtils {

    public static double add(double v1, double v2) {
        // Double.toString gives the shortest decimal text, so 0.1 becomes exactly 0.1, not the
        // binary value that new BigDecimal(0.1) would hold.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    public static double sub(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    public static double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    /**
     * The whole-number part of an amount, for prices like 30.00 shown as "30".
     */
    public static int getInt(double v) {
        // intValue cuts toward zero: 30.99 gives 30, and -1.5 gives -1.
        return new BigDecimal(Double.toString(v)).intValue();
    }
}
