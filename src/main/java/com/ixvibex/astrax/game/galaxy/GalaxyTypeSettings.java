/*
 * Bundles the data-only settings for one kind of galaxy: its class, texture name, default
 * background and a probability set of region setting names.
 */
package com.ixvibex.astrax.game.galaxy;

import com.ixvibex.astrax.gfx.bg.StarSystemBackgroundSettings;
import com.ixvibex.astrax.util.collections.ProbabilitySet;

public class GalaxyTypeSettings {
	public GalaxyClass galaxyClass = null;
	public String galaxyTexture = null;
	public StarSystemBackgroundSettings defaultBackgroundSettings = null;

	public ProbabilitySet<String> regionSettings = null;
}
