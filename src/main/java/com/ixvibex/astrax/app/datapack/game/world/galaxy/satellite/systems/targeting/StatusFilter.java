/*
 * Filters targets by comparing a configured discovery status with the status the databank records
 * for each target's ID. Both the databank and the status must be set through the setters before
 * isIncluded runs, because it dereferences both.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting;

import com.ixvibex.astrax.app.datapack.game.mechanics.discovery.DiscoveredStatus;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.sensors.TargetSorter;

public class StatusFilter implements TargetFilter {
	protected DiscoveryDatabank databank;
	protected DiscoveredStatus discoveredStatus;

	public DiscoveryDatabank getDatabank() {
		return databank;
	}

	public void setDatabank(DiscoveryDatabank databank) {
		this.databank = databank;
	}

	public DiscoveredStatus getDiscoveredStatus() {
		return discoveredStatus;
	}

	public void setDiscoveredStatus(DiscoveredStatus discoveredStatus) {
		this.discoveredStatus = discoveredStatus;
	}

	@Override
	public boolean isIncluded(TargetSorter.Target target) {
		DiscoveredStatus knownStatus = databank.getDiscoveredStatusOf(target.getTargetable().getID());
		if(knownStatus != null) {
			// The comparison uses ordinals, so a target passes only when the configured status is
			// declared later in DiscoveredStatus than the known one; equal statuses fail.
			return discoveredStatus.ordinal() > knownStatus.ordinal();
		}
		
		// Targets the databank has no status for are excluded.
		return false;
	}
}
