/*
 * Configuration for a propulsion system: a fuel tank capacity that defaults to 1000, a list of
 * thruster settings, and two deprecated motion control settings built from fixed defaults.
 */
package com.ixvibex.astrax.game.structures.systems.propulsion;

import com.ixvibex.astrax.game.settings.satellite.ThrusterSettings;
import com.ixvibex.astrax.game.structures.systems.FunctionalSystemSettings;

import java.util.ArrayList;
import java.util.List;

public class PropulsionSystemSettings extends FunctionalSystemSettings {

    private double tankCapacity;

    @Deprecated
    private MotionControlSettings verticalVelocitySettings;

    @Deprecated
    private MotionControlSettings rotationSettings;

    private List<ThrusterSettings> thrusterSettings = new ArrayList<>();

    public PropulsionSystemSettings() {
        tankCapacity = 1000.0;

        // Vertical defaults: max thrust 20, a change of 1 per step, idle factor 0.1.
        verticalVelocitySettings = new MotionControlSettings(
                20.0f,
                1.0f,
                0.1f
        );

        // Rotation defaults: max thrust 25, a change of 3 per step, idle factor 0.01.
        rotationSettings = new MotionControlSettings(
                25.0f,
                3.0f,
                0.01f
        );
    }

    public double getTankCapacity() {
        return tankCapacity;
    }

    public void setTankCapacity(double tankCapacity) {
        this.tankCapacity = tankCapacity;
    }

    public MotionControlSettings getVerticalVelocitySettings() {
        return verticalVelocitySettings;
    }

    public void setVerticalVelocitySettings(MotionControlSettings verticalVelocitySettings) {
        this.verticalVelocitySettings = verticalVelocitySettings;
    }

    public MotionControlSettings getRotationSettings() {
        return rotationSettings;
    }

    public void setRotationSettings(MotionControlSettings rotationSettings) {
        this.rotationSettings = rotationSettings;
    }
}
