package com.ixvibex.astrax.app.generator;

/**
 * Factory tags are used to select filters for creation
 */
public class Tags {
    /**
     * Tag names used to select filters for creation.
     */
    public static final String starterPack = "starterPack";
    public static final String generatorSource = "generatorSource";

    public static final String station = "station";
    public static final String trader = "trader";
}
