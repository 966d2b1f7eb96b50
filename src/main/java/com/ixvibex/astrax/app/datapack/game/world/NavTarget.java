/*
 * A navigation target that reports a world position taken either from another Targetable or from a
 * stored point, chosen by followMode. The getDummy helpers build targets driven by a fixed or an
 * elliptical position controller. update runs the superclass update and then recomputes
 * globalPosition, from the followed target's graphics in target mode or from this target's own
 * graphics otherwise. The world-position getters return the followed target's position only when
 * the mode is target and a target is set; in every other case they return the stored
 * followedPosition.
 */
package com.ixvibex.astrax.app.datapack.game.world;

import com.badlogic.gdx.math.Vector2;
import com.ixvibex.astrax.app.datapack.EntityID;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting.NavigationBookmark;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.EllipsoidOrbit;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.StaticOrbit;
import com.ixvibex.astrax.gfx.NavigationGraphics;
import com.ixvibex.astrax.util.AstraXUtil;

/**
 * Navigation target that either follows another target or a fixed position
 */
public class NavTarget extends AbstractTarget<NavigationBookmark, NavigationGraphics> {

    public static int FOLLOW_MODE_TARGET = 0;
    public static int FOLLOW_MODE_POSITION = 1;

    /**
     * Starts at -1, which matches neither mode, so the getters return followedPosition until a
     * mode is set.
     */
    private int followMode = -1;
    private NavigationBookmark parentBookmark;
    private Targetable followedTarget;
    private Vector2 followedPosition = new Vector2();

    public NavTarget(EntityID id) {
        super(id);
    }

    public void setParentBookmark(NavigationBookmark parentBookmark) {
        this.parentBookmark = parentBookmark;
    }

    public NavigationBookmark getParentBookmark() {
        return parentBookmark;
    }


    /**
     * Places a new target at a fixed (x, y) through a StaticOrbit controller; model and graphics
     * stay unset.
     */
    public static NavTarget getDummyStaticTarget(EntityID id, float x, float y) {
        final NavTarget target = new NavTarget(id);
        final StaticOrbit orbit = new StaticOrbit();
        orbit.setX(x);
        orbit.setY(y);
        target.setPositionController(orbit);
        return target;
    }

    /**
     * Builds a target on an ellipse of the given size and offset, moving at velocity 1.5. The
     * parameters take offsetY before offsetX.
     */
    public static NavTarget getDummyOrbitTarget(EntityID id, float width, float height, float offsetY, float offsetX) {
        final NavTarget target = new NavTarget(id);
        final EllipsoidOrbit orbit = new EllipsoidOrbit();
        orbit.setWidth(width);
        orbit.setHeight(height);
        orbit.setOffsetX(offsetX);
        orbit.setOffsetY(offsetY);
        orbit.setVelocity(1.5f);
        target.setPositionController(orbit);
        return target;
    }

    public void setModel(NavigationBookmark model) {
        this.model = model;
    }

    public void setGraphics(NavigationGraphics graphics) {
        this.graphics = graphics;
    }

    public void setFollowedTarget(Targetable followedTarget) {
        this.followedTarget = followedTarget;
    }

    public void setFollowMode(int followMode) {
        this.followMode = followMode;
    }

    public int getFollowMode() {
        return followMode;
    }

    public void setFollowedPosition(float x, float y) {
        this.followedPosition.set(x, y);
    }

    /**
     * Stores the given vector itself, so later changes to that vector move this target. The float
     * overload instead writes into the vector already held.
     */
    public void setFollowedPosition(Vector2 followedPosition) {
        this.followedPosition = followedPosition;
    }

    @Override
    public void select() {
    }

    @Override
    public void deselect() {
    }

    /**
     * globalPosition is reset before being filled. Precondition: in target mode followedTarget
     * must already be set, because its graphics are read without a null check.
     */
    private void updatePosition() {
        globalPosition.set(0, 0);
        if (followMode == FOLLOW_MODE_TARGET) {
            AstraXUtil.getWorldPosition(globalPosition, followedTarget.getGraphics());
        } else
            AstraXUtil.getWorldPosition(globalPosition, getGraphics());
    }

    @Override
    public void update(float delta, float systemTime) {
        super.update(delta, systemTime);
        updatePosition();
    }

    @Override
    public float getWorldPositionX() {
        // The null check lets target mode fall back to the stored point when no target has been
        // set.
        if (followMode == FOLLOW_MODE_TARGET && followedTarget != null)
            return followedTarget.getWorldPositionX();
        else
            return followedPosition.x;
    }

    @Override
    public float getWorldPositionY() {
        if (followMode == FOLLOW_MODE_TARGET && followedTarget != null)
            return followedTarget.getWorldPositionY();
        else
            return followedPosition.y;
    }

    @Override
    public Vector2 getWorldPosition() {
        // In position mode this returns a cpy() of followedPosition, a new vector, so callers
        // cannot move the target through the result. In target mode it returns whatever the
        // followed target returns.
        if (followMode == FOLLOW_MODE_TARGET && followedTarget != null)
            return followedTarget.getWorldPosition();
        else
            return followedPosition.cpy();
    }
}
