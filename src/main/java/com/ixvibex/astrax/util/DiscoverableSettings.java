/*
 * A plain settings holder: a namespace with a probability, an optional cap on specimens, optional
 * nested settings for a custom planet, orbit, orbital belt, satellite or asteroid generator, and a
 * probability set of strings. Several fields have getter/setter pairs, while customSatellite,
 * asteroidGeneratorSettings and set are reached only as public fields.
 */
package com.ixvibex.astrax.util;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.asteroid.AsteroidGeneratorSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.CustomPlanetSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.OrbitSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.OrbitalBeltSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.SatelliteSettings;
import com.ixvibex.astrax.util.collections.ProbabilitySet;

public class DiscoverableSettings {
    public String namespace;
    public float probability;
    /**
     * Boxed so that an unset value (null, the default) stays distinct from an explicit 0.
     */
    public Integer maxSpecimens = null;

    /**
     * The nested settings below stay null unless assigned; neither constructor fills them.
     */
    public CustomPlanetSettings customPlanet;
    public OrbitSettings orbitSettings;
    public OrbitalBeltSettings orbitalBeltSettings;
    public SatelliteSettings customSatellite;

    public AsteroidGeneratorSettings asteroidGeneratorSettings;

    /**
     * Leaves every field at its default: namespace null, probability 0, maxSpecimens null and all
     * nested settings null.
     */
    public DiscoverableSettings() {
    }

    public DiscoverableSettings(String namespace, float probability) {
        this.namespace = namespace;
        this.probability = probability;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public float getProbability() {
        return probability;
    }

    public void setProbability(float probability) {
        this.probability = probability;
    }

    public Integer getMaxSpecimens() {
        return maxSpecimens;
    }

    public void setMaxSpecimens(Integer maxSpecimens) {
        this.maxSpecimens = maxSpecimens;
    }

    public CustomPlanetSettings getCustomPlanet() {
        return customPlanet;
    }

    public void setCustomPlanet(CustomPlanetSettings customPlanet) {
        this.customPlanet = customPlanet;
    }

    public OrbitSettings getOrbitSettings() {
        return orbitSettings;
    }

    public void setOrbitSettings(OrbitSettings orbitSettings) {
        this.orbitSettings = orbitSettings;
    }

    public OrbitalBeltSettings getOrbitalBeltSettings() {
        return orbitalBeltSettings;
    }

    public void setOrbitalBeltSettings(OrbitalBeltSettings orbitalBeltSettings) {
        this.orbitalBeltSettings = orbitalBeltSettings;
    }

    /**
     * Not set by either constructor, so it is null until assigned directly.
     */
    public ProbabilitySet<String> set;
}
