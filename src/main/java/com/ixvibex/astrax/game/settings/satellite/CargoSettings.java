package com.ixvibex.astrax.game.settings.satellite;

import com.ixvibex.astrax.game.settings.CreationSettings;

/**
 * Cargo system data model definition.
 * The cargo system facilitates inventory management for module inventories.
 * It also simulates physical properties for such inventories.
 */
public class CargoSettings implements CreationSettings {

    /**
     * The amount of weight which can be stored in this inventory. In kg.
     */
    public float maxWeight;

    /**
     * No-arg constructor.
     */
    public CargoSettings() {
    }

    /**
     * Constructor for manually creating the settings.
     * If in doubt, use the no-arg constructor.
     * @param maxWeight The physical capacity of this cargo bay.
     */
    public CargoSettings(float maxWeight) {
        // Taken as given in kg with no range check, so callers decide what a zero or negative
        // capacity means.
        this.maxWeight = maxWeight;
    }
}
