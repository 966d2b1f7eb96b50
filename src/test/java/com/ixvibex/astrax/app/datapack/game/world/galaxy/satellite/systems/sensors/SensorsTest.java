/*
 * Checks two sensor readings: a Speedometer turns two position samples into a velocity, and a
 * RadiationSensor turns a nearby planet's radiation rate and distance into a detected level after
 * one update.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.sensors;

import com.ixvibex.astrax.app.datapack.EntityID;
import com.ixvibex.astrax.app.datapack.game.DiscoveryTarget;
import com.ixvibex.astrax.app.datapack.game.world.CelestialTarget;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.Planet;
import com.ixvibex.astrax.gfx.entities.PlanetGraphics;
import org.junit.jupiter.api.Test;

import java.util.Collections;

import static org.junit.jupiter.api.Assertions.assertEquals;

class SensorsTest {

    @Test
    void speedIsTheDistanceTravelledPerSecond() {
        Speedometer speedometer = new Speedometer();
        // Two samples along x: 10 units covered in 0.5 s give the expected 20 per second.
        speedometer.measure(1f, 100f, 0f);
        speedometer.measure(0.5f, 110f, 0f);

        assertEquals(20f, speedometer.getVelocity(), 0.0001f);
    }

    @Test
    void aNearPlanetsRadiationIsDetected() {
        Planet planet = new Planet();
        planet.getClimate().setRadiationRate(4f);
        CelestialTarget target = new CelestialTarget(new EntityID("planet"), null, planet, new PlanetGraphics());
        RadiationSensor sensor = new RadiationSensor(null);
        // Sound is off, since the test checks only the number the update produces.
        sensor.setPlaySound(false);

        // The list holds the planet alone, wrapped as a discovery target at distance 1000.
        sensor.update(0.1f, Collections.singletonList(new TargetSorter.Target(new DiscoveryTarget<>(target), 1000f)));

        // Half the rate at half the range, of which the smoothing takes in a tenth.
        assertEquals(0.2f, sensor.getDetectedRadiation(), 0.0001f);
    }
}
