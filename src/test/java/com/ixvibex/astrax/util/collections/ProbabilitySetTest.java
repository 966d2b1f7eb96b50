package com.ixvibex.astrax.util.collections;

import com.ixvibex.astrax.app.generator.ProbabilitySetGenerator;
import com.ixvibex.astrax.util.sequences.NumberGenerator;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

public class ProbabilitySetTest {

    private List<String> picks(long seed, ProbabilitySet<String> set) {
        ProbabilitySetGenerator generator = new ProbabilitySetGenerator();
        NumberGenerator numberGenerator = new NumberGenerator(seed);
        List<String> picks = new ArrayList<>();
        for (int i = 0; i < 2000; i++) {
            picks.add(generator.generate(numberGenerator, set));
        }
        return picks;
    }

    @Test
    public void picksFollowTheWeightsAndTheSeed() {
        ProbabilitySet<String> set = new ProbabilitySet<>();
        set.addProbability("never", 0f);
        set.addProbability("rare", 5);
        set.addProbability("common", 95f);

        List<String> picks = picks(3L, set);
        long rare = picks.stream().filter("rare"::equals).count();
        long common = picks.stream().filter("common"::equals).count();

        assertTrue(!picks.contains("never"));
        // expected about 100 rare and 1900 common picks
        assertTrue(rare > 50 && rare < 160, "rare picks: " + rare);
        assertEquals(2000, rare + common);
        assertEquals(picks, picks(3L, set));
    }
}
