/*
 * Holds the maximum thrust, the per-step thrust change and the idle consumption factor that the
 * deprecated motion controls read.
 */
package com.ixvibex.astrax.game.structures.systems.propulsion;

import com.ixvibex.astrax.game.structures.systems.SubSystemSettings;

@Deprecated
public class MotionControlSettings extends SubSystemSettings {

    protected float maxThrust;
    protected float deltaThrust;
    protected float idleFuelConsumptionFactor;


    public MotionControlSettings(float maxThrust,
                                 float deltaThrust,
                                 float idleFuelConsumptionFactor) {
        this.maxThrust = maxThrust;
        this.deltaThrust = deltaThrust;
        this.idleFuelConsumptionFactor = idleFuelConsumptionFactor;
    }

    /**
     * Changes the object in place, so every control built with this settings instance sees the new
     * rate.
     */
    public void addToDeltaThrust(float thrust) {
        deltaThrust += thrust;
    }
}
