package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting;

import com.ixvibex.astrax.app.datapack.game.DiscoveryTarget;

/**
 * Receives every change of the current target, including a change to or from null.
 */
public interface TargetComputerListener{
    /**
     * Fired when a target selection is made
     * @param oldTarget the previous current target
     * @param newTarget the target that is now current
     * @param source    the class that requested this change to happen, if known
     */
    void onTargetChanged(DiscoveryTarget oldTarget, DiscoveryTarget newTarget, Class source);
}
