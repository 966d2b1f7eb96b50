/*
 * Size classes a docking point can accept, each with a fixed width, height and icon name.
 * getIcon's default branch is reached by none of these three constants.
 */
package com.ixvibex.astrax.game.structures.systems.docking;

public enum VesselSize {
	SMALL(9, 5),
	MEDIUM(14, 9),
	LARGE(20, 16);

	public final int width;
	public final int height;

	VesselSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
	
	public String getIcon() {
		switch(this) {
		case SMALL:
			return "icon_vessel_small";
		case MEDIUM:
			return "icon_vessel_medium";
		case LARGE:
			return "icon_vessel_large";
		default:
			return "";
		}
	}
}
