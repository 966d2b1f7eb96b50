package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems;

/**
 * A sub-system can compose of several locations and has a name for display and a health status.
 * Additionally, it has a reference to the parent system.
 */
public class SubSystem<P extends FunctionalSystem> {

    /**
     * The FunctionalSystem this sub-system belongs to, as given by P.
     */
    private P parent;

    private FunctionalSystem.SystemHealth systemHealth;

}
