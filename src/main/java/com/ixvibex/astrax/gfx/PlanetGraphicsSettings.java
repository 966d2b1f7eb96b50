package com.ixvibex.astrax.gfx;

/**
 * Graphics settings a {@link com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.Planet}
 * can carry. The planet keeps them transient, so they are not saved and must be set again after
 * loading. The textures themselves come from PlanetCreationSettings through PlanetGraphicsFactory.
 */
public class PlanetGraphicsSettings {
}
