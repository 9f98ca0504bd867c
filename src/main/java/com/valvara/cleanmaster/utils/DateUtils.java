package com.valvara.cleanmaster.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /** Today as "yyyyMMdd", the key of the once-a-day checks. */
    public static String getDateKey() {
        return format(new Date(), "yyyyMMdd");
    }

    /** The day of a time in milliseconds, as "yyyy-MM-dd". */
    public static String formatTime(long time) {
        return format(new Date(time), "yyyy-MM-dd");
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
