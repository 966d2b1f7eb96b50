package com.ixvibex.astrax.game.settings.satellite;

import com.ixvibex.astrax.game.settings.CreationSettings;

import java.util.Objects;

/**
 * Data model for resource/fluid flow systems.
 * The amount of the resource within the system is limited by the capacity of the tank.
 * The rate at which the resource is consumed/produced is limited by the consumption rate/production rate.
 * TODO: Define a class hierarchy in order to implement the array of resource settings.
 */
public class TankSettings implements CreationSettings {

    /**
     * The absolute amount of resource that fits inside this tank of resource. In kg.
     */
    public float capacity;

    /**
     * The consumption rate of this tanks of the resource. Usually bigger than 0 in engines. It's 0 if this tank is idle/shutdown. In kg/hour.
     */
    public float consumption;

    /**
     * The production rate of this tanks of the resource. Usually bigger than 0 in oxygen recycler. It's 0 if this tank is idle/shutdown. In kg/hour.
     */
    public float production;

    /**
     * Defines which fuel type, in this context, a resource/fluid is.
     * Must be set to a valid resource/fluid identifier.
     */
    public String fuelType;

    /**
     * Subtracts the parameters of a smaller tank from the current tank.
     * Note that this doesn't cancel out the settings of any tank in general.
     * It has the meaning and only makes sense when;
     * settings for tank A, which is the bigger tank, are subtracted by the settings of tank B, which is the smaller tank.
     * @param otherSettings The tank settings of the smaller part of this tank.
     */
    public void subtract(TankSettings otherSettings) {
        // Tanks of a different fuel type are left unchanged and the call returns silently.
        // Objects.equals also treats two null fuel types as equal.
        if (!Objects.equals(this.fuelType, otherSettings.fuelType)) {
            return;
        }
        // All three figures shrink by the smaller tank's figures; e.g. capacity 100 minus 30 gives
        // 70. Nothing here stops a result from going below zero.
        capacity -= otherSettings.capacity;
        production -= otherSettings.production;
        consumption -= otherSettings.consumption;
    }

    /**
     * Counterpart of subtract. It sums capacity, production and consumption for the same fuel type
     * and ignores any other type.
     */
    public void add(TankSettings otherSettings) {
        if (!Objects.equals(this.fuelType, otherSettings.fuelType)) {
            return;
        }
        capacity += otherSettings.capacity;
        production += otherSettings.production;
        consumption += otherSettings.consumption;
    }
}
