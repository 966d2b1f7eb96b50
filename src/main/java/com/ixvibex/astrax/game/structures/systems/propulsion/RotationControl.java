/*
 * Deprecated control that nudges a signed thrust up or down and decays it toward zero when
 * braking.
 */
package com.ixvibex.astrax.game.structures.systems.propulsion;

import com.badlogic.gdx.math.MathUtils;

@Deprecated
public class RotationControl extends MotionControl {

    public RotationControl(MotionControlSettings settings) {
        super(settings);
    }

    /**
     * Strength is clamped to [-1, 1], so one call changes thrust by at most deltaThrust, while the
     * running total has no cap. With deltaThrust 3 and strength 0.5, thrust grows by 1.5.
     */
    public void rotateViaThrust(float strength) {
        strength = MathUtils.clamp(strength, -1.0f, 1.0f);

        if(strength > 0.0f) {
            currentThrust += MathUtils.clamp(settings.deltaThrust * strength, 0.0f, settings.maxThrust);
        }else {
            currentThrust += MathUtils.clamp(settings.deltaThrust * strength, -settings.maxThrust, 0.0f);
        }

        if(Math.abs(currentThrust) < threshold) currentThrust = 0.0f;
    }

    public void brake(float delta) {
        // Sets how much thrust is kept: delta 0.1 keeps 80% per call, and any delta of 0.8 or more
        // keeps 10%.
        float strength = MathUtils.clamp(0.9f - delta, 0.1f, 0.98f);

        currentThrust *= strength;

        if(Math.abs(currentThrust) < threshold) currentThrust = 0.0f;
    }
}
