package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite;

import com.ixvibex.astrax.app.generator.AbstractFactory;

/**
 * This is the main class to control the creation of all ingame satellites.
 * Those could be generated or created by player mean.
 */
public class SatelliteSystemFactory extends AbstractFactory {
}
