/*
 * Holds the per-grid maxima that the gradient overlays divide by; each starts at zero.
 */
package com.ixvibex.astrax.editor.overlays;

public class SatelliteStatistics {

    public Float maxWeight = 0f;
    public Float maxValue = 0f;
    public Integer maxHullpoints = 0;

    public SatelliteStatistics() {
    }
}
