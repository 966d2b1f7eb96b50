package com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem;

import com.ixvibex.astrax.app.generator.ProducedBy;
import com.ixvibex.astrax.util.collections.ProbabilitySet;

import java.util.ArrayList;
import java.util.List;

/**
 * A ring of asteroids around a star. The radii are set when the belt is placed in its system;
 * density gives the number of real belt members, chunkDensity the number of decorative chunks
 * (atlas regions from chunkNames, tinted with palette colors).
 */
@ProducedBy(OrbitalBeltFactory.class)
public class OrbitalBeltSettings {

    /**
     * IDs of the asteroid settings the belt members are drawn from.
     */
    public ProbabilitySet<String> allowedSubtypes = new ProbabilitySet<>();

    /**
     * Both radii stay 0 until StarSystemFactory.placeBelt copies its ring's inner and outer radius
     * into them. Each placement of the same settings object overwrites them.
     */
    public float orbitMinRadius = 0f;
    public float orbitMaxRadius = 0f;
    public float density = 0f;
    public float chunkDensity = 0f;
    public List<String> chunkNames = new ArrayList<>();
    /**
     * Names in the "palette-planet" color palette.
     */
    public List<String> colors = new ArrayList<>();

    public float getOrbitMinRadius() {
        return orbitMinRadius;
    }

    public void setOrbitMinRadius(float orbitMinRadius) {
        this.orbitMinRadius = orbitMinRadius;
    }

    public float getOrbitMaxRadius() {
        return orbitMaxRadius;
    }

    public void setOrbitMaxRadius(float orbitMaxRadius) {
        this.orbitMaxRadius = orbitMaxRadius;
    }

    public float getDensity() {
        return density;
    }

    public float getChunkDensity() {
        return chunkDensity;
    }

    /**
     * Both getters return the live lists, so a caller that changes a list changes these settings.
     */
    public List<String> getChunkNames() {
        return chunkNames;
    }

    public List<String> getColors() {
        return colors;
    }
}
