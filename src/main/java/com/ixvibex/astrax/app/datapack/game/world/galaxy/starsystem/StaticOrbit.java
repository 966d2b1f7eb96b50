/*
 * Serves as the orbit for members that do not move: update keeps no clock, and getCurrentX and
 * getCurrentY return the stored coordinates for any time until setX or setY changes them.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem;

/**
 * Keeps its object at a fixed position, whatever the time.
 */
public class StaticOrbit extends Orbit {

    private static final long serialVersionUID = 3385940418739652217L;

    private float x = 0f;
    private float y = 0f;

    /**
     * Leaves the object at 0, 0, the same as StaticOrbit(0f, 0f).
     */
    public StaticOrbit() {
    }

    public StaticOrbit( float x, float y ) {
        this.x = x;
        this.y = y;
    }

    @Override
    public void update( float delta ) {
    }

    @Override
    public float getCurrentX( float time ) {
        return x;
    }

    @Override
    public float getCurrentY( float time ) {
        return y;
    }

    public float getX() {
        return x;
    }

    public void setX( float x ) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY( float y ) {
        this.y = y;
    }
}
