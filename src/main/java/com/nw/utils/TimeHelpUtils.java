package com.nw.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeHelpUtils {

    /**
     * The time of dateStr read with pattern (e.g. "2021-03-05" with "yyyy-MM-dd", local time zone),
     * in milliseconds; 0 when dateStr is null or does not match.
     */
    public static long dateTimeStamp(String dateStr, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(dateStr).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
