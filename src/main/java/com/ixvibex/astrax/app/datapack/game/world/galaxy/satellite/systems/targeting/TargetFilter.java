/*
 * Predicate over sensor-sorted targets: isIncluded returns true for each target that should be
 * kept.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.sensors.TargetSorter;

public interface TargetFilter {

    boolean isIncluded( TargetSorter.Target target );

}
