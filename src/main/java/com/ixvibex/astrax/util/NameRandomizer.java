package com.ixvibex.astrax.util;

import com.ixvibex.astrax.util.sequences.NumberGenerator;

/**
 * Holds the number generator that random names and seeds are drawn from, so a form and its
 * randomize buttons share one sequence.
 */
public class NameRandomizer {

    /**
     * This stays null until setNumberGenerator is called, and the getter returns null before that.
     */
    private NumberGenerator numberGenerator;

    public NumberGenerator getNumberGenerator() {
        return numberGenerator;
    }

    public void setNumberGenerator(NumberGenerator numberGenerator) {
        this.numberGenerator = numberGenerator;
    }
}
