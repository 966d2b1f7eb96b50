/*
 * Mutable container that groups the player settings and the galaxy settings for a world. Both
 * fields stay null until their setters are called, and the getters return whatever was last set.
 */
package com.ixvibex.astrax.game;

import com.ixvibex.astrax.game.settings.GalaxySettings;
import com.ixvibex.astrax.game.settings.PlayerSettings;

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
