/*
 * Concrete, already rolled values for a single asteroid, used by AsteroidFactory.create and by the
 * graphics factory. They are built either by generate or from saved settings.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.asteroid;

import com.badlogic.gdx.graphics.Color;
import com.ixvibex.astrax.app.datapack.game.mechanics.resources.ResourceDeposit;
import com.ixvibex.astrax.io.binary.game.world.galaxy.SavedAsteroidSettings;

/**
 * Settings for an asteroid. <br>
 * <br>
 * Produced right after generation, and restorable from saved settings, to allow for replicating previous instances.
 */
public class AsteroidSettings {
    public String name = "";

    /**
     * Despite its name, this holds the deposit itself, and the Asteroid built from these settings
     * shares that same instance.
     */
    public ResourceDeposit resourceSettings;

    public String baseImage;

    public String resourceImage;

    public String particleEmitter;

    /**
     * The saved-settings constructor does not copy this field, so restored settings start with
     * this default.
     */
    public String resourceParticleEmitter = "fx_resource_rocks";

    public Color resourceColor;

    public Color bodyColor;

    public AsteroidSettings() {

    }

    /**
     * Assigns each saved field except resourceParticleEmitter, so the deposit and colors are the
     * same objects as in the saved settings rather than copies.
     */
    public AsteroidSettings(SavedAsteroidSettings savedAsteroidSettings) {
        this.name = savedAsteroidSettings.name;
        this.resourceSettings = savedAsteroidSettings.resourceSettings;
        this.baseImage = savedAsteroidSettings.baseImage;
        this.resourceImage = savedAsteroidSettings.resourceImage;
        this.particleEmitter = savedAsteroidSettings.particleEmitter;
        this.resourceColor = savedAsteroidSettings.resourceColor;
        this.bodyColor = savedAsteroidSettings.bodyColor;
    }
}
