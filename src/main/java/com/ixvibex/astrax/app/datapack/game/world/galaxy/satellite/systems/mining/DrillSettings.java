/*
 * Holds the serializable, publicly writable tuning values for a drill module: its hitpoints, how
 * often and how much it gathers, its sound, and which fuel it burns at what rate.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.mining;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.ModuleFunctionSettings;

import java.io.Serializable;

public class DrillSettings extends ModuleFunctionSettings implements Serializable {
    private static final long serialVersionUID = -5160951142219860951L;

    public float hitpoints;
    public float gatheringInterval = 4;
    public float gatheringYield = 10;
    public String drillSound;
    /**
     * MiningDrill.getUsedResourceID returns this value as the resource the drill consumes.
     */
    public String fuelType = "resource_rocketFuel";
    public float fuelConsumption = 0.4f;

}
