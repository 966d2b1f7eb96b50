package com.ixvibex.astrax.game.settings.satellite;

import com.ixvibex.astrax.game.settings.CreationSettings;

import java.util.Objects;

/**
 * Extends TankSettings, so a thruster carries its own fuel capacity and rates alongside its thrust
 * figures.
 */
public class ThrusterSettings extends TankSettings implements CreationSettings {

    public enum OperationMode {
        THROTTLE,
        HOLD,
    }

    /**
     * The maximum amount of impulse this thruster can provide at maximum performance.
     * The overall maximum impulse is constrained by the power of the player, which is influenced by this settings along with others.
     * In kg*m/s.
     */
    public float maxThrust;

    /**
     * The achievable acceleration with once part of this module is going at maximum power.
     * The player is controllable by the DeltaV, which is the maximum of thrusters of the vessel,
     * minus the cumulative thrusters of each part.
     * In (kg*m/s)/s
     */
    public float deltaThrust;

    /**
     * Defines how the thruster handles user input for engaging the ship engines.
     * THROTTLE - The engines work with an amount of thrust which has to be maintained by the user.
     * HOLD - The engines stay left in the position the user left them.
     */
    public OperationMode operationMode = OperationMode.THROTTLE;

    public String particleEmitter;

    /**
     * This overloads TankSettings.subtract rather than overriding it. A call through a
     * TankSettings reference therefore changes only the tank figures.
     */
    public void subtract(ThrusterSettings otherSettings) {
        if (!Objects.equals(this.fuelType, otherSettings.fuelType)) {
            return;
        }
        // The fuel type check has already passed, so the inherited method applies too. Tank
        // figures and thrust change together.
        super.subtract(otherSettings);
        deltaThrust -= otherSettings.deltaThrust;
        maxThrust -= otherSettings.maxThrust;
    }

    public void add(ThrusterSettings otherSettings) {
        if (!Objects.equals(this.fuelType, otherSettings.fuelType)) {
            return;
        }
        super.add(otherSettings);
        deltaThrust += otherSettings.deltaThrust;
        maxThrust += otherSettings.maxThrust;
    }
}
