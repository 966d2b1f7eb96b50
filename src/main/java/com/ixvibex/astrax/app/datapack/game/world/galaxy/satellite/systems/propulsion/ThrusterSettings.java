package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.propulsion;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.ModuleFunctionSettings;

import java.io.Serializable;
import java.util.Objects;

/**
 * Settings of thruster modules; add and subtract combine modules that burn the same fuel into one
 * aggregate.
 */
public class ThrusterSettings extends ModuleFunctionSettings implements Serializable {

    private static final long serialVersionUID = -395555522125995378L;

    public enum OperationMode {
        /**
         * User has full control over throttle
         */
        THROTTLE,
        /**
         * User can hold thruster at max Thrust (Holding accelerate)
         */
        HOLD
    }

    public String fuelType;
    public String engineSound;
    public String startupSound;
    /**
     * Consumption scaled by the current thruster power
     */
    public float fuelConsumption;
    /**
     * Consumption when active
     */
    public float fuelIdleConsumption;
    /**
     * The particle emitter used for showing the engine
     */
    public String particleEmitter;
    /**
     * Must be non-zero for a Thruster built from settings, because the power factor divides by it.
     */
    public float maxThrust;
    /**
     * Throttle increase per second in THROTTLE mode; it must also be non-zero at construction.
     */
    public float deltaThrust;
    /**
     * THROTTLE is the default, so settings that do not name a mode use manual throttle.
     */
    public OperationMode operationMode = OperationMode.THROTTLE;

    /**
     * Subtracts the values of the settings of the argument from this settings, if fuel is the same
     */
    public void subtract(ThrusterSettings otherSettings) {
        // Settings with a different fuel type are silently ignored, so aggregates stay per fuel
        // type.
        if (!Objects.equals(fuelType, otherSettings.fuelType)) return;
        fuelConsumption -= otherSettings.fuelConsumption;
        fuelIdleConsumption -= otherSettings.fuelIdleConsumption;
        deltaThrust -= otherSettings.deltaThrust;
        // Nothing is clamped, so removing more than was added can make values negative or zero.
        maxThrust -= otherSettings.maxThrust;
    }

    /**
     * Adds the supplied settings to this settings, if fuel is the same.
     */
    public void add(ThrusterSettings otherSettings) {
        // Mirrors subtract: only settings with the same fuel type are summed, all four values at
        // once.
        if (!Objects.equals(fuelType, otherSettings.fuelType)) return;
        fuelConsumption += otherSettings.fuelConsumption;
        fuelIdleConsumption += otherSettings.fuelIdleConsumption;
        deltaThrust += otherSettings.deltaThrust;
        maxThrust += otherSettings.maxThrust;
    }
}
