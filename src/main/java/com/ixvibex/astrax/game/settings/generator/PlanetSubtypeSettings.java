/*
 * Planet subtype settings; adds no members to SubtypeSettings.
 */
package com.ixvibex.astrax.game.settings.generator;

public class PlanetSubtypeSettings extends SubtypeSettings {
}
