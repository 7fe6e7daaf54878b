package com.zalvitro.qds.ridingmaster.utils;

import java.util.List;
import java.util.Locale;

/**
 * String checks and the parsing of scanned codes.
 * <p>
 * Scanned code formats: a battery code is either "B:&lt;batteryNo&gt; G:&lt;gsmId&gt;" (new batteries) or
 * "B:QDSBA..." (old batteries, the number itself starts with QDSBA); a cabinet code starts with
 * "08"; a new-format frame code is labelled like the battery codes, "&lt;tag&gt;:&lt;frameNo&gt;" with an
 * optional " G:&lt;gsmId&gt;" part, while an old frame code is the bare frame number.
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * Formats a bare 12-hex-digit MAC ("a1b2c3d4e5f6") the way BluetoothDevice.getAddress()
     * reports it: "A1:B2:C3:D4:E5:F6". Text of any other length is only upper-cased.
     */
    public static String toBlueMac(String mac) {
        // Locale.US keeps the upper-casing independent of the device language.
        String hex = mac.toUpperCase(Locale.US);
        if (hex.length() != 12) {
            return hex;
        }
        StringBuilder builder = new StringBuilder();
        // Pairs start at 0, 2 … 10, and a colon goes before every pair except the first.
        for (int i = 0; i < 12; i += 2) {
            if (i > 0) {
                builder.append(':');
            }
            builder.append(hex, i, i + 2);
        }
        return builder.toString();
    }

    /**
     * True for a new-format (labelled) frame code such as "V:QDS123456" or "V:QDS123456 G:8986...".
     */
    public static boolean isNewMobile(String code) {
        // The code must be letters, a colon, then a non-space character. "V: 123", with a space
        // after the colon, does not match.
        return code.trim().matches("[A-Za-z]+:\\S.*");
    }

    /**
     * The frame number of a new-format frame code: the text after the label up to the first space.
     */
    public static String subMobileCode(String code) {
        String value = code.trim();
        // Without a colon, indexOf gives -1, so the whole trimmed text is kept.
        value = value.substring(value.indexOf(':') + 1).trim();
        int space = value.indexOf(' ');
        if (space >= 0) {
            value = value.substring(0, space);
        }
        return value;
    }

    /**
     * True for both battery code formats, "B:... G:..." and "B:QDSBA...".
     */
    public static boolean isBattery(String code) {
        // Unlike subBatteryCode, the code is not trimmed here, so leading spaces make this false.
        return (code.startsWith("B:") && code.contains(" G:")) || code.startsWith("B:QDSBA");
    }

    /**
     * The battery number of a battery code: "B:123456 G:8986..." gives "123456" and
     * "B:QDSBA0001" gives "QDSBA0001".
     */
    public static String subBatteryCode(String code) {
        String value = code.trim();
        if (value.startsWith("B:")) {
            // "B:QDSBA0001" has no " G:" part, so "QDSBA0001" is all that remains.
            value = value.substring(2);
        }
        int gsm = value.indexOf(" G:");
        if (gsm >= 0) {
            value = value.substring(0, gsm);
        }
        return value.trim();
    }

    /**
     * True when at least one of the battery numbers is a new battery, i.e. not an old "QDSBA" one.
     */
    public static boolean haveNewBattery(List<String> batteryNos) {
        for (String batteryNo : batteryNos) {
            // Null entries are skipped, and an empty list gives false.
            if (batteryNo != null && !batteryNo.contains("QDSBA")) {
                return true;
            }
        }
        return false;
    }
}
