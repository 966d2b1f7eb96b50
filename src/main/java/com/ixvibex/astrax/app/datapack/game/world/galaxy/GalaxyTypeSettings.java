/*
 * Serializable settings for one galaxy type. regionSettings is the weighted set of region settings
 * IDs that GalaxyRegionFactory draws from when it builds a region by seed.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy;

import com.ixvibex.astrax.app.CreationSettings;
import com.ixvibex.astrax.app.repository.RepositoryEntity;
import com.ixvibex.astrax.gfx.bg.StarSystemBackgroundSettings;
import com.ixvibex.astrax.util.collections.ProbabilitySet;

import java.io.Serializable;

public class GalaxyTypeSettings extends RepositoryEntity implements CreationSettings, Serializable
{
	private static final long serialVersionUID = -7133814341231897522L;
	public GalaxyClass galaxyClass = null;
	public String galaxyTexture = null;
	public StarSystemBackgroundSettings defaultBackgroundSettings = null;
	public ProbabilitySet<String> regionSettings = null;
}
