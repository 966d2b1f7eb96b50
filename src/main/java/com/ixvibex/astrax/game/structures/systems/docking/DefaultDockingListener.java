/*
 * Stops a vessel's propulsion once docking completes and restarts it once undocking completes.
 * Vessels without a propulsion system are skipped, because the hasSystem check runs before
 * getSystem.
 */
package com.ixvibex.astrax.game.structures.systems.docking;

import com.ixvibex.astrax.game.galaxy.starsystem.Satellite;
import com.ixvibex.astrax.game.structures.systems.propulsion.PropulsionSystem;

public class DefaultDockingListener implements DockingSystem.DockingSystemListener{

	@Override
	public void onDocked(Satellite child, Satellite parent) {
		if (child.hasSystem(PropulsionSystem.class)) {
			PropulsionSystem propulsionSystem = child.getSystem(PropulsionSystem.class);
			propulsionSystem.stop();
		}		
	}

	@Override
	public void onUndocked(Satellite child, Satellite parent) {
		if (child.hasSystem(PropulsionSystem.class)) {
			PropulsionSystem propulsionSystem = child.getSystem(PropulsionSystem.class);
			propulsionSystem.start();
		}
	}

}
