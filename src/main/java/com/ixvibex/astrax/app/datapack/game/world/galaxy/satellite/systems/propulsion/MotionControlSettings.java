/*
 * Stores the limits a motion controller reads: maximum thrust, the step applied per adjustment,
 * and an idle fuel consumption factor.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.propulsion;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.SubSystemSettings;

@Deprecated
public class MotionControlSettings extends SubSystemSettings {
    protected float maxThrust;
    protected float deltaThrust;
    protected float idleFuelConsumptionFactor;

    public MotionControlSettings(float maxThrust, float deltaThrust, float idleFuelConsumptionFactor) {
        this.maxThrust = maxThrust;
        this.deltaThrust = deltaThrust;

        this.idleFuelConsumptionFactor = idleFuelConsumptionFactor;
    }

    /**
     * Changes the step size itself rather than any thrust; the value is added without a clamp, so
     * it can reach zero or go negative.
     */
    public void addToDeltaThrust(float thrust) {
        deltaThrust += thrust;
    }
}
