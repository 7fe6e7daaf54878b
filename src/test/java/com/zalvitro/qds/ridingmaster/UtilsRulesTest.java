/*
 * Plain JUnit checks of the utility rules the screens use: splitting and formatting durations,
 * formatting epoch times, exact decimal arithmetic, reading scanned battery and vehicle codes, and
 * Bluetooth MAC strings. The date checks pin the default time zone and restore it afterwards.
 */
package com.zalvitro.qds.ridingmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalvitro.qds.ridingmaster.utils.CalculateUtils;
import com.zalvitro.qds.ridingmaster.utils.DataFormatUtil;
import com.zalvitro.qds.ridingmaster.utils.StringUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.TimeZone;

import org.junit.Test;

/** The rules of utils/ that the screens rest on (plain Java, no Android). */
public class UtilsRulesTest {

    @Test
    public void dataFormatSplitsDurationsAndFormatsInstants() {
        // The input is 3 days, 5 h, 7 min and 9 s plus 999 ms, which is 277,629,999 ms. Each part
        // is zero-padded to two digits and the leftover 999 ms is dropped, so seconds stay 09
        // rather than rounding up to 10.
        HashMap<String, String> parts = DataFormatUtil.getTimeList(((3L * 24 + 5) * 3600 + 7 * 60 + 9) * 1000 + 999);
        assertEquals("03", parts.get("day"));
        assertEquals("05", parts.get("hour"));
        assertEquals("07", parts.get("minute"));
        assertEquals("09", parts.get("second"));
        // Days are not capped at two digits: 120 days gives 120.
        assertEquals("120", DataFormatUtil.getTimeList(120L * 24 * 3600 * 1000).get("day"));
        assertEquals("00", DataFormatUtil.getTimeList(0).get("hour"));
        // formatTime spells out the same duration without zero padding.
        assertEquals("3天5小时7分钟9秒", DataFormatUtil.formatTime(((3L * 24 + 5) * 3600 + 7 * 60 + 9) * 1000));

        // Pinning UTC+8 fixes the expected strings. The finally block restores the previous
        // default so later tests keep their own zone.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            // 1700000000000 ms is 2023-11-14 22:13:20 UTC, which is 06:13:20 on the 15th in
            // Shanghai.
            String ms = "1700000000000";
            assertEquals("2023.11.15 06", DataFormatUtil.LongForDataDothh(ms));
            assertEquals("2023.11.15 06:13", DataFormatUtil.LongForDataDothhmm(ms));
            assertEquals("06", DataFormatUtil.LongForDatahh(ms));
            assertEquals("2023-11-15", DataFormatUtil.LongForDataDD(ms));
            // This formatter takes seconds, so the last three digits are cut off first.
            assertEquals("2023-11-15 06:13:20", DataFormatUtil.LongForDataYYYYMMDDhms(ms.substring(0, ms.length() - 3)));
            String now = String.valueOf(System.currentTimeMillis());
            // getDay must give today's date in the same form as LongForDataDD applied to the
            // current time.
            assertEquals(DataFormatUtil.getDay(), DataFormatUtil.LongForDataDD(now));
            assertTrue(DataFormatUtil.getTime().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void calculateUtilsGivesExactDecimalAmounts() {
        // A delta of 0 demands exact equality. Plain double arithmetic gives 0.30000000000000004
        // here, 299.70000000000005 for 3 × 99.9 and 0.09999999999999998 for 1.0 − 0.9.
        assertEquals(0.3, CalculateUtils.add(0.1, 0.2), 0);
        assertEquals(299.7, CalculateUtils.mul(3, 99.9), 0);
        assertEquals(497.0, CalculateUtils.add(CalculateUtils.mul(3, 99.0), 200), 0);
        assertEquals(0.1, CalculateUtils.sub(1.0, 0.9), 0);
        assertEquals(-0.01, CalculateUtils.sub(19.99, 20), 0);
        // getInt turns a whole-valued double such as 30.00 into the int 30.
        assertEquals(30, CalculateUtils.getInt(Double.parseDouble("30.00")));
    }

    @Test
    public void stringUtilsReadsScannedCodesAndFormatsMacs() {
        // A B: code counts as a battery when it has a G: part or a QDS-style code after the
        // prefix. A numeric B: code on its own, or a code without the prefix, does not.
        assertTrue(StringUtils.isBattery("B:12345678 G:898600000001"));
        assertTrue(StringUtils.isBattery("B:QDSBA0001"));
        assertFalse(StringUtils.isBattery("B:12345678"));
        assertFalse(StringUtils.isBattery("0812345"));
        // The battery code is the text after B:, up to the space before G: when that part is
        // present.
        assertEquals("12345678", StringUtils.subBatteryCode("B:12345678 G:898600000001"));
        assertEquals("QDSBA0001", StringUtils.subBatteryCode("B:QDSBA0001"));

        // A V: code with a G: part counts as a vehicle code and a bare code does not.
        // subMobileCode returns the text after V: whether or not a G: part follows.
        assertTrue(StringUtils.isNewMobile("V:QDS123456 G:898600000001"));
        assertFalse(StringUtils.isNewMobile("QDS123456"));
        assertEquals("QDS123456", StringUtils.subMobileCode("V:QDS123456 G:898600000001"));
        assertEquals("QDS123456", StringUtils.subMobileCode("V:QDS123456"));

        // One numeric code among QDS codes makes this true; a list of QDSBA codes only gives
        // false.
        assertTrue(StringUtils.haveNewBattery(Arrays.asList("QDSBA0001", "12345678")));
        assertFalse(StringUtils.haveNewBattery(Arrays.asList("QDSBA0001", "QDSBA0002")));

        // A colon goes between each pair of hex digits, and input already in colon form comes back
        // unchanged.
        assertEquals("A1:B2:C3:D4:E5:F6", StringUtils.toBlueMac("a1b2c3d4e5f6".toUpperCase()));
        assertEquals("A1:B2:C3:D4:E5:F6", StringUtils.toBlueMac("A1:B2:C3:D4:E5:F6"));
        // Only null and the empty string count as empty; a single space is not trimmed away.
        assertTrue(StringUtils.isEmpty(null) && StringUtils.isEmpty("") && StringUtils.isNotEmpty(" "));
    }
}
