package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.docking.VesselSize;

/**
 * This enum defines the role a satellite plays.<br><br>
 *
 * This role defines which modules and which structure will be used and how the internal "game-logic" of the module will work.
 *
 * <table border='1'>
 *     <tr><td>Type</td><td>Description</td></tr>
 *     <tr><td>STATION</td><td>A large stationary satellite, which can't move. used as city or fortress.</td></tr>
 *     <tr><td>CAPITAL_SHIP</td><td>A large scale vessel, that can be used for exploration and transport activities.</td></tr>
 *     <tr><td>LIFEBOAT</td><td>Smallest possible player build satellite. Used as escape ship from a collapsing station or capital ship</td></tr>
 * </table>
 */
public enum SatelliteRole {

	/**
	 * a large scale satellite, which cant move. used as city or fortress.
	 */
	STATION(new VesselSize[]{ VesselSize.LARGE }),

	/**
	 * A large scale transportation vehicle, used for all kind of stuff.
	 */
	CAPITAL_SHIP(new VesselSize[]{ VesselSize.LARGE, VesselSize.MEDIUM }),

	/**
	 * The smallest possibility to start the game. with this design a crash will<br>
	 * "only" cause one death, instead of everyone. Only small amount of modules.
	 */
	LIFEBOAT(new VesselSize[]{ VesselSize.SMALL });

	/**
	 * Sizes usually used for this role, in the order given at the constant.
	 */
	private VesselSize[] typicalVesselSizes;

	SatelliteRole(VesselSize[] vesselSizes){
		typicalVesselSizes = vesselSizes;
	}

	/**
	 * The enum's own array is returned. A caller writing into it changes the sizes for every later
	 * use of that constant.
	 */
	public VesselSize[] getTypicalVesselSizes(){
		return typicalVesselSizes;
	}
}
