/*
 * Stores five per-kind frequency multipliers for galaxy generation, and lets two such sets be
 * combined by multiplying them.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy;

import com.ixvibex.astrax.app.CreationSettings;

public class GalaxyGenerationSettings implements CreationSettings {
    public float asteroidFrequency;
    public float anomalyFrequency;
    public float satelliteFrequency;
    public float habitableLifeFrequency;
    public float civilizationFrequency;

    /**
     * Returns a new instance in which each field is this value times o's value, and changes
     * neither input. For example, an asteroidFrequency of 0.5 merged with 0.4 gives 0.2. Unset
     * fields are 0, so merging with a blank instance zeroes everything, and a null o throws
     * NullPointerException.
     */
    public GalaxyGenerationSettings merge(GalaxyGenerationSettings o) {
        GalaxyGenerationSettings result = new GalaxyGenerationSettings();
        // start from this instance's values, then scale by the other's
        result.asteroidFrequency = asteroidFrequency;
        result.anomalyFrequency = anomalyFrequency;
        result.satelliteFrequency = satelliteFrequency;
        result.habitableLifeFrequency = habitableLifeFrequency;
        result.civilizationFrequency = civilizationFrequency;
        result.asteroidFrequency *= o.asteroidFrequency;
        result.anomalyFrequency *= o.anomalyFrequency;
        result.satelliteFrequency *= o.satelliteFrequency;
        result.habitableLifeFrequency *= o.habitableLifeFrequency;
        result.civilizationFrequency *= o.civilizationFrequency;
        return result;
    }
}
