/*
 * Holds a list of targets, fills in each one's distance and angle from a given center, sorts them
 * nearest first and hands out filtered copies of the list. The expected order is to add or set
 * actors, call calculate with the current center, then sort, then read. Reads before calculate see
 * the distances given when the targets were added, which is 0 for addTarget and setActors.
 */
package com.ixvibex.astrax.game.structures.systems.sensors;

import com.badlogic.gdx.math.Vector2;
import com.ixvibex.astrax.game.galaxy.Targetable;
import com.ixvibex.astrax.game.structures.systems.targeting.TargetFilter;
import com.ixvibex.astrax.util.AstraXUtil;
import com.ixvibex.astrax.util.MathUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Shared by sensor systems so that they may manage raw listings of targets, calculate their
 * distance and angle relative to a center, and sort them by distance.
 *
 */
public class TargetSorter {

    /**
     * Builds a Target with no Targetable, holding only the given distance and angle.
     */
    public static Target newTarget(float distance, float angle) {
        Target target = new Target(null, distance);
        target.angle = angle;
        return target;
    }

    public static class Target {

        private Targetable targetable;
        protected float distance;
        protected float angle;
        /**
         * Scratch position that calculate resets and refills on each call.
         */
        protected Vector2 worldpos = new Vector2();

        public Target(Targetable targetable, float distance) {
            this.targetable = targetable;
            this.distance = distance;
        }

        public Targetable getTargetable() {
            return targetable;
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
            return "Target{" + "actor=" + targetable + ", distance=" + distance + ", angle=" + angle + '}';
        }

    }

    /**
     * Orders by ascending distance, so 100 sorts before 250; equal distances compare as 0.
     */
    private class DistanceComparator implements Comparator<Target> {
        @Override
        public int compare(Target o1, Target o2) {
            if (o1.distance < o2.distance) {
                return -1;
            } else if (o1.distance > o2.distance) {
                return 1;
            }
            return 0;
        }
    }

    private DistanceComparator comparator = new DistanceComparator();
    private List<Target> targets = new ArrayList<>();

    /**
     * A target is kept only if every filter includes it; once one filter rejects, && skips the
     * rest, and with no filters every target is kept. The list is new, but its Target objects are
     * shared.
     */
    public List<Target> getTargets(TargetFilter... filters) {
        List<Target> copy = new ArrayList<>();
        for (Target target : targets) {
            boolean keepTarget = true;

            for (TargetFilter filter : filters) {
                keepTarget = keepTarget && filter.isIncluded(target);
            }

            if (keepTarget) {
                copy.add(target);
            }
        }
        return copy;
    }

    /**
     * New list, same Target objects.
     */
    public List<Target> getTargets() {
        List<Target> copy = new ArrayList<>();
        copy.addAll(targets);
        return copy;
    }

    /**
     * Returns the targets closer than the given distance.
     */
    @Deprecated
    public List<Target> getTargets(float maxDistance) {
        List<Target> result = new ArrayList<>();
        for (Target orbit : targets) {
            // Strictly closer: a target exactly at maxDistance is left out.
            if (orbit.getDistance() < maxDistance) {
                result.add(orbit);
            }
        }
        return result;
    }

    /**
     * Replaces all targets; each starts at distance 0 until calculate runs.
     */
    public void setActors(List<Targetable> actors) {
        targets.clear();
        for (Targetable actor : actors) {
            targets.add(new Target(actor, 0.0f));
        }
    }

    public void addTargetTest(Targetable actor, float distance) {
        // Null actors are ignored; the target is appended without sorting.
        if (actor == null) {
            return;
        }
        Target target = new Target(actor, distance);
        targets.add(target);
    }

    public void addTarget(Targetable actor) {
        addTargetTest(actor, 0.0f);
    }

    /**
     * Every target must have a Targetable. The angle comes from MathUtil.getAngleBetweenVectors,
     * and the distance is Euclidean, so a center at (0, 0) and a target at (300, 400) give 500.
     */
    public void calculate(float centerX, float centerY) {
        for (Target target : targets) {

            target.worldpos.setZero();
            AstraXUtil.getWorldPosition(target.worldpos, target.getTargetable().getGraphicsContainer());

            float angleFromLog = MathUtil.getAngleBetweenVectors(target.worldpos, centerX, centerY);
            target.angle = angleFromLog;

            // This measures the distance from the center to the target's world position.
            target.distance = Vector2.dst(centerX, centerY, target.worldpos.x, target.worldpos.y);
        }
    }

    public void sort() {
        // Collections.sort is stable, so targets at equal distance keep their existing order.
        Collections.sort(targets, comparator);
    }
}
