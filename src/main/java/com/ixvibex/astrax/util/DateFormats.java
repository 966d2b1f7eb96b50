package com.ixvibex.astrax.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date patterns shown in the UI and in generated files, in the local time zone.
 */
public enum DateFormats {

    /**
     * HH is the 24-hour clock, so 3 pm shows as 15.
     */
    FULL("yyyy-MM-dd HH:mm:ss"),
    HOUR_MINUTE("HH:mm");

    private final String pattern;

    DateFormats(String pattern) {
        this.pattern = pattern;
    }

    /**
     * This uses the JVM's default time zone and locale.
     */
    public String format(Date date) {
        // SimpleDateFormat is not thread-safe, so each call gets its own instance.
        return new SimpleDateFormat(pattern).format(date);
    }
}
