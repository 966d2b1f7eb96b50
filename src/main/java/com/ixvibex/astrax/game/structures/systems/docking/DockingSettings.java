/*
 * Deprecated holder for docking points and one vessel size. getDockingPoints returns the live
 * list, so changes through it alter this object, and setDockingPoints replaces that list.
 */
package com.ixvibex.astrax.game.structures.systems.docking;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class DockingSettings {

	private List<DockingPoint> dockingPoints = new ArrayList<DockingPoint>();

	private VesselSize vesselSize = null;

	public VesselSize getVesselSize() {
		return vesselSize;
	}

	public void setVesselSize(VesselSize vesselSize) {
		this.vesselSize = vesselSize;
	}

	public List<DockingPoint> getDockingPoints() {
		return dockingPoints;
	}

	public void setDockingPoints(List<DockingPoint> dockingPoints) {
		this.dockingPoints = dockingPoints;
	}

	public void addDockingPoint(DockingPoint dockingPoint) {
		this.dockingPoints.add(dockingPoint);
	}

}
