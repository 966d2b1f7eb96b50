package com.ixvibex.astrax.app.generator;

import com.ixvibex.astrax.util.collections.ProbabilitySet;
import com.ixvibex.astrax.util.sequences.NumberGenerator;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws entries from a {@link ProbabilitySet}, each with a chance proportional to its weight. All
 * randomness comes from the given {@link NumberGenerator}, so a seeded generator repeats its picks.
 */
public class ProbabilitySetGenerator {

    /**
     * Picks one entry. Returns null when the set is empty or no entry has a positive weight.
     */
    public <T> T generate(NumberGenerator numberGenerator, ProbabilitySet<T> set) {
        // The exclusion list is fresh and empty, so every entry with a positive weight can be
        // drawn.
        return pick(numberGenerator, set, new ArrayList<Integer>());
    }

    /**
     * Picks up to count different entries, without putting drawn ones back. Stops early when no
     * entry with a positive weight is left, so the list may be shorter than count.
     */
    public <T> List<T> generateListNoDuplicates(NumberGenerator numberGenerator, ProbabilitySet<T> set, int count) {
        List<T> result = new ArrayList<>();
        List<Integer> drawnIndices = new ArrayList<>();

        // A count of 0 or below returns an empty list without drawing anything.
        while (result.size() < count) {
            int index = pickIndex(numberGenerator, set, drawnIndices);
            if (index < 0) {
                break;
            }
            // Exclusion is by index, so equal items stored at different indices can both be drawn.
            drawnIndices.add(index);
            result.add(set.getItemAt(index));
        }

        return result;
    }

    private <T> T pick(NumberGenerator numberGenerator, ProbabilitySet<T> set, List<Integer> excludedIndices) {
        int index = pickIndex(numberGenerator, set, excludedIndices);
        return index < 0 ? null : set.getItemAt(index);
    }

    /**
     * Weighted draw over the entries not in excludedIndices; -1 if nothing can be drawn.
     */
    private <T> int pickIndex(NumberGenerator numberGenerator, ProbabilitySet<T> set, List<Integer> excludedIndices) {
        float total = 0f;
        for (int i = 0; i < set.size(); i++) {
            if (!excludedIndices.contains(i)) {
                // Negative weights count as 0, so they can never be drawn and add nothing to the
                // total.
                total += Math.max(0f, set.getProbabilityAt(i));
            }
        }

        if (total <= 0f) {
            return -1;
        }

        // e.g. weights 1 and 3: a roll below 1 picks the first entry, 1 up to 4 the second
        float roll = numberGenerator.getRandom().nextFloat() * total;
        int lastCandidate = -1;
        // Each pick uses exactly one random number, so the picks repeat for the same seed and the
        // same set.
        for (int i = 0; i < set.size(); i++) {
            if (excludedIndices.contains(i)) continue;
            float weight = Math.max(0f, set.getProbabilityAt(i));
            if (weight <= 0f) continue;
            lastCandidate = i;
            if (roll < weight) {
                return i;
            }
            roll -= weight;
        }
        // rounding may leave a tiny rest after the last weight
        return lastCandidate;
    }
}
