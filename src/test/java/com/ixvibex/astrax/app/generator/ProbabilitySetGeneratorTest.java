/*
 * Checks ProbabilitySetGenerator on weighted sets. Single picks from a seeded NumberGenerator
 * follow the weights, skip zero-weight entries, repeat exactly for the same seed, and give null
 * for an empty set. A list without duplicates stops once every entry with positive weight has been
 * drawn.
 */
package com.ixvibex.astrax.app.generator;

import com.ixvibex.astrax.util.collections.ProbabilitySet;
import com.ixvibex.astrax.util.sequences.NumberGenerator;
import org.junit.jupiter.api.Test;

import java.util.HashSet;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class ProbabilitySetGeneratorTest {

    @Test
    void picksFollowTheWeightsAndRepeatForASeed() {
        ProbabilitySet<String> set = new ProbabilitySet<>();
        // The weights 0, 1 and 9 sum to 10, so about 900 of 1000 picks should be "common"; the
        // assertion allows a spread of 40.
        set.addProbability("never", 0f);
        set.addProbability("rare", 1f);
        set.addProbability("common", 9f);
        ProbabilitySetGenerator generator = new ProbabilitySetGenerator();

        NumberGenerator numbers = new NumberGenerator(42L);
        int common = 0;
        StringBuilder picks = new StringBuilder();
        for (int i = 0; i < 1000; i++) {
            String pick = generator.generate(numbers, set);
            assertNotEquals("never", pick);
            if ("common".equals(pick)) common++;
            picks.append(pick.charAt(0));
        }
        // 9 of 10 expected
        assertEquals(900, common, 40);

        // A new generator with the same seed must give the same sequence; first letters suffice
        // because n, r and c are distinct.
        NumberGenerator again = new NumberGenerator(42L);
        StringBuilder repeated = new StringBuilder();
        for (int i = 0; i < 1000; i++) {
            repeated.append(generator.generate(again, set).charAt(0));
        }
        assertEquals(picks.toString(), repeated.toString());

        // An empty set gives null even from an already advanced generator.
        assertNull(generator.generate(numbers, new ProbabilitySet<String>()));
    }

    @Test
    void listHasNoDuplicatesAndEndsWhenTheSetRunsOut() {
        ProbabilitySet<String> set = new ProbabilitySet<>();
        set.addProbability("fuel", 5f);
        set.addProbability("oxygen", 5f);
        set.addProbability("gold", 1f);
        set.addProbability("nothing", 0f);

        // Ten are asked for, but only three entries have positive weight, so the list ends with
        // those three, each once, and never includes "nothing".
        List<String> list = new ProbabilitySetGenerator().generateListNoDuplicates(new NumberGenerator(7L), set, 10);

        assertEquals(3, list.size());
        assertEquals(3, new HashSet<>(list).size());
    }
}
