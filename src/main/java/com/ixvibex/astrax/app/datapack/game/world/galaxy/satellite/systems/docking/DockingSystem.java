/*
 * Docking state machine for one satellite, plus the list of its Docker points. The initiate
 * methods start a transition only from UNDOCKED or DOCKED, storing the station and a countdown.
 * update subtracts the frame delta; once the countdown drops below zero it switches to DOCKED or
 * UNDOCKED and calls each listener with this satellite and the station's model. Docker lookups
 * scan the list in insertion order and return the first match.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.docking;

import com.ixvibex.astrax.app.datapack.game.world.SatelliteTarget;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.Satellite;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.FunctionalSystem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DockingSystem extends FunctionalSystem<Satellite> {

    private List<Docker> dockerModules = new ArrayList<>();
    private DockingState dockingState = DockingState.UNDOCKED;
    /**
     * Seconds left in the current transition; each initiate call overwrites it.
     */
    private float dockingTimer = 4f;
    /**
     * Set by the initiate methods and read by both fire methods; it is cleared only after undock
     * listeners have run.
     */
    private SatelliteTarget dockedStationTarget = null;

    private List<DockingSystemListener> listeners = new ArrayList<>();


    public DockingSystem(String displayName, Satellite parent) {
        super(displayName, parent);
    }

    public void addDocker(Docker dockerModule) {
        dockerModules.add(dockerModule);
    }

    public Docker getDockerOfDockedVessel(Satellite satellite) {
        for (Docker dockerModule : dockerModules) {
            // Returns the first docker whose docked vessel equals the argument. Passing null
            // returns the first free docker, and no match returns null.
            if (Objects.equals(dockerModule.getDockedVessel(), satellite)) {
                return dockerModule;
            }
        }
        return null;
    }

    /**
     * Vráti voľný docker pre daný vessel size
     */
    public Docker findDocker(VesselSize vesselSize) {

        // Returns the first free docker with an allowed size that the vessel fitsInto; a SMALL
        // vessel can take a docker that allows MEDIUM.
        for (Docker dockerModule : dockerModules) {
            //ak je modul voľný
            if (dockerModule.getDockedVessel() == null) {
                for (VesselSize dockingSize : dockerModule.getSuitedFor()) {
                    //ak zadaný vesselsize zodpovedá modulu
                    if (vesselSize.fitsInto(dockingSize)) {
                        return dockerModule;
                    }
                }
            }
        }
        return null;
    }

    public boolean hasFreeDockingPointFor(Satellite satellite) {
        boolean hasPoint = false;
        // Unlike findDocker, this needs an allowed size exactly equal to the vessel's own size. It
        // keeps scanning after a match and reports only whether one exists.
        for (Docker docker : dockerModules) {
            if (docker.getDockedVessel() == null) {
                for (VesselSize size : docker.getSuitedFor()) {
                    if (Objects.equals(size, satellite.getSatelliteGrid().vesselSize)) {
                        hasPoint = true;

                    }
                }
            }
        }
        return hasPoint;
    }

    public DockingState getDockingState() {
        return dockingState;
    }

    public void addListener(DockingSystemListener spaceShipListener) {
        if (spaceShipListener == null) return;
        listeners.add(spaceShipListener);
    }

    public void removeListener(DockingSystemListener spaceShipListener) {
        if (spaceShipListener == null) return;
        listeners.remove(spaceShipListener);
    }

    private void fireOnDocked() {
        for (DockingSystemListener listener : listeners) {
            listener.onDocked(getParent(), dockedStationTarget.getModel());
        }
    }

    private void fireOnUndocked() {
        for (DockingSystemListener listener : listeners) {
            listener.onUndocked(getParent(), dockedStationTarget.getModel());
        }
    }

    public boolean inititateDocking(float dockingTime, SatelliteTarget station) {
        // Returns false and changes nothing unless the state is UNDOCKED, so a repeat call while
        // docking is ignored.
        if (dockingState == DockingState.UNDOCKED) {
            dockingState = DockingState.DOCKING;
            dockingTimer = dockingTime;
            dockedStationTarget = station;
            return true;
        }
        return false;
    }

    public boolean inititateUndocking(float undockingTime, SatelliteTarget station) {
        if (dockingState == DockingState.DOCKED) {
            dockingState = DockingState.UNDOCKING;
            dockingTimer = undockingTime;
            dockedStationTarget = station;
            return true;
        }
        return false;
    }

    public SatelliteTarget getDockedStationTarget() {
        return dockedStationTarget;
    }

    @Override
    public void update(float delta) {

        if (dockingState == DockingState.DOCKING) {
            dockingTimer -= delta;
            // Strictly below zero: a timer of 4 at a delta of 1 reaches 0 on the fourth update and
            // flips to DOCKED on the fifth.
            if (dockingTimer < 0) {
                dockingState = DockingState.DOCKED;
                fireOnDocked();
            }
        }
        if (dockingState == DockingState.UNDOCKING) {
            dockingTimer -= delta;
            if (dockingTimer < 0) {
                dockingState = DockingState.UNDOCKED;
                fireOnUndocked();
                // Cleared after firing because fireOnUndocked reads it.
                dockedStationTarget = null;

            }
        }
    }

    public interface DockingSystemListener {

        void onDocked(Satellite child, Satellite parent);

        void onUndocked(Satellite child, Satellite parent);

    }
}
