package com.ixvibex.astrax.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Counts occurrences per key. Keys that were never counted have a count of 0.
 *
 * @param <T> type of the counted keys
 */
public class Counter<T> {

    private Map<T, Integer> counts = new LinkedHashMap<>();

    public void addOne(T key) {
        // A new key starts at 1. An existing key's count goes up by one.
        counts.merge(key, 1, Integer::sum);
    }

    public Integer get(T key) {
        // Reading an uncounted key returns 0 without adding the key.
        return counts.getOrDefault(key, 0);
    }

    public void reset() {
        counts.clear();
    }

    /**
     * Lists every key with its count in the order the keys were first counted, e.g.
     * "{crater=2, ice=1}".
     */
    @Override
    public String toString() {
        return counts.toString();
    }
}
