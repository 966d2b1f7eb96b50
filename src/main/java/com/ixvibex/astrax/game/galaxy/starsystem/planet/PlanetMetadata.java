package com.ixvibex.astrax.game.galaxy.starsystem.planet;

/**
 * Base type for data structures describing planet metadata,
 * such as climate and topography.
 */
public abstract class PlanetMetadata {


}
