package com.ixvibex.astrax.util.sequences;

import com.badlogic.gdx.utils.Array;

import java.util.List;
import java.util.Random;

/**
 * Seeded source of random numbers. The same seed always gives the same sequence of results, which
 * world generation relies on to rebuild a galaxy from its seed. Ranges are given maximum first
 * and minimum second.
 */
public class NumberGenerator implements SequenceGenerator {

    private long seed;
    private Random random;

    public NumberGenerator(long seed) {
        setSeed(seed);
    }

    public long getSeed() {
        return seed;
    }

    /**
     * Restarts the sequence from the new seed.
     */
    public void setSeed(long seed) {
        this.seed = seed;
        this.random = new Random(seed);
    }

    /**
     * The underlying random; draws from it advance this generator's sequence.
     */
    public Random getRandom() {
        return random;
    }

    /**
     * @return an int from min up to, but not including, max; e.g. (7, 5) gives 5 or 6. When max is
     * not above min the result is min.
     */
    public int getRandomInteger(int max, int min) {
        if (max <= min)
            return min;
        return min + random.nextInt(max - min);
    }

    /**
     * @return a float from min up to, but not including, max
     */
    public float getRandomFloat(float max, float min) {
        return min + random.nextFloat() * (max - min);
    }

    /**
     * @return a random element, or null when the list is empty
     */
    public <E> E getRandomEntry(List<E> entries) {
        if (entries.isEmpty())
            return null;
        return entries.get(random.nextInt(entries.size()));
    }

    /**
     * @return a random element, or null when the array is empty
     */
    public <E> E getRandomEntry(E[] entries) {
        if (entries.length == 0)
            return null;
        return entries[random.nextInt(entries.length)];
    }

    /**
     * @return a random element, or null when the array is empty
     */
    public <E> E getRandomEntry(Array<E> entries) {
        if (entries.isEmpty())
            return null;
        return entries.get(random.nextInt(entries.size));
    }
}
