package com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.PositionController;

import java.io.Serializable;

/**
 * <code>Orbit</code> class is intended to provide that clear orbit model extension, that is used by orbiting objects
 * like <code>PlanetaryTarget</code>, <code>OrbitalGate</code> and <code>ManmadeObjects</code>.
 *
 */
public abstract class Orbit extends PositionController implements Serializable {

    /**
     * Subclasses give the position over time. getCurrentX and getCurrentY return coordinates at
     * the given time.
     */
    @Override
    public abstract void update( float delta );

    public abstract float getCurrentX( float time );
    public abstract float getCurrentY( float time );

}
