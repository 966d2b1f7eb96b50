/*
 * Checks that Timespan splits a count of seconds into days, hours, minutes and seconds, formats
 * them as dd:hh:mm:ss, and that add sums two spans.
 */
package com.ixvibex.astrax.util.date;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

public class TimespanTest {

    @Test
    public void secondsAreSplitIntoDaysHoursMinutesSeconds() {
        // 90061 = 86400 + 3600 + 60 + 1, so each unit is exactly one.
        Timespan timespan = new Timespan(90061);

        assertEquals(1, timespan.days);
        assertEquals(1, timespan.hours);
        assertEquals(1, timespan.minutes);
        assertEquals(1, timespan.seconds);
        assertEquals(90061, timespan.totalSeconds);
        assertEquals("01:01:01:01", timespan.toString());
        assertEquals("01:01:01:01", Timespan.convertSecondsTo_ddhhmmss(90061));

        // days do not wrap at 24
        assertEquals(25, new Timespan(2160000).days);
        // 25 × 86400 = 2160000, so the days field reads 25 and the rest are zero.
        assertEquals("25:00:00:00", Timespan.convertSecondsTo_ddhhmmss(2160000));
    }

    @Test
    public void addSumsTheTotals() {
        Timespan timespan = new Timespan(50);
        // 50 + 3550 = 3600 seconds, exactly one hour.
        timespan.add(new Timespan(3550));

        assertEquals(3600, timespan.totalSeconds);
        assertEquals("00:01:00:00", timespan.toString());
    }
}
