/*
 * Deprecated base for single-value thrust controls. It keeps one current thrust and reads its
 * limits from a MotionControlSettings object.
 */
package com.ixvibex.astrax.game.structures.systems.propulsion;

import com.ixvibex.astrax.game.structures.systems.SubSystem;

@Deprecated
public abstract class MotionControl extends SubSystem<PropulsionSystem> {

    protected MotionControlSettings settings;

    /**
     * Static, so every instance shares it; subclasses snap any thrust below this magnitude to
     * zero.
     */
    protected static float threshold = 0.001f;
    protected float currentThrust = 0.0f;


    protected MotionControl(MotionControlSettings settings) {
        this.settings = settings;
    }

    public float getIdleFuelConsumptionFactor() {
        return settings.idleFuelConsumptionFactor;
    }

    public void resetCurrentThrust() {
        currentThrust = 0.0f;
    }

    public float getCurrentThrust() {
        return currentThrust;
    }

    /**
     * With maxThrust 20 and thrust 5, this returns 0.25.
     */
    public float getThrustPercent() {
        return currentThrust / settings.maxThrust;
    }
}
