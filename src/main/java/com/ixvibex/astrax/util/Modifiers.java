package com.ixvibex.astrax.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Named modifier values that all share one allowed range. Bounds are given maximum first, like
 * {@link Ranged}.
 */
public class Modifiers {

    private final float max;
    private final float min;
    private Map<String, Float> modifiers = new HashMap<>();

    public Modifiers(float max, float min) {
        this.max = max;
        this.min = min;
    }

    /**
     * Adds the value to the named modifier, which starts at the minimum. The sum is kept inside
     * the range, e.g. with range 0..4 adding 3 twice leaves 4.
     */
    public void addToModifier(String name, float value) {
        float current = modifiers.getOrDefault(name, min);
        modifiers.put(name, Math.max(min, Math.min(max, current + value)));
    }
}
