/*
 * Groups a satellite's sensors: it forwards position samples to a Speedometer and reads velocity
 * back from it, and holds a replaceable RadiationSensor. The per-frame update does nothing, so
 * speed is measured only when a caller invokes measureSpeed.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.sensors;

import com.badlogic.gdx.math.Vector2;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.Satellite;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.FunctionalSystem;

public class SensorSystem extends FunctionalSystem<Satellite> {

    private Speedometer speedometer = new Speedometer();
    private RadiationSensor radiationSensor;
    private Sonar sonar;
    private ProximitySensor proximitySensor;

    public SensorSystem(String displayName, Satellite parent) {

        super(displayName, parent);

        radiationSensor = new RadiationSensor(null);
    }

    @Override
    public void update(float delta) {
    }

    /**
     * Call once per frame with that frame's delta and the global position. Velocity comes from the
     * change since the previous call, so the first call measures from (0, 0). A delta of 0 gives
     * infinite or NaN components.
     */
    public void measureSpeed(float delta, float globalX, float globalY) {

        speedometer.measure(delta, globalX, globalY);
    }

    /**
     * Magnitude of the last measured velocity. For example, a change of (3, 4) over one second
     * gives 5.
     */
    public float getMeasuredVelocity() {

        return speedometer.getVelocity();
    }

    /**
     * Returns a copy, so callers cannot change the stored velocity.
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
