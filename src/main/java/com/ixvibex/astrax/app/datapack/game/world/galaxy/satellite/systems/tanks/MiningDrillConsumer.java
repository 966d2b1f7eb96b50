/*
 * Fuel consumer for a mining drill. It demands the drill settings' fuelConsumption while the
 * drill's parent is running, and nothing otherwise.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.tanks;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.mining.MiningDrill;

public class MiningDrillConsumer extends GenericConsumer<MiningDrill> {

    public MiningDrillConsumer(MiningDrill function) {

        super(function);
    }

    @Override
    public float getDemand() {

        // For example, a fuelConsumption of 2 gives demand 2 while running and 0 when stopped.
        return function.getParent().isRunning() ? function.getSettings().fuelConsumption : 0f;
    }

    /**
     * Ignores the running state.
     */
    @Override
    public float getMaxDemand() {

        return function.getSettings().fuelConsumption;
    }
}
