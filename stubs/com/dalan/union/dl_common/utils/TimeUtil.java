package com.dalan.union.dl_common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Stand-in for the union host's time helper. */
public class TimeUtil {

    /** The current Unix time in seconds. */
    public static long unixTime() {
        return System.currentTimeMillis() / 1000;
    }

    public static String unixTimeString() {
        return String.valueOf(unixTime());
    }

    /** Today's date as yyyy-MM-dd. */
    public static String nowYYDDMM() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
