/*
 * Holds the default data pack name and the version string as mutable statics.
 */
package com.ixvibex.astrax.app;

public class AstraX
{
    public static String DEFAULT_DATAPACK = "astrax-core";
    public static String VERSION = "0.2.5";
}
