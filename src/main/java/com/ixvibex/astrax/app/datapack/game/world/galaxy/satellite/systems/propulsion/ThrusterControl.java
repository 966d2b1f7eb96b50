/*
 * Deprecated motion control that changes the inherited currentThrust directly, with no separate
 * target. Increases add deltaThrust times delta up to maxThrust, and decreases scale by 0.9 minus
 * delta, snapping to zero below the threshold.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.propulsion;

import com.badlogic.gdx.math.MathUtils;

@Deprecated
public class ThrusterControl extends MotionControl {

    public ThrusterControl(MotionControlSettings settings) {
        super(settings);
    }

    public void increaseThrust(float delta) {
        currentThrust = Math.min(settings.maxThrust, currentThrust + settings.deltaThrust * delta);
    }

    public void decreaseThrust(float delta) {
        if (currentThrust > 0) {
            float strength = MathUtils.clamp(0.9f - delta, 0.1f, 1.0f);
            currentThrust = MathUtils.clamp(currentThrust * strength, 0, settings.maxThrust);
            if (currentThrust < threshold) {
                currentThrust = 0;
            }
        }
    }


}
