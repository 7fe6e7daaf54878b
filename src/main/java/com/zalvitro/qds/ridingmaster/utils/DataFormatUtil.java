package com.zalvitro.qds.ridingmaster.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Date and duration formatting. Instants are epoch milliseconds given as text unless a method
 * says otherwise, and are shown in the device's time zone.
 */
public class DataFormatUtil {

    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Splits a duration in milliseconds into whole days and the remaining hours, minutes and
     * seconds, each as at least two digits under the keys "day", "hour", "minute", "second":
     * 90061000 ms gives day "01", hour "01", minute "01", second "01".
     */
    public static HashMap<String, String> getTimeList(long time) {
        HashMap<String, String> map = new HashMap<>();
        // Negative durations give negative parts: -1000 ms gives second "-1" and day "00".
        map.put("day", twoDigits(time / DAY));
        map.put("hour", twoDigits(time % DAY / HOUR));
        map.put("minute", twoDigits(time % HOUR / MINUTE));
        map.put("second", twoDigits(time % MINUTE / SECOND));
        return map;
    }

    /**
     * A duration in milliseconds as text, e.g. 90061000 ms gives "1天1小时1分钟1秒".
     */
    public static String formatTime(long time) {
        // There is no padding, and zero parts are kept: 59000 ms gives "0天0小时0分钟59秒".
        return (time / DAY) + "天" + (time % DAY / HOUR) + "小时" + (time % HOUR / MINUTE) + "分钟"
                + (time % MINUTE / SECOND) + "秒";
    }

    /**
     * The current time as "yyyy-MM-dd HH:mm:ss" (the time stamp of the Bluetooth command log).
     */
    public static String getTime() {
        return format("yyyy-MM-dd HH:mm:ss", new Date());
    }

    /**
     * Today's date as "yyyy-MM-dd", comparable with {@link #LongForDataDD(String)}.
     */
    public static String getDay() {
        return format("yyyy-MM-dd", new Date());
    }

    /**
     * The date of an instant in milliseconds as "yyyy-MM-dd", comparable with {@link #getDay()}.
     */
    public static String LongForDataDD(String time) {
        // Long.parseLong throws NumberFormatException for null, empty or non-numeric text; the
        // same holds for the methods below.
        return format("yyyy-MM-dd", new Date(Long.parseLong(time)));
    }

    /**
     * The hour of an instant in milliseconds as "HH", shown as "今天HH点".
     */
    public static String LongForDatahh(String time) {
        return format("HH", new Date(Long.parseLong(time)));
    }

    /**
     * An instant in milliseconds as "yyyy.MM.dd HH:mm".
     */
    public static String LongForDataDothhmm(String time) {
        return format("yyyy.MM.dd HH:mm", new Date(Long.parseLong(time)));
    }

    /**
     * An instant in milliseconds as "yyyy.MM.dd HH" (date and hour).
     */
    public static String LongForDataDothh(String time) {
        return format("yyyy.MM.dd HH", new Date(Long.parseLong(time)));
    }

    /**
     * An instant in SECONDS as "yyyy-MM-dd HH:mm:ss" (callers cut the last three digits off a
     * millisecond value).
     */
    public static String LongForDataYYYYMMDDhms(String seconds) {
        // Multiplied by 1000 into milliseconds; a millisecond value passed here would land far in
        // the future.
        return format("yyyy-MM-dd HH:mm:ss", new Date(Long.parseLong(seconds) * SECOND));
    }

    private static String format(String pattern, Date date) {
        // A new SimpleDateFormat is made per call, as instances are not thread-safe. Locale.CHINA
        // fixes the digits, and the time zone stays the device's.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static String twoDigits(long value) {
        // Locale.US keeps ASCII digits whatever the device locale.
        return String.format(Locale.US, "%02d", value);
    }
}
