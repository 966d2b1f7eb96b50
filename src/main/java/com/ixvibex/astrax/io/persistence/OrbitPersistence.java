/*
 * Captures an orbit's settings in a serializable object, reading them from an Orbit through its
 * getters. The constructor checks the runtime type and calls the matching init overload. That
 * overload records the orbit type and copies only the fields that kind of orbit has, so the rest
 * keep their declared defaults. The getters then expose the stored values.
 */
package com.ixvibex.astrax.io.persistence;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.EllipsoidOrbit;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.Orbit;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.OrbitSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.StaticOrbit;

public class OrbitPersistence extends Persistence<EllipsoidOrbit> {

    private OrbitSettings.OrbitType orbitType;
    private float x;  // TODO: This is only used on static orbits.
    private float y;  // TODO: This is only used on static orbits.
    private float time = 0;
    private float velocity = 0.003f;  // TODO: This is only used on dynamic oribits.
    private float width = 200f;
    private float height = 300f;  // TODO: This is only used on dynamic orbits.
    private PlanetPersistence planet;

    /**
     * An orbit that is neither an EllipsoidOrbit nor a StaticOrbit runs no init, so orbitType
     * stays null and every field keeps its default.
     */
    public OrbitPersistence(Orbit orbit) {
        if (orbit instanceof EllipsoidOrbit)
            init((EllipsoidOrbit) orbit);
        else if (orbit instanceof StaticOrbit)
            init((StaticOrbit) orbit);
    }

    /**
     * Time, velocity, width and height are copied, while x and y stay at 0.
     */
    private void init(EllipsoidOrbit orbit) {
        this.orbitType = OrbitSettings.OrbitType.ELLIPSOID;
        this.time = orbit.getTime();
        this.velocity = orbit.getVelocity();
        this.width = orbit.getWidth();
        this.height = orbit.getHeight();
    }

    /**
     * Only the position is copied; time, velocity, width and height keep their defaults of 0,
     * 0.003, 200 and 300.
     */
    private void init(StaticOrbit orbit) {
        this.orbitType = OrbitSettings.OrbitType.STATIC;
        this.x = orbit.getX();
        this.y = orbit.getY();
    }

    public OrbitSettings.OrbitType getOrbitType() {
        return orbitType;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getTime() {
        return time;
    }

    public float getVelocity() {
        return velocity;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public PlanetPersistence getPlanet() {
        return planet;
    }
}
