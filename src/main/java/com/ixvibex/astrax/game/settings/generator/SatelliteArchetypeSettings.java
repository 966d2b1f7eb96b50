/*
 * Deprecated archetype settings bound to satellite subtypes, adding no members.
 */
package com.ixvibex.astrax.game.settings.generator;

@Deprecated
public class SatelliteArchetypeSettings extends ArchetypeSettings<SatelliteSubtypeSettings> {

}
