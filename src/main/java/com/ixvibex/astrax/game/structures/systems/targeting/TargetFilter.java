package com.ixvibex.astrax.game.structures.systems.targeting;

import com.ixvibex.astrax.game.structures.systems.sensors.TargetSorter;

/**
 * Used to hide certain inclusion in sorted lists
 *
 */
public interface TargetFilter {
    /**
     * Return false to leave the target out of the sorted list.
     */
    boolean isIncluded(TargetSorter.Target target);
}
