/*
 * Deprecated callbacks that receive the spaceship and the satellite when the ship docks or
 * undocks.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.Satellite;

@Deprecated
public interface SpaceShipListener {
    void onDocked(SpaceShip spaceShip, Satellite satellite);

    void onUndocked(SpaceShip spaceShip, Satellite satellite);
}
