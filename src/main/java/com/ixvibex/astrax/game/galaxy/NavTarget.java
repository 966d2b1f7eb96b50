/*
 * Gives the navigation system a target without graphics whose position comes entirely from its
 * position controller. The factory methods attach either a fixed point or an ellipse orbit, and
 * the position getters cast that controller to Orbit to read its current coordinates.
 */
package com.ixvibex.astrax.game.galaxy;

import com.badlogic.gdx.math.Vector2;
import com.ixvibex.astrax.game.galaxy.starsystem.EllipsoidOrbit;
import com.ixvibex.astrax.game.galaxy.starsystem.Orbit;
import com.ixvibex.astrax.game.galaxy.starsystem.StaticOrbit;
import com.ixvibex.astrax.game.generator.EntityID;
import com.ixvibex.astrax.gfx.SimpleAstraXGraphics;

public class NavTarget extends AbstractTarget<Object, SimpleAstraXGraphics> {

    /**
     * Built with the ID alone, so there is no graphics container; the overrides below read
     * position from the controller instead.
     */
    public NavTarget(EntityID id) {
        super(id);
    }

    @Override
    public void update(float delta) {
        // A position controller must be attached first, as the factory methods do.
        getPositionController().update(delta);
    }

    /**
     * The target stays at x, y, because the StaticOrbit is given only those coordinates.
     */
    public static NavTarget getDummyStaticTarget(EntityID id, float x, float y) {
        NavTarget target = new NavTarget(id);
        StaticOrbit dummyOrbit = new StaticOrbit();
        dummyOrbit.setX(x);
        dummyOrbit.setY(y);
        target.setPositionController(dummyOrbit);

        return target;
    }

    /**
     * The Y offset comes before the X offset in the parameters; the orbit speed is always 1.5.
     */
    public static NavTarget getDummyOrbitTarget(EntityID id, float width, float height, float offsetY, float offsetX) {
        NavTarget target = new NavTarget(id);

        EllipsoidOrbit dummyOrbit = new EllipsoidOrbit();
        dummyOrbit.setWidth(width);
        dummyOrbit.setHeight(height);
        dummyOrbit.setOffsetX(offsetX);
        dummyOrbit.setOffsetY(offsetY);
        dummyOrbit.setVelocity(1.5f);
        target.setPositionController(dummyOrbit);

        return target;
    }


    @Override
    public Vector2 getWorldPosition() {
        // Every position getter here needs the controller to be an Orbit, or the cast throws
        // ClassCastException.
        globalPosition.set(((Orbit) getPositionController()).getCurrentX(), ((Orbit) getPositionController()).getCurrentY());
        return globalPosition;
    }

    @Override
    public void select() {

    }

    @Override
    public void deselect() {

    }

    @Override
    public float getSystemPositionX() {
        return ((Orbit) getPositionController()).getCurrentX();
    }

    @Override
    public float getSystemPositionY() {
        return ((Orbit) getPositionController()).getCurrentY();
    }
}
