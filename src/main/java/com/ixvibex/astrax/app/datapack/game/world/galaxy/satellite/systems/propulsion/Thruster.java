/*
 * Models one thruster whose actual thrust trails a target. Input methods only move targetThrust,
 * and each update call eases currentThrust toward it over several frames. The settings' operation
 * mode decides which inputs act: THROTTLE honours increase and decrease, HOLD honours hold and
 * decays the target in update, and brake acts in both. getCurrentThrust, getThrusterPowerFactor
 * and getFuelConsumption turn that state into output.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.propulsion;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.app.datapack.EntityID;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SavedModuleFunction;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.ModuleFunction;

import java.util.Objects;

public class Thruster extends ModuleFunction<ThrusterSettings> {

    /**
     * Shared by every thruster; thrust magnitudes below this count as zero.
     */
    protected static float threshold = 0.001f;
    protected float currentThrust = 0;
    protected float targetThrust = 0;
    protected boolean running = false;
    public float angle = 0;

    public Thruster() {
    }

    public Thruster(SavedModuleFunction moduleFunction) {
        currentThrust = moduleFunction.thrusterCurrentThrust;
        targetThrust = moduleFunction.thrusterTargetThrust;
        running = moduleFunction.thrusterRunning;
        settings = (ThrusterSettings) moduleFunction.settings;
    }

    public Thruster(EntityID id, ThrusterSettings functionality) {
        super(id, functionality);
        // A zero max thrust would make getThrusterPowerFactor divide by zero.
        if (settings.maxThrust == 0 || settings.deltaThrust == 0) {
            throw new AstraXException(AstraXException.ErrorCode.E0001, "Delta/Max Thrust cannot be 0!");
        }
    }

    /**
     * Returns the parent's orientation in degrees, not the field written by setAngle.
     */
    public float getAngle() {
        return parent.getOrientation().getRotationDegrees();
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public float getTargetThrust() {
        return targetThrust;
    }

    @Override
    public String getUsedResourceID() {
        return settings.fuelType;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Stopping also zeroes the target, though getCurrentThrust already reports 0 while stopped.
     */
    public void setRunning(boolean running) {
        this.running = running;
        if (!this.running) {
            targetThrust = 0;
        }
    }

    /**
     * Clears only the target; currentThrust falls over later update calls.
     */
    public void resetCurrentThrust() {
        targetThrust = 0;
    }

    public float getCurrentThrust() {
        if (isRunning()) {
            return currentThrust;
        }
        return 0;
    }

    public float getThrusterPowerFactor() {
        return currentThrust / settings.maxThrust;
    }

    public void increaseThrust(float delta) {
        if (Objects.equals(settings.operationMode, ThrusterSettings.OperationMode.THROTTLE)) {
            targetThrust = Math.min(settings.maxThrust, targetThrust + settings.deltaThrust * delta);
        }
    }

    public void decreaseThrust(float delta) {
        if (Objects.equals(settings.operationMode, ThrusterSettings.OperationMode.THROTTLE) && targetThrust > 0) {
            // At delta 0.016 the factor is 0.974, so the target shrinks by about 2.6% per call.
            float strength = MathUtils.clamp(0.99f - delta, 0.1f, 1.0f);
            targetThrust = MathUtils.clamp(targetThrust * strength, 0, settings.maxThrust);
            if (targetThrust < threshold) {
                currentThrust = 0;
            }
        }
    }

    public void hold(float delta) {
        if (Objects.equals(settings.operationMode, ThrusterSettings.OperationMode.HOLD)) {
            targetThrust = settings.maxThrust;
        }
    }

    public void brake(float delta) {
        // Acts in any mode; at delta 0.016 the target keeps 88.4% per call.
        float strength = MathUtils.clamp(0.9f - delta, 0.1f, 0.95f);
        targetThrust *= strength;
        if (Math.abs(currentThrust) < threshold) {
            currentThrust = 0;
        }
    }

    /**
     * Computes the fuel consumption for the given thruster power
     *
     * @param thrusterPower the current thrust power
     * @return the consumption, 0 if the parent is not running
     */
    public float getFuelConsumption(float thrusterPower) {
        // With power 0.5, fuelConsumption 2 and idle 0.1, this gives 1.1.
        if (parent.isRunning()) {
            return (thrusterPower * settings.fuelConsumption) + settings.fuelIdleConsumption;
        }
        return 0;
    }

    @Override
    public void update(float delta) {
        // The target decays every frame here, so hold must be called each frame to stay at
        // maxThrust.
        if (Objects.equals(settings.operationMode, ThrusterSettings.OperationMode.HOLD)) {
            float strength = MathUtils.clamp(0.9f - delta, 0.1f, 1.0f);
            targetThrust = MathUtils.clamp(targetThrust * strength, 0, settings.maxThrust);
            if (targetThrust < threshold) {
                targetThrust = 0;
            }
        }
        // Interpolation.smooth at 0.4 gives a weight of 0.352, so each call closes about 35% of
        // the gap: from 0 toward 100 it reads 35.2, then 58.0.
        currentThrust = Interpolation.smooth.apply(currentThrust, targetThrust, 0.4f);
    }
}
