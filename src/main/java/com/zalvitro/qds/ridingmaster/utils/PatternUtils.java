package com.zalvitro.qds.ridingmaster.utils;

/**
 * Input pattern checks.
 */
public class PatternUtils {

    /**
     * True when the text starts with the digit 0 (a mobile number may not).
     */
    public static boolean isStartZero(String str) {
        // Null and empty text both give false, not an error.
        return str != null && str.startsWith("0");
    }
}
