/*
 * Planet-specific subtype settings type that adds nothing to the inherited subtype settings.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.planet;

public class PlanetSubtypeSettings extends SubtypeSettings {
}
