/*
 * Groups a radiation sensor and a speedometer for a satellite. update does nothing, so speed
 * readings change only when a caller feeds positions through measureSpeed each frame.
 */
package com.ixvibex.astrax.game.structures.systems.sensors;

import com.badlogic.gdx.math.Vector2;
import com.ixvibex.astrax.game.galaxy.starsystem.Satellite;
import com.ixvibex.astrax.game.structures.systems.FunctionalSystem;

public class SensorSystem extends FunctionalSystem<Satellite> {

    private RadiationSensor radiationSensor;
    private Speedometer speedometer = new Speedometer();

    private Sonar sonar;
    private ProximitySensor proximitySensor;

    public SensorSystem(String displayName, Satellite parent) {
        super(displayName, parent);
        // The default sensor has no sound manager; setRadiationSensor replaces it.
        this.radiationSensor = new RadiationSensor(null);
    }

    public void update(float delta) {
    }

    public void measureSpeed(float delta, float globalX, float globalY) {
        speedometer.measure(delta, globalX, globalY);
    }

    public float getMeasuredVelocity() {
        return speedometer.getVelocity();
    }

    /**
     * Returns the speedometer's per-second displacement as a copy, so changing it does not alter
     * later readings.
     */
    public Vector2 getMeasuredDeltaVelocity() {
        return speedometer.getDelta();
    }

    public RadiationSensor getRadiationSensor() {
        return radiationSensor;
    }

    public void setRadiationSensor(RadiationSensor radiationSensor) {
        this.radiationSensor = radiationSensor;
    }
}
