/*
 * Adjusts a signed rotational thrust in steps and lets it decay toward zero; the accumulated value
 * lives in MotionControl.currentThrust.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.propulsion;

import com.badlogic.gdx.math.MathUtils;

@Deprecated
public class RotationControl extends MotionControl {

    public RotationControl(MotionControlSettings settings) {
        super(settings);
    }

    public void rotateViaThrust(float strength) {
        // Strength is clamped to [-1, 1], and each call adds deltaThrust*strength clamped to the
        // maximum on the matching side; step 3 with strength 0.5 adds 1.5. Only the step is
        // capped, not the accumulated thrust.
        strength = MathUtils.clamp(strength, -1, 1);

        if (strength > 0) {
            currentThrust += MathUtils.clamp(settings.deltaThrust * strength, 0, settings.maxThrust);
        } else {
            currentThrust += MathUtils.clamp(settings.deltaThrust * strength, -settings.maxThrust, 0);
        }

        if (Math.abs(currentThrust) < threshold) {
            currentThrust = 0;
        }

    }

    public void brake(float delta) {
        // Slow down
        float strength = MathUtils.clamp(0.9f - delta, 0.1f, 0.98f);
        currentThrust *= strength;

        if (Math.abs(currentThrust) < threshold) {
            currentThrust = 0;
        }
    }
}
