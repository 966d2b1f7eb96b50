package com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem;

/**
 * <code>CelestialObject</code> is derived from <code>AstroObject</code> (Astrophysical Object), which is just another way how to say "place with gravitational influence".
 * Original idea was to use this interface to mark Planets, Moons and Stars. However this might be too complicated and we may not need such fine detail.
 *
 */
public interface CelestialObject {

}
