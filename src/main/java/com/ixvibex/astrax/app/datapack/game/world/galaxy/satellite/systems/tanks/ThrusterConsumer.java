/*
 * Adapts a thruster as a consumer whose demand is its fuel consumption at the current power
 * factor, and whose maximum, counted at connect time, is its consumption at factor 1.0.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.tanks;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.propulsion.Thruster;

public class ThrusterConsumer extends GenericConsumer<Thruster> {
    public ThrusterConsumer(Thruster function) {
        super(function);
    }

    @Override
    public float getDemand() {
        return function.getFuelConsumption(function.getThrusterPowerFactor());
    }

    @Override
    public float getMaxDemand() {
        return function.getFuelConsumption(1.0f);
    }
}
