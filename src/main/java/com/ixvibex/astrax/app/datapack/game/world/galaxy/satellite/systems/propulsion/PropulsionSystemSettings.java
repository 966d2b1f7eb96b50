/*
 * Configuration for a propulsion system: a tank capacity defaulting to 1000, two motion-control
 * settings objects for vertical velocity and rotation, and a list of thruster settings that starts
 * empty.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.propulsion;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.FunctionalSystemSettings;

import java.util.ArrayList;
import java.util.List;

public class PropulsionSystemSettings extends FunctionalSystemSettings {
    private double tankCapacity = 1000;

    /**
     * Defaults to max thrust 20, thrust step 1 and idle fuel factor 0.1.
     */
    @Deprecated
    private MotionControlSettings verticalVelocitySettings = new MotionControlSettings(20, 1, 0.1f);

    /**
     * Defaults to max thrust 25, thrust step 3 and idle fuel factor 0.01.
     */
    @Deprecated
    private MotionControlSettings rotationSettings = new MotionControlSettings(25, 3, 0.01f);

    private List<ThrusterSettings> thrusterSettings = new ArrayList<>();

    public double getTankCapacity() {
        return tankCapacity;
    }

    public void setTankCapacity(double tankCapacity) {
        this.tankCapacity = tankCapacity;
    }

    public MotionControlSettings getVerticalVelocitySettings() {
        return verticalVelocitySettings;
    }

    /**
     * These setters store the given object itself, so later changes to it, such as
     * addToDeltaThrust, show through the matching getter.
     */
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
