package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.ModuleFunctionSettings;

import java.io.Serializable;

/**
 * Settings for {@link Cargobay} satellite
 * modules. Does have inventory/cargobay settings
 * including the inventory's max weight.
 * Hint: When using {@link CargoSystem} use
 * it's {@link CargoSystem#getMaxWeight()}, then
 * only this value matters!
 */
public class CargoSettings extends
        ModuleFunctionSettings implements Serializable {

    /**
     * Fixed so saved settings still deserialize after the class changes.
     */
    private static final long serialVersionUID = -1504521236979373378L;

    /**
     * Capacity of one cargobay in weight units, not item count.
     */
    public float maxWeight;

    public CargoSettings() {

    }

    /**
     * A cargobay built from these settings gets an inventory capped at this weight.
     */
    public CargoSettings(float maxWeight) {
        this.maxWeight = maxWeight;
    }

}
