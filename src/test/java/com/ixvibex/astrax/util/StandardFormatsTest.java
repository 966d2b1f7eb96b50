package com.ixvibex.astrax.util;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

public class StandardFormatsTest {

    @Test
    public void formatsIgnoreTheSystemLocale() {
        assertEquals("1,234.50", StandardFormats.MONEY_ITEM.format(1234.5f));
        assertEquals("12,346", StandardFormats.MONEY_HUD.format(12345.6f));
        assertEquals("45.3", StandardFormats.PERCENT.format(45.25));
        assertEquals("1,500", StandardFormats.FLOAT_COUNT.format(1500f));
        assertEquals("12345", StandardFormats.INTEGER.format(12345L));
        assertEquals("99", StandardFormats.FLOAT_AS_INTEGER.format(99.7f));
        assertEquals("1.50", StandardFormats.FACTOR.format(1.5f));
        assertEquals("12.3, -5.0", StandardFormats.VECTOR2_POS.format(12.34f, -5f));
        // text is passed through, e.g. a weight that already carries its unit
        assertEquals("12.5 t", StandardFormats.WEIGHT.format(12.5f + " t"));
    }
}
