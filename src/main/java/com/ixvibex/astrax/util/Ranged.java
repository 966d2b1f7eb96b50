package com.ixvibex.astrax.util;

/**
 * A value range given by its two bounds. Like the number generators, it takes the maximum first
 * and the minimum second.
 *
 * @param <T> type of the bounds
 */
public class Ranged<T> {

    private T max;
    private T min;

    /**
     * Nothing checks that max is at least min. Passing the bounds in min, max order swaps them
     * without any error.
     */
    public Ranged(T max, T min) {
        set(max, min);
    }

    public void set(T max, T min) {
        this.max = max;
        this.min = min;
    }

    public T getMax() {
        return max;
    }

    public T getMin() {
        return min;
    }
}
