package com.ixvibex.astrax.io.persistence;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.Planet;

/**
 * Persistence type for the planet an orbit carries, as referenced by OrbitPersistence.
 */
public class PlanetPersistence extends Persistence<Planet> {
}
