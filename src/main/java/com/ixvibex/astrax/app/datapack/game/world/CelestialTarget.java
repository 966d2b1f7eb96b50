/*
 * Drives a planet's graphic from its position controller each frame. update first runs the
 * superclass update, then advances the controller by delta, and for the two orbit controller types
 * places the graphics at the orbit's coordinates for the given system time. When the graphic has a
 * shadow mask, it is turned to point from the target's world position back toward the world
 * origin. Selection is passed to the graphics, and the name is read from the Planet model.
 */
package com.ixvibex.astrax.app.datapack.game.world;

import com.badlogic.gdx.math.Vector2;
import com.ixvibex.astrax.app.datapack.EntityID;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.PositionController;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.EllipsoidOrbit;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.Orbit;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.Planet;
import com.ixvibex.astrax.app.generator.NameSpace;
import com.ixvibex.astrax.gfx.entities.PlanetGraphics;

public class CelestialTarget extends AbstractTarget<Planet, PlanetGraphics> {

    /**
     * Scratch vector reused on every update so no vector is allocated per frame. It holds the
     * world position only long enough to read its angle.
     */
    private Vector2 temp_Angle = new Vector2();

    protected CelestialTarget(EntityID id) {
        super(id);
    }

    public CelestialTarget(EntityID id, NameSpace nameSpace, Planet planet, PlanetGraphics graphics) {
        super(id, nameSpace, planet, graphics);
    }

    @Override
    public void update(float delta, float systemTime) {
        super.update(delta, systemTime);

        PositionController positionController = getPositionController();
//        update positionController, then entity
        positionController.update(delta);

        // Controllers that are neither orbit type are still advanced above, but the graphics
        // position is then left untouched.
        if (positionController instanceof EllipsoidOrbit) {
            EllipsoidOrbit orbit = ((EllipsoidOrbit) positionController);
            getGraphics().setPosition(orbit.getCurrentX(systemTime), orbit.getCurrentY(systemTime));

            temp_Angle.set(getWorldPositionX(), getWorldPositionY());
            if (graphics.hasShadowMask()) {
                // Example: a world position of (0, 10) has an angle of 90°, so the graphic faces
                // 270°, back toward the origin. angleDeg returns values in [0, 360), so after
                // adding 180 the modulo brings the result back into that range.
                getGraphics().faceTo((temp_Angle.angleDeg() + 180f) % 360f);
            }

        } else if (positionController instanceof Orbit) {
            Orbit orbit = ((Orbit) positionController);
            getGraphics().setPosition(orbit.getCurrentX(systemTime), orbit.getCurrentY(systemTime));
            temp_Angle.set(getWorldPositionX(), getWorldPositionY());
            if (graphics.hasShadowMask())
                getGraphics().faceTo((temp_Angle.angleDeg() + 180f) % 360f);
        }
    }

    @Override
    public void select() {
        getGraphics().select();
    }

    @Override
    public void deselect() {
        getGraphics().deselect();
    }

    @Override
    public String getName() {
        return model.getName();
    }

    @Override
    public String toString() {
        return "CelestialTarget{" + "id=" + id + "name=" + model.getName() + '}';
    }
}
