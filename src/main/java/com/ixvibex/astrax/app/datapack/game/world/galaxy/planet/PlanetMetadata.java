/*
 * Abstract base for planet metadata with no members, so subclasses supply everything.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.planet;

public abstract class PlanetMetadata {
}
