package com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem;

/**
 * Marks <code>Armors</code>,<code>Satellites</code>,<code>SpaceShips</code> as man made objects.
 *
 */
public interface ManmadeObject {

}
