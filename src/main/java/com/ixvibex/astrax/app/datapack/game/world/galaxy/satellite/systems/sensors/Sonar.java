/*
 * Tracks which targets the proximity sensor reports within range and tells listeners when one
 * enters or leaves. Each scan compares the sensor's current list with actorsInRange, which is
 * keyed by entity ID. It fires a detected event for each new ID and a lost event for each ID no
 * longer reported. Listeners are called in registration order. The map keeps insertion order, so
 * lost events come out in the order the targets were first detected.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.sensors;

import com.ixvibex.astrax.app.datapack.EntityID;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Sonar {

    private ProximitySensor proximitySensor;
    private List<SonarListener> listeners;

    /**
     * Targets seen up to the previous scan, keyed by entity ID. The stored Target is the one from
     * the scan that first detected it, and later scans don't replace it.
     */
    private Map<EntityID, TargetSorter.Target> actorsInRange = new LinkedHashMap<>();

    public Sonar(ProximitySensor proximitySensor) {

        listeners = new ArrayList<>();

        this.proximitySensor = proximitySensor;
    }

    /**
     * Ignores null and any listener already registered (compared by equals), so each listener
     * receives every event at most once.
     */
    public void addListener(SonarListener listener) {

        if (listener == null) {
            return;
        }

        if (listeners.contains(listener)) {
            return;
        }

        listeners.add(listener);
    }

    private void fireOnTargetDetected(TargetSorter.Target actor) {

        for (SonarListener listener : listeners) {
            listener.onTargetDetected(actor);
        }
    }

    private void fireOnTargetLost(TargetSorter.Target actor) {

        for (SonarListener listener : listeners) {
            listener.onTargetLost(actor);
        }
    }


    /**
     * Queries the proximity sensor once per scan. The new-target pass runs before the lost pass,
     * so a target that first appears now is also in sonarTargets and can't be dropped in the same
     * call.
     */
    public void scan() {

        List<TargetSorter.Target> sonarTargets = proximitySensor.getTargets_WithinDistance(false);

        // Look for new targets...
        for (TargetSorter.Target target : sonarTargets) {

            EntityID id = target.getTargetable().getID();

            if (!actorsInRange.containsKey(id)) {
                actorsInRange.put(id, target);
                fireOnTargetDetected(target);
            }
        }

        // See if we've lost any contacts...
        List<TargetSorter.Target> toRemove = new ArrayList<>();
        // Lost targets are gathered first and removed afterward, because removing from
        // actorsInRange while iterating its values would throw ConcurrentModificationException.
        for (TargetSorter.Target existingActor : actorsInRange.values()) {

            boolean targetLost = true;
            EntityID id = existingActor.getTargetable().getID();

            // A linear search over the current scan, so the cost grows with tracked targets times
            // reported targets.
            for (TargetSorter.Target newTarget : sonarTargets) {

                EntityID newId = newTarget.getTargetable().getID();

                if (Objects.equals(id, newId)) {
                    targetLost = false;
                }
            }

            if (targetLost) {
                toRemove.add(existingActor);
            }
        }

        // Remove the targets that have been lost...
        for (TargetSorter.Target actor : toRemove) {

            EntityID id = actor.getTargetable().getID();
            actorsInRange.remove(id);
            // The lost event carries the Target stored at detection, not one from this scan.
            fireOnTargetLost(actor);
        }
    }

    @Override
    public String toString() {
        return "Sonar{" +
                "actorsInRange=" + actorsInRange +
                '}';
    }
}
