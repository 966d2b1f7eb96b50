/*
 * Deprecated single-value throttle: thrust rises linearly up to maxThrust, falls geometrically,
 * and snaps to zero below the shared threshold.
 */
package com.ixvibex.astrax.game.structures.systems.propulsion;

import com.badlogic.gdx.math.MathUtils;

@Deprecated
public class ThrusterControl extends MotionControl {


    public ThrusterControl(MotionControlSettings settings) {
        super(settings);
    }

    public void increaseThrust(float delta) {
        currentThrust = Math.min(settings.maxThrust, currentThrust + (settings.deltaThrust * delta));
    }

    /**
     * A thrust of zero or below is left unchanged.
     */
    public void decreaseThrust(float delta) {
        if(currentThrust > 0.0f) {
            float strength = MathUtils.clamp(0.9f - delta, 0.1f, 1.0f);

            currentThrust = MathUtils.clamp(currentThrust * strength, 0.0f, settings.maxThrust);

            if(currentThrust < threshold) currentThrust = 0.0f;
        }
    }
}
