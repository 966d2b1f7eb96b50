package com.ixvibex.astrax.app.datapack;

import com.ixvibex.astrax.util.sequences.NumberGenerator;
import com.ixvibex.astrax.util.sequences.StringGenerator;

import java.util.Random;

/**
 * Creates {@link EntityID}s. IDs drawn from a {@link NumberGenerator} follow its seed, so a
 * regenerated sector gives its members the same IDs again and saved state can be matched to them.
 */
public class EntityIDFactory {

    /**
     * Characters the random parts of an ID are made of.
     */
    private static final String ALPHABET = "0123456789abcdefghijklmnopqrstuvwxyz";
    /**
     * Length of the random part of IDs drawn from a number generator.
     */
    private static final int SEEDED_ID_LENGTH = 16;

    /**
     * Source for IDs that do not need to be reproducible, like module functions.
     */
    private Random random = new Random();

    /**
     * The string generator callers pass is not used: IDs are drawn from the alphabet above.
     */
    public EntityIDFactory(StringGenerator stringGenerator) {
    }

    /**
     * A random ID following the generator's seed.
     */
    public EntityID createID(NumberGenerator numberGenerator) {
        // Takes 16 draws from the generator's Random, so every ID moves its sequence on. IDs stay
        // reproducible only if the calls come in the same order.
        return new EntityID(randomString(numberGenerator.getRandom(), SEEDED_ID_LENGTH));
    }

    /**
     * Like {@link #createID(NumberGenerator)}, with the prefix in front, e.g. "galaxy_0f3k...".
     */
    public EntityID createID(NumberGenerator numberGenerator, String prefix) {
        return new EntityID(prefix + "_" + randomString(numberGenerator.getRandom(), SEEDED_ID_LENGTH));
    }

    /**
     * The prefix followed by len random characters, e.g. ("Thruster", 5) gives "Thruster_x81kq".
     * Not reproducible.
     */
    public EntityID createID(String prefix, int len) {
        // Draws from the unseeded Random field, so repeated runs give different IDs.
        return new EntityID(prefix + "_" + randomString(random, len));
    }

    /**
     * The 36 characters give 36^16, about 7.96e24, possible seeded IDs. A len of 0 gives an empty
     * string, and a negative len makes the StringBuilder throw NegativeArraySizeException.
     */
    private String randomString(Random source, int len) {
        StringBuilder builder = new StringBuilder(len);
        for (int i = 0; i < len; i++) {
            builder.append(ALPHABET.charAt(source.nextInt(ALPHABET.length())));
        }
        return builder.toString();
    }
}
