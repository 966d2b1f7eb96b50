/*
 * A fuel-consuming thruster module whose thrust responds according to its operation mode. THROTTLE
 * thrusters ramp up with increaseThrust and decay with decreaseThrust. HOLD thrusters jump to full
 * thrust on hold and decay on every update. While a thruster is not running, its output and fuel
 * consumption read as zero, but the stored thrust is kept.
 */
package com.ixvibex.astrax.game.structures.systems.propulsion;

import com.badlogic.gdx.math.MathUtils;
import com.ixvibex.astrax.game.generator.EntityID;
import com.ixvibex.astrax.game.settings.satellite.ThrusterSettings;
import com.ixvibex.astrax.game.structures.systems.Tank;

import java.util.Objects;

public class Thruster extends Tank<ThrusterSettings> {

    protected static float threshold = 0.001f;
    protected float currentThrust = 0.0f;

    protected boolean running = false;

    public float angle = 0.0f;

    public Thruster(EntityID id, ThrusterSettings functionality) {
        super(id, functionality);
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void resetCurrentThrust() {
        currentThrust = 0.0f;
    }

    public float getCurrentThrust() {

        if(!isRunning()) return 0.0f;
        return currentThrust;
    }

    /**
     * Unlike getCurrentThrust, this ignores the running flag.
     */
    public float getThrusterPowerFactor() {
        return currentThrust / settings.maxThrust;
    }

    /**
     * Thrust grows by deltaThrust for each unit of delta, up to maxThrust. With deltaThrust 5,
     * delta 0.5 and thrust 18 of a maximum 20, thrust becomes 20.
     */
    public void increaseThrust(float delta) {

        if(Objects.equals(settings.operationMode, ThrusterSettings.OperationMode.THROTTLE)) {
            currentThrust = Math.min(settings.maxThrust, currentThrust + (settings.deltaThrust * delta));
        }
    }

    public void decreaseThrust(float delta) {

        if(Objects.equals(settings.operationMode, ThrusterSettings.OperationMode.THROTTLE)) {

            if(currentThrust > 0.0f) {
                // Each call keeps 0.9 minus delta of the thrust, and never less than 10%. Delta
                // 0.1 keeps 80%, so a thrust of 10 becomes 8.
                float strength = MathUtils.clamp(0.9f - delta, 0.1f, 1.0f);

                currentThrust = MathUtils.clamp(currentThrust * strength, 0.0f, settings.maxThrust);

                if(currentThrust < threshold) currentThrust = 0.0f;
            }
        }
    }

    public void hold(float delta) {

        if(Objects.equals(settings.operationMode, ThrusterSettings.OperationMode.HOLD)) {
            currentThrust = settings.maxThrust;
        }
    }

    /**
     * Works in any mode and keeps at most 95% of the thrust per call.
     */
    public void brake(float delta) {
        float strength = MathUtils.clamp(0.9f - delta, 0.1f, 0.95f);

        currentThrust *= strength;

        if(Math.abs(currentThrust) < threshold) currentThrust = 0.0f;
    }

    @Override
    public float getCurrentConsumptionRate() {

        // Consumption scales with the fraction of max thrust used: at half thrust and consumption
        // 4, the rate is 2.
        if(isRunning()) {
            return getThrusterPowerFactor() * settings.consumption;
        }

        return 0.0f;
    }

    /**
     * HOLD thrusters decay every frame, so hold must be called each frame to keep them at full
     * thrust. THROTTLE thrusters keep their value between calls.
     */
    public void update(float delta) {

        if(Objects.equals(settings.operationMode, ThrusterSettings.OperationMode.HOLD)) {

            float strength = MathUtils.clamp(0.9f - delta, 0.1f, 1.0f);

            currentThrust = MathUtils.clamp(currentThrust * strength, 0.0f, settings.maxThrust);

            if(currentThrust < threshold) currentThrust = 0.0f;
        }
    }
}
