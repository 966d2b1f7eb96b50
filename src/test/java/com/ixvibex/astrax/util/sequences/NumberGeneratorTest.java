/*
 * Checks that NumberGenerator repeats its sequence for the same seed and that getRandomInteger
 * keeps to its range. The draw helper makes 60 calls in a fixed order of integer, float and
 * list-entry draws, so two results compare equal only if every value matched.
 */
package com.ixvibex.astrax.util.sequences;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

public class NumberGeneratorTest {

    private List<Object> draw(NumberGenerator generator) {
        List<Object> results = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            // The maximum comes first and the minimum second, as in the range test below.
            results.add(generator.getRandomInteger(100, 0));
            results.add(generator.getRandomFloat(2560f, -2560f));
            results.add(generator.getRandomEntry(Arrays.asList("a", "b", "c", "d")));
        }
        return results;
    }

    @Test
    public void sameSeedRepeatsTheSequence() {
        List<Object> first = draw(new NumberGenerator(42L));
        assertEquals(first, draw(new NumberGenerator(42L)));

        // setSeed restarts the sequence, even on a generator that was already used
        NumberGenerator reused = new NumberGenerator(7L);
        draw(reused);
        reused.setSeed(42L);
        assertEquals(first, draw(reused));
    }

    @Test
    public void integerRangeIncludesMinAndExcludesMax() {
        NumberGenerator generator = new NumberGenerator(1L);
        boolean sawMin = false;
        for (int i = 0; i < 200; i++) {
            // With maximum 7 and minimum 5 the only allowed values are 5 and 6; 200 draws make it
            // very likely the minimum shows up.
            int value = generator.getRandomInteger(7, 5);
            assertTrue(value == 5 || value == 6, "value " + value);
            sawMin |= value == 5;
        }
        assertTrue(sawMin);
        // an empty range gives the minimum instead of failing
        assertEquals(2, generator.getRandomInteger(2, 2));
    }
}
