/*
 * Callbacks that TargetComputer invokes, in registration order, after a marker is added or removed
 * or the current target changes.
 */
package com.ixvibex.astrax.game.structures.systems.targeting;

import com.ixvibex.astrax.game.galaxy.Targetable;

/**
 * All subscribers to target computer events
 *
 */
public interface TargetComputerListener {
    void onMarkerRemoved(NavigationMarker navigationMarker);
    void onMarkerAdded(NavigationMarker navigationMarker);
    void onTargetChanged(Targetable oldTarget, Targetable newTarget, Class source);
}
