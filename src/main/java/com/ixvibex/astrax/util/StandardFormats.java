package com.ixvibex.astrax.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number formats used across the UI. Output does not depend on the system locale: "," groups
 * thousands and "." separates decimals. Units are appended by the callers.
 */
public enum StandardFormats {

    /** Amounts and other measured values, up to two decimals: 1500 -> "1,500", 0.125 -> "0.13". */
    FLOAT_COUNT("#,##0.##"),
    /** A value already scaled to 0..100, one decimal at most: 45.25 -> "45.3". */
    PERCENT("#,##0.#"),
    /** Item prices, always two decimals: 12.5 -> "12.50". */
    MONEY_ITEM("#,##0.00"),
    /** Large totals shown in the HUD, no decimals: 12345.6 -> "12,346". */
    MONEY_HUD("#,##0"),
    /** Weights in tons, up to two decimals. */
    WEIGHT("#,##0.##"),
    /** Whole numbers without grouping: 12345 -> "12345". */
    INTEGER("0"),
    /** Ratios, always two decimals: 1.5 -> "1.50". */
    FACTOR("0.00"),
    /** Floats cut to their whole part like an int cast: 99.7 -> "99". */
    FLOAT_AS_INTEGER("0", RoundingMode.DOWN),
    /** Distances and angles, always one decimal: 1234.56 -> "1,234.6". */
    DISTANCE("#,##0.0"),
    /** A position given as x and y: (12.34, -5) -> "12.3, -5.0". */
    VECTOR2_POS("0.0");

    private final DecimalFormat decimalFormat;

    StandardFormats(String pattern) {
        this(pattern, RoundingMode.HALF_UP);
    }

    StandardFormats(String pattern, RoundingMode roundingMode) {
        decimalFormat = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.ROOT));
        decimalFormat.setRoundingMode(roundingMode);
    }

    /**
     * Formats each value and joins them with ", ". Numbers use this format's pattern; anything
     * else (e.g. text that already carries a unit) is shown as it is.
     */
    public synchronized String format(Object... values) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0)
                result.append(", ");
            if (values[i] instanceof Number) {
                result.append(decimalFormat.format(values[i]));
            } else {
                result.append(values[i]);
            }
        }
        return result.toString();
    }
}
