package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.sensors;

import com.badlogic.gdx.math.Vector2;
import com.ixvibex.astrax.app.datapack.game.world.NavTarget;
import com.ixvibex.astrax.app.datapack.game.world.SatelliteTarget;
import com.ixvibex.astrax.app.datapack.game.world.Targetable;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting.TargetFilter;
import com.ixvibex.astrax.util.AstraXUtil;
import com.ixvibex.astrax.util.MathUtil;

import java.util.List;

/**
 * Measures distance and angle of its targets from the satellite it belongs to and keeps them
 * sorted by distance; the distance filter decides what counts as within range.
 */
public class ProximitySensor extends TargetSorter {

    /**
     * Sensor range in world units, taken from the cockpit of the parent satellite.
     */
    private float maxRange;
    private SatelliteTarget parentTarget;
    private Vector2 center = new Vector2();

    /**
     * By default a target is in range while it is closer than the max range; a null filter keeps
     * every target.
     */
    private TargetFilter distanceFilter = new TargetFilter() {
        @Override
        public boolean isIncluded(Target target) {
            // Strictly less than, so a target exactly at maxRange is out of range; while maxRange
            // is still 0, nothing is in range.
            return target.getDistance() < maxRange;
        }
    };

    private final TargetFilter notParent = target -> !isParent(target);

    public void setParentTarget(SatelliteTarget parentTarget) {
        this.parentTarget = parentTarget;
    }

    public float getMaxRange() {
        return maxRange;
    }

    public void setMaxRange(float maxRange) {
        this.maxRange = maxRange;
    }

    public void setDistanceFilter(TargetFilter distanceFilter) {
        this.distanceFilter = distanceFilter;
    }

    /**
     * Measures every target from the parent's world position (the origin while no parent is set)
     * and sorts them, closest first.
     */
    public void calculateTargetInformation() {
        // Reset first so that a missing parent leaves the centre at the origin instead of the
        // previous position.
        center.setZero();
        if (parentTarget != null) {
            AstraXUtil.getWorldPosition(center, parentTarget.getGraphics());
        }

        for (Target target : getTargets()) {
            // NavTargets carry their own world coordinates; other targets are measured through
            // their graphics.
            if (target.getTargetable() instanceof NavTarget) {
                NavTarget navTarget = (NavTarget) target.getTargetable();
                target.worldpos.set(navTarget.getWorldPositionX(), navTarget.getWorldPositionY());
            } else {
                target.worldpos.setZero();
                AstraXUtil.getWorldPosition(target.worldpos, target.getTargetable().getGraphics());
            }
            target.angle = MathUtil.getAngleBetweenVectors(target.worldpos, center.x, center.y);
            target.distance = center.dst(target.worldpos);
        }

        // Sorted only after every distance is set, because the order is by distance.
        sort();
    }

    /**
     * All targets but the parent itself, closest first, whatever their range.
     */
    public List<Target> getAllTargets() {
        return getTargets(notParent);
    }

    /**
     * The closest targets, at most amount of them.
     */
    public List<Target> getAllTargets(int amount) {
        List<Target> all = getAllTargets();
        if (all.size() > amount) {
            // Trims the returned list in place; e.g. 5 targets with amount 3 keep the closest 3. A
            // negative amount makes subList throw.
            all.subList(amount, all.size()).clear();
        }
        return all;
    }

    /**
     * Targets passing the distance filter, closest first.
     *
     * @param includeParent whether the parent satellite itself may be among them
     */
    public List<Target> getTargets_WithinDistance(boolean includeParent) {
        // Passing null as the second filter drops the parent check, so the parent can appear in
        // the result.
        return getTargets(distanceFilter, includeParent ? null : notParent);
    }

    /**
     * The closest target in range other than the parent, null if there is none.
     */
    public Target getClosestTarget() {
        List<Target> inRange = getTargets_WithinDistance(false);
        return inRange.isEmpty() ? null : inRange.get(0);
    }

    /**
     * True if the target is held by this sensor and closer than the max range, as of the last
     * calculation.
     */
    public boolean isInScannerRange(Targetable targetable) {
        // Uses maxRange directly, not the distance filter, so a custom filter does not change this
        // answer.
        return inRange(targetable.getID(), maxRange);
    }

    public boolean containsTarget(Targetable targetable) {
        return contains(targetable.getID());
    }

    public void update(float delta) {
        calculateTargetInformation();
    }

    private boolean isParent(Target target) {
        // Compared by reference, not by ID.
        return parentTarget != null && target.getTargetable() == parentTarget;
    }
}
