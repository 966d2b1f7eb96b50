/*
 * Describes one named area of a galaxy, holding its outline shape and the star system background
 * settings used there. The point test delegates to the shape.
 */
package com.ixvibex.astrax.game.galaxy;

import com.badlogic.gdx.math.Shape2D;
import com.ixvibex.astrax.gfx.bg.StarSystemBackgroundSettings;

public class GalaxyRegion {
	protected String regionName;
	protected Shape2D region;
	protected StarSystemBackgroundSettings backgroundSettings;

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public Shape2D getRegion() {
		return region;
	}

	public void setRegion(Shape2D region) {
		this.region = region;
	}

	public StarSystemBackgroundSettings getBackgroundSettings() {
		return backgroundSettings;
	}

	public void setBackgroundSettings(StarSystemBackgroundSettings backgroundSettings) {
		this.backgroundSettings = backgroundSettings;
	}

	/**
	 * The shape must be set first; the integer point is passed on to the shape's own containment
	 * test.
	 */
	public boolean contains(int x, int y) {
		return region.contains(x, y);
	}
}
