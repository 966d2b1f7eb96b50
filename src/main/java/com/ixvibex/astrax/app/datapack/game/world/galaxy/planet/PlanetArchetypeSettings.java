/*
 * Ties the generic archetype settings to planet subtype settings and adds nothing else.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.planet;

public class PlanetArchetypeSettings extends ArchetypeSettings<PlanetSubtypeSettings> {
}
