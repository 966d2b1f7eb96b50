/*
 * A per-satellite docking state machine, plus the station-side list of docking points.
 * inititateDocking and inititateUndocking are accepted only from UNDOCKED and DOCKED; they record
 * the partner station and load a countdown. update lowers that countdown each frame; once it drops
 * below zero, the state becomes DOCKED or UNDOCKED and listeners are notified. Callers claim and
 * free points through DockingPoint.setDockedVessel, and the find methods use that to tell free
 * points from occupied ones.
 */
package com.ixvibex.astrax.game.structures.systems.docking;

import com.ixvibex.astrax.game.galaxy.starsystem.Satellite;
import com.ixvibex.astrax.game.structures.systems.FunctionalSystem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DockingSystem extends FunctionalSystem<Satellite> {

	@Deprecated
	private DockingSettings dockingSettings = new DockingSettings();

	private List<DockingPoint> dockingPoints = new ArrayList<DockingPoint>();

	private DockingState dockingState = DockingState.UNDOCKED;

	/**
	 * Time left in the current transition, in the same units as update's delta.
	 */
	private float dockingTimer = 4.0f;
	private Satellite dockedStation = null;

	private List<DockingSystemListener> listeners = new ArrayList<DockingSystemListener>();

	public DockingSystem(String displayName, Satellite parent) {
		super(displayName, parent);
	}

	public void addDockingPoint(int x,
								   int y, int angle,
								   VesselSize[] vesselSizes,
								   String name) {
		DockingPoint dockingPoint = new DockingPoint();
		dockingPoint.setX(x);
		dockingPoint.setY(y);
		dockingPoint.setAngle(angle);
		dockingPoint.setSuitedFor(vesselSizes);
		dockingPoints.add(dockingPoint);
	}

	/**
	 * Returns the first unoccupied point, in insertion order, whose suited sizes include the given
	 * size, or null if there is none.
	 */
	public DockingPoint findDockingPoint(VesselSize vesselSize) {
		for (DockingPoint dockingPoint : dockingPoints) {
			if (dockingPoint.getDockedVessel() != null) {
				continue;
			}
			for (VesselSize vs : dockingPoint.getSuitedFor()) {
				if (Objects.equals(vs, vesselSize)) {
					return dockingPoint;
				}
			}
		}
		return null;
	}

	/**
	 * Matched with Objects.equals, so a null vessel returns the first unoccupied point.
	 */
	public DockingPoint findDockingPoint(Satellite vessel) {
		for (DockingPoint dockingPoint : dockingPoints) {
			if (Objects.equals(dockingPoint.getDockedVessel(), vessel)) {
				return dockingPoint;
			}
		}
		return null;
	}

	/**
	 * Uses the same test as findDockingPoint(VesselSize) with the vessel's grid size, but scans
	 * every point; true exactly when that lookup would find one.
	 */
	public boolean hasFreeDockingPointFor(Satellite vessel) {
		boolean hasPoint = false;
		for (DockingPoint dockingPoint : dockingPoints) {
			if (dockingPoint.getDockedVessel() != null) {
				continue;
			}
			for (VesselSize vs : dockingPoint.getSuitedFor()) {
				if (Objects.equals(vs, vessel.getSatelliteGrid().vesselSize)) {
					hasPoint = true;
				}
			}
		}
		return hasPoint;
	}

	@Override
	public void update(float deltaTime) {

		// The countdown must go below zero, not just reach it. With a timer of 4 and a delta of 1,
		// it reaches 0 on the fourth frame and triggers DOCKED on the fifth.
		if (dockingState == DockingState.DOCKING) {
			dockingTimer -= deltaTime;

			if (dockingTimer < 0) {
				dockingState = DockingState.DOCKED;
				fireOnDocked();
			}
		}

		if (dockingState == DockingState.UNDOCKING) {
			dockingTimer -= deltaTime;

			if (dockingTimer < 0) {
				dockingState = DockingState.UNDOCKED;
				fireOnUndocked();
				// The station is cleared only after the listeners run, so onUndocked still
				// receives it.
				dockedStation = null;
			}
		}
	}

	public DockingState getDockingState() {
		return dockingState;
	}

	public void addListener(DockingSystemListener spaceShipListener) {
		if (spaceShipListener == null) {
			return;
		}

		listeners.add(spaceShipListener);
	}

	public void removeListener(DockingSystemListener spaceShipListener) {
		if (spaceShipListener == null) {
			return;
		}

		listeners.remove(spaceShipListener);
	}

	private void fireOnDocked() {
		for (DockingSystemListener listener : listeners) {
			listener.onDocked(this.getParent(), dockedStation);
		}
	}

	private void fireOnUndocked() {
		for (DockingSystemListener listener : listeners) {
			listener.onUndocked(this.getParent(), dockedStation);
		}
	}

	/**
	 * Returns false and changes nothing unless UNDOCKED, for example when called again while
	 * docking is underway.
	 */
	public boolean inititateDocking(float dockingTime, Satellite dockedStation) {
		if (dockingState == DockingState.UNDOCKED) {
			this.dockingState = DockingState.DOCKING;
			this.dockingTimer = dockingTime;
			this.dockedStation = dockedStation;
			return true;
		}

		return false;
	}

	public boolean inititateUndocking(float undockingTime, Satellite dockedStation) {
		if (dockingState == DockingState.DOCKED) {
			this.dockingState = DockingState.UNDOCKING;
			this.dockingTimer = undockingTime;
			this.dockedStation = dockedStation;
			return true;
		}

		return false;
	}

	public interface DockingSystemListener {

		void onDocked(Satellite vessel, Satellite dockedStation);
		void onUndocked(Satellite vessel, Satellite dockedStation);

	}

}
