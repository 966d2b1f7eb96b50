/*
 * Mutable holder pairing player settings with galaxy settings. WorldFactory.create reads only the
 * galaxy settings, for the database file name and galaxy generation. Both fields stay null until
 * set.
 */
package com.ixvibex.astrax.app.datapack.game.world;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.GalaxySettings;

/**
 * Wraps galaxy and player settings
 */
public class WorldSettings {

    private PlayerSettings playerSettings;
    private GalaxySettings galaxySettings;

    public PlayerSettings getPlayerSettings() {
        return playerSettings;
    }

    public void setPlayerSettings(PlayerSettings playerSettings) {
        this.playerSettings = playerSettings;
    }

    public GalaxySettings getGalaxySettings() {
        return galaxySettings;
    }

    public void setGalaxySettings(GalaxySettings galaxySettings) {
        this.galaxySettings = galaxySettings;
    }
}
