/*
 * Plain data holder with public fields only. It describes one kind of galaxy region, and the
 * region factory attaches it to each region it builds.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy;

import com.ixvibex.astrax.app.CreationSettings;
import com.ixvibex.astrax.gfx.bg.StarSystemBackgroundSettings;

import java.util.Map;

public class GalaxyRegionSettings implements CreationSettings
{
	public String id;
	public String typeName;
	public float sizeFactor;
	public StarSystemBackgroundSettings backgroundSettings;
	public GalaxyDistributionSettings  galaxyDistributionSettings;
	public Map<String, Integer> pregenStarSystems;
}
