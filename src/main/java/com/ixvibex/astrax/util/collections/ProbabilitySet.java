package com.ixvibex.astrax.util.collections;

import java.util.ArrayList;
import java.util.List;

/**
 * Items with a relative weight each, kept in the order they were added. A weight counts against
 * the sum of all weights in the set, e.g. weights 100 and 5 make the first item 20 times as
 * likely as the second; a weight of 0 is never picked.
 *
 * @param <T> type of the items
 */
public class ProbabilitySet<T> {

    private List<T> items = new ArrayList<>();
    private List<Float> probabilities = new ArrayList<>();

    public void addProbability(T item, float probability) {
        items.add(item);
        probabilities.add(probability);
    }

    public int size() {
        return items.size();
    }

    public T getItemAt(int index) {
        return items.get(index);
    }

    public float getProbabilityAt(int index) {
        return probabilities.get(index);
    }

    /**
     * @return the items in the order they were added, without their weights
     */
    public List<T> values() {
        return new ArrayList<>(items);
    }
}
