/*
 * Lists the kinds of bodies and structures a system can contain, from moons to stations.
 */
package com.ixvibex.astrax.game.galaxy.starsystem.planet;

public enum PlanetType {
	PLANEMO, MOON, VOLCANIC, TOXIC, ASTEROID_SMALL, ASTEROID_LARGE, PLANET_RINGS, ASTEROID_BELT,
	CONTINENTAL, OCEANIC, GASEOUS,
	STAR, NEUTRON_STAR, PULSAR, BLACK_HOLE, // Stars
	STATION
}
