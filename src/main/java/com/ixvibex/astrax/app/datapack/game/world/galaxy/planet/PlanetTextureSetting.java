package com.ixvibex.astrax.app.datapack.game.world.galaxy.planet;

import com.badlogic.gdx.graphics.Color;

/**
 * Texture of a hand-made planet: the region name and the color range its tint is taken from.
 */
public class PlanetTextureSetting {
    public String texture;
    /**
     * Both bounds default to white, so a texture without a range stays untinted.
     */
    public Color minColor = Color.WHITE;
    public Color maxColor = Color.WHITE;

    public PlanetTextureSetting() {
    }
}
