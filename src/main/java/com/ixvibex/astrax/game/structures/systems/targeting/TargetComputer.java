/*
 * Holds one selected target and an ordered list of navigation markers. It calls select and
 * deselect on targets, and notifies listeners of each selection change and each marker added or
 * removed.
 */
package com.ixvibex.astrax.game.structures.systems.targeting;

import com.ixvibex.astrax.game.galaxy.Targetable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Collects all current Targetables currently selected and markers placed
 *
 */
public class TargetComputer {

    private Targetable currentTarget;
    private List<NavigationMarker> navMarkers = new ArrayList<>();

    private List<TargetComputerListener> listeners = new ArrayList<>();

    int maxTargets;

    public Targetable getCurrentTarget() {
        return currentTarget;
    }

    public void setCurrentTarget(Targetable currentTarget, Class source) {
        // The new target is compared with equals before the field changes. Reselecting an equal
        // target still deselects and reselects it, but fires no change event.
        boolean targetChanged = !Objects.equals(currentTarget, this.currentTarget);
        Targetable oldTarget = this.currentTarget;
        if(oldTarget != null) oldTarget.deselect();
        this.currentTarget = currentTarget;
        if(this.currentTarget != null) this.currentTarget.select();
        // Listeners receive the previous target, which may be null, along with the source class
        // the caller supplied.
        if(targetChanged) fireOnTargetChanged(oldTarget, currentTarget, source);
    }

    private void fireOnTargetChanged(Targetable oldTarget, Targetable newTarget, Class source) {
        for (TargetComputerListener listener : listeners) {
            listener.onTargetChanged(oldTarget, newTarget, source);
        }
    }

    public void addMarker(NavigationMarker navigationMarker) {
        if(navigationMarker == null) return;
        navMarkers.add(navigationMarker);
        for (TargetComputerListener listener : listeners) {
            listener.onMarkerAdded(navigationMarker);
        }
    }

    public NavigationMarker getMarker(int index) {
        return navMarkers.get(index);
    }

    public void removeMarker(int index) {
        // An out-of-range index throws IndexOutOfBoundsException here, before any listener is
        // called.
        NavigationMarker navigationMarker = navMarkers.remove(index);
        for (TargetComputerListener listener : listeners) {
            listener.onMarkerRemoved(navigationMarker);
        }
    }

    public void addListener(TargetComputerListener listener) {
        if(listener == null) return;
        // Duplicates are skipped, so each listener receives each event at most once.
        if(listeners.contains(listener)) return;
        listeners.add(listener);
    }

    public List<NavigationMarker> getMarkers() {
        // Returns a read-only view backed by the live list, so later adds and removes show through
        // it.
        return Collections.unmodifiableList(navMarkers);
    }
}
