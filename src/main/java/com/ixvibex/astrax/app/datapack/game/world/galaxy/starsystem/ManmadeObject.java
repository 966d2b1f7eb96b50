package com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.Inventory;

/**
 * Marks <code>Armors</code>,<code>Satellites</code>,<code>SpaceShips</code> as man made objects.
 *
 */
public interface ManmadeObject {

    /**
     * The inventory carried by this object, if any.
     */
    Inventory getInventory();
}
