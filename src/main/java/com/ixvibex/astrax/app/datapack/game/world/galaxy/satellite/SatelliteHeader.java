package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite;

/**
 * Helper class to handle all satellite data
 */
public class SatelliteHeader {
	public int satelliteId;
	/**
	 * Boxed so it can be null, which a plain int cannot.
	 */
	public Integer parentSatelliteId;
	public String uuid; // identifier of the satellite
	public String name;
	public String modelName; // name of this model
	public int x;
	public int y;
	public int rotation;
	public SavedSatellite data;
}
