/*
 * Binds the generic archetype settings to planet subtypes, adding no members.
 */
package com.ixvibex.astrax.game.settings.generator;

public class PlanetArchetypeSettings extends ArchetypeSettings<PlanetSubtypeSettings> {

}
