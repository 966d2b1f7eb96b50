/*
 * Three engine thrust levels as mutable static ints: 100, 60, 30.
 */
package com.ixvibex.astrax;

public class Constants {
    public static int ENGINE_MAX_THRUST = 100;

    public static int ENGINE_MEDIUM_THRUST = 60;

    public static int ENGINE_LOW_THRUST = 30;
}
