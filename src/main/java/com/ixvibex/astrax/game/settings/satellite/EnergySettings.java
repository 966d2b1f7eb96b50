package com.ixvibex.astrax.game.settings.satellite;

import com.ixvibex.astrax.app.CreationSettings;

/**
 * Data model for energy systems.
 * Every machine needs some kind of energy to run.
 * This is represented here by some numbers.
 * Waste and efficiency have to be reflected within the spread sheet via this energy's settings.
 */
@Deprecated
public class EnergySettings implements CreationSettings {

    /**
     * The amount of energy this system produces. Usually bigger than 0 for solar panels and power plants, otherwise 0.
     * Energy might be shared upon.
     * In ampere.
     */
    public float producedEnergy;

    /**
     * The amount of energy this system consumes. Usually bigger than 0 for energy-hungry machines, otherwise 0 for solar panels and power plants.
     * Energy might be shared upon.
     * In ampere.
     */
    public float consumedEnergy;

    /**
     * The amount of energy stored inside this system. Has 0 for solar panels and some value > 0 for example for energy capacitors and power plants.
     * Energy might be shared upon.
     * In ampereHour.
     */
    public float storedEnergy;
}
