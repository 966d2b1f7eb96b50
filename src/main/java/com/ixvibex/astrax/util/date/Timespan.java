/*
 * Splits a count of seconds into days, hours, minutes and seconds held in public fields.
 * Construction and add both recompute every field through setSeconds. toString and the static
 * helper format the parts as dd:hh:mm:ss.
 */
package com.ixvibex.astrax.util.date;

public class Timespan {

    public Timespan(long seconds){
        setSeconds(seconds);
    }

    public long totalSeconds;
    public long seconds;
    public long minutes;
    public long hours;
    public long days;

    public void setSeconds(long seconds){
        totalSeconds = seconds;
        // Example: 90061 seconds gives 1 second, 1501 % 60 = 1 minute, 25 % 24 = 1 hour and 1 day.
        // Java's % keeps the sign, so negative input yields negative parts.
        this.seconds = seconds % 60;
        this.minutes = seconds / 60 % 60;
        this.hours = seconds / 3600 % 24;
        // Days are not reduced, so 25 days (2160000 seconds) shows as 25.
        this.days = seconds / 86400;
    }

    public void add(com.ixvibex.astrax.util.date.Timespan timespan){
        // Sums the totals and re-splits, so carries such as 50 + 20 seconds become 1 minute 10
        // seconds.
        setSeconds(totalSeconds+timespan.totalSeconds);
    }

    @Override
    public String toString() {
        // %02d pads to at least two digits; a day count above 99 prints wider.
        return String.format("%02d:%02d:%02d:%02d", days, hours, minutes, seconds);
    }

    /**
     * Performs the same split as setSeconds without creating an object.
     */
    public static String convertSecondsTo_ddhhmmss(long l_seconds) {
        long seconds = l_seconds % 60;
        long minutes = l_seconds / 60 % 60;
        long hours = l_seconds / 3600 % 24;
        long days = l_seconds / 86400;
        return String.format("%02d:%02d:%02d:%02d", days, hours, minutes, seconds);
    }

    /**
     * Prints 00:00:00:10 twice.
     */
    public static void main(String[] args) {
        com.ixvibex.astrax.util.date.Timespan timespan = new com.ixvibex.astrax.util.date.Timespan(10);
        com.ixvibex.astrax.util.date.Timespan timespan_1 = new com.ixvibex.astrax.util.date.Timespan(timespan.totalSeconds);
        System.out.println(timespan);
        System.out.println(timespan_1);
    }

}
