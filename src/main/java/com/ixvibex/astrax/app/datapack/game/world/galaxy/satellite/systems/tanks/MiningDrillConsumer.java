package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.tanks;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.mining.DrillSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.mining.MiningDrill;

public class MiningDrillConsumer extends GenericConsumer<MiningDrill> {

    public MiningDrillConsumer(MiningDrill function) {

        super(function);
    }

    /**
     * Demand is the drill's fuel consumption only while its parent is running, and 0 otherwise.
     */
    @Override
    public float getDemand() {

        return function.getParent().isRunning() ? ((DrillSettings)function.getSettings()).fuelConsumption : 0f;
    }

    /**
     * Ignores the running state; the cast fails if the drill's settings are not DrillSettings.
     */
    @Override
    public float getMaxDemand() {

        return ((DrillSettings)function.getSettings()).fuelConsumption;
    }
}
