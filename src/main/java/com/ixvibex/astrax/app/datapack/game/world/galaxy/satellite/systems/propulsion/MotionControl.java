/*
 * Base for a thrust-based motion controller that belongs to a propulsion system. It holds shared
 * settings and a signed current thrust that subclasses change, and reports that thrust raw or as a
 * fraction of the settings' maximum thrust.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.propulsion;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.SubSystem;

@Deprecated
public abstract class MotionControl extends SubSystem<PropulsionSystem> {

    protected MotionControlSettings settings;

    protected float currentThrust = 0;
    /**
     * Shared by all instances; RotationControl snaps any thrust below this magnitude to zero.
     */
    protected static float threshold = 0.001f;

    protected MotionControl(MotionControlSettings settings) {
        this.settings = settings;
    }

    public float getIdleFuelConsumptionFactor() {
        return settings.idleFuelConsumptionFactor;
    }

    public void resetCurrentThrust() {
        currentThrust = 0;
    }

    public float getCurrentThrust() {
        return currentThrust;
    }

    public float getThrustPercent() {
        return currentThrust / settings.maxThrust;
    }
}
