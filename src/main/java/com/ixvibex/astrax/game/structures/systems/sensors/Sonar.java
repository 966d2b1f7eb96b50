package com.ixvibex.astrax.game.structures.systems.sensors;

import com.ixvibex.astrax.game.generator.EntityID;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A scanner built on a proximity sensor.
 * The Sonar system supports callbacks whenever a new target shows up in
 * range, and when it goes away.
 */
public class Sonar {

    private ProximitySensor proximitySensor;
    private List<SonarListener> listeners = new ArrayList<>();
    /**
     * Keyed by entity ID, so a target is reported once however many scans it appears in; insertion
     * order sets the order in which losses fire.
     */
    private Map<EntityID, TargetSorter.Target> actorsInRange = new LinkedHashMap<>();

    public Sonar(ProximitySensor proximitySensor) {
        this.proximitySensor = proximitySensor;
    }

    public void addListener(SonarListener listener) {
        if (listener == null) {
            return;
        }
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    private void fireOnTargetDetected(TargetSorter.Target target) {
        for (SonarListener listener : listeners) {
            listener.onTargetDetected(target);
        }
    }

    private void fireOnTargetLost(TargetSorter.Target target) {
        for (SonarListener listener : listeners) {
            listener.onTargetLost(target);
        }
    }

    public void scan() {

        // Detections are fired before any losses within the same scan.
        List<TargetSorter.Target> sonarTargets = proximitySensor.getTargets_WithinDistance(false);

        for (TargetSorter.Target target : sonarTargets) {

            EntityID id = target.getTargetable().getID();

            // If the target is not in the collection, add it and fire a detection event
            if (!actorsInRange.containsKey(id)) {
                actorsInRange.put(id, target);
                fireOnTargetDetected(target);
            }
        }

        // Targets in range that were not found in this scan are lost and get removed
        List<TargetSorter.Target> toRemove = new ArrayList<>();
        for (TargetSorter.Target existingActor : actorsInRange.values()) {
            boolean targetLost = true;

            EntityID id = existingActor.getTargetable().getID();

            // This is a linear search per known actor, so a scan costs O(known × current).
            for (TargetSorter.Target target : sonarTargets) {
                EntityID newId = target.getTargetable().getID();
                if (Objects.equals(id, newId)) {
                    targetLost = false;
                }
            }

            if (targetLost) {
                toRemove.add(existingActor);
            }
        }

        for (TargetSorter.Target actor : toRemove) {
            EntityID id = actor.getTargetable().getID();
            actorsInRange.remove(id);
            // The entry leaves the map before listeners run, so a listener that calls scan again
            // will not see it a second time.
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
