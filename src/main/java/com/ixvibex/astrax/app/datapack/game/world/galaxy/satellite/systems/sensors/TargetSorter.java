/*
 * Keeps a list of candidate targets and derives each one's distance and angle from a given centre.
 * Callers fill the list with setTargets or addTarget. They then call calculate with the observer's
 * position to refresh world positions, distances and angles, and call sort to order the list
 * nearest first. getTargets returns filtered or unfiltered copies of the list. Lookups by entity
 * ID scan the list linearly, and any distance given at construction stays until calculate
 * overwrites it.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.sensors;

import com.badlogic.gdx.math.Vector2;
import com.ixvibex.astrax.app.datapack.EntityID;
import com.ixvibex.astrax.app.datapack.game.DiscoveryTarget;
import com.ixvibex.astrax.app.datapack.game.world.NavTarget;
import com.ixvibex.astrax.app.datapack.game.world.Targetable;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting.TargetFilter;
import com.ixvibex.astrax.util.AstraXUtil;
import com.ixvibex.astrax.util.MathUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class TargetSorter {

    /**
     * Wraps a DiscoveryTarget with the distance and angle last computed for it. Distance is 0
     * until it is set or calculated.
     */
    public static class Target {

        private DiscoveryTarget discoveryTarget;

        protected float distance;
        protected float angle;

        /**
         * Position buffer reused by every calculate, so no Vector2 is allocated per target per
         * call.
         */
        protected Vector2 worldpos = new Vector2();

        public Target(DiscoveryTarget discoveryTarget) {
            this.discoveryTarget = discoveryTarget;
        }

        public Target(DiscoveryTarget discoveryTarget, float distance) {

            this.discoveryTarget = discoveryTarget;
            this.distance = distance;
        }

        public DiscoveryTarget getDiscoveryTarget() {
            return discoveryTarget;
        }

        /**
         * Requires a non-null discoveryTarget. Targets made by newTarget have none.
         */
        public Targetable getTargetable() {
            return discoveryTarget.target;
        }

        public float getDistance() {

            return distance;
        }

        public float getAngle() {

            return angle;
        }

        public void setAngle(float angle) {

            this.angle = angle;
        }

        public void setDistance(float distance) {

            this.distance = distance;
        }

        @Override
        public String toString() {
            return "Target{" +
                    "actor=" + discoveryTarget.target +
                    ", distance=" + distance +
                    ", angle=" + angle +
                    '}';
        }
    }

    /**
     * Orders by ascending distance. Equal distances compare as 0, so the stable Collections.sort
     * keeps their existing order. A NaN distance compares equal to everything.
     */
    private class DistanceComparator implements Comparator<Target> {


        @Override
        public int compare(Target o1, Target o2) {

            if (o1.distance < o2.distance) {
                return -1;
            } else if (o1.distance > o2.distance) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    private DistanceComparator comparator = new DistanceComparator();
    private List<Target> targets = new ArrayList<>();

    /**
     * A target is kept only if every non-null filter includes it. Null filters are skipped, and
     * with no filters every target is returned. The returned list is new but holds the same Target
     * objects.
     */
    public List<Target> getTargets(TargetFilter ... filters) {

        List<Target> copy = new ArrayList<>();
        for (Target target : targets) {

            boolean keepTarget = true;
            // Because && short-circuits, once one filter rejects a target the later filters are
            // not asked about it.
            for (TargetFilter filter : filters) {

                if (filter != null) {
                    keepTarget = keepTarget && filter.isIncluded(target);
                }
            }

            if (keepTarget) {
                copy.add(target);
            }
        }

        return copy;
    }

    /**
     * Gets all targets without filtering.
     */
    public List<Target> getTargets() {

        List<Target> copy = new ArrayList<>();
        copy.addAll(targets);

        return copy;
    }

    /**
     * Keeps targets strictly closer than maxDistance, using the distance calculate last stored.
     */
    @Deprecated
    public List<Target> getTargets(float maxDistance) {

        List<Target> result = new ArrayList<>();
        for (Target orbit : targets) {

            if (orbit.getDistance() < maxDistance) {
                result.add(orbit);
            }
        }

        return result;
    }

    /**
     * Replaces the whole list. The new Targets start with distance and angle 0 until calculate
     * runs.
     */
    public void setTargets(List<DiscoveryTarget> discoveries) {

        targets.clear();
        for (DiscoveryTarget discoveryTarget : discoveries) {
            targets.add(new Target(discoveryTarget));
        }
    }

    /**
     * Wraps the actor in a DiscoveryTarget whose first argument is null, and keeps the given
     * distance. A null actor is ignored.
     */
    public void addTargetTest(Targetable actor, float distance) {

        if (actor == null) {
            return;
        }

        Target target = new Target(new DiscoveryTarget(null, actor), distance);
        targets.add(target);
    }

    public void addTarget(Targetable actor) {
        addTargetTest(actor, 0f);
    }

    /**
     * Adds with distance 0 and no duplicate check, so adding the same discovery twice lists it
     * twice.
     */
    public void addTarget(DiscoveryTarget discoveryTarget) {

        Target target = new Target(discoveryTarget, 0f);
        targets.add(target);
    }

    /**
     * Removes only the first Target whose discovery equals the argument.
     */
    public void removeTarget(DiscoveryTarget discoveryTarget) {

        Iterator<Target> iterator = targets.iterator();
        while (iterator.hasNext()) {
            if (Objects.equals(iterator.next().discoveryTarget, discoveryTarget)) {
                iterator.remove();
                return;
            }
        }
    }

    /**
     * Finds the index of the first Target with a matching ID. If none matches, i ends equal to the
     * size and nothing is removed; for example, with three targets and no match, i reaches 3.
     */
    public void removeTarget(EntityID entityID) {

        int i = 0;
        for (Target target : targets) {

            if (Objects.equals(target.discoveryTarget.target.getID(), entityID)) {
                break;
            }

            ++i;
        }

        if (i != targets.size()) {
            targets.remove(i);
        }
    }

    public boolean contains(EntityID entityID) {

        for (Target target : targets) {
            if (Objects.equals(target.discoveryTarget.target.getID(), entityID)) {
                return true;
            }
        }

        return false;
    }

    /**
     * True only if a matching target's stored distance is strictly below the limit, so calculate
     * must have run for the result to be current.
     */
    public boolean inRange(EntityID entityID, float distance) {

        for (Target target : targets) {
            if (Objects.equals(target.discoveryTarget.target.getID(), entityID) && target.distance < distance) {
                return true;
            }
        }

        return false;
    }

    /**
     * NavTargets supply their world position directly; other targets have it read from their
     * graphics. Angle and distance are then taken from (centerX, centerY); for example, centre (0,
     * 0) and a target at (3, 4) give distance 5. This method doesn't reorder the list, so call
     * sort afterward.
     */
    public void calculate(float centerX, float centerY) {

        for (Target target : targets) {

            if (target.getTargetable() instanceof NavTarget) {

                NavTarget navTarget = (NavTarget) target.getTargetable();
                target.worldpos.set(navTarget.getWorldPositionX(), navTarget.getWorldPositionY());
                target.angle = MathUtil.getAngleBetweenVectors(target.worldpos, centerX, centerY);
                // The distance is measured from (centerX, centerY) to the target's world position.
                target.distance = Vector2.dst(centerX, centerY, target.worldpos.x, target.worldpos.y);

            } else {

                // Resets the buffer to (0, 0) before AstraXUtil fills it.
                target.worldpos.setZero();
                AstraXUtil.getWorldPosition(target.worldpos, target.getTargetable().getGraphics());
                target.angle = MathUtil.getAngleBetweenVectors(target.worldpos, centerX, centerY);
                target.distance = Vector2.dst(centerX, centerY, target.worldpos.x, target.worldpos.y);

            }
        }
    }

    public void sort() {

        Collections.sort(targets, comparator);
    }

    /**
     * Builds a standalone Target with no DiscoveryTarget, only a distance and an angle. It can't
     * be used with getTargetable or the ID lookups.
     */
    public static Target newTarget(float distance, float angle) {

        Target target = new Target(null, distance);
        target.angle = angle;

        return target;
    }
}
