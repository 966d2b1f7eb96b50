package com.ixvibex.astrax.app.datapack.game.world;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.ixvibex.astrax.app.datapack.EntityID;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.PositionController;
import com.ixvibex.astrax.util.TargetSettings;

/**
 * Defines an object that can be targeted.
 */
public interface Targetable<MODEL, GRAPHICS extends Actor> {


    /**
     * Unique encoded identifier.
     */
    public EntityID getID();

    /**
     * Updates this target for the current frame.
     */
    public void update(float delta, float solarIntensity);

    /**
     * Returns the name of this Targetable
     */
    public String getName();

    /**
     * Returns the architecture type of this Targetable.
     * e.g.
     * Targetable: Planet, Gas, Solid
     */
    public String getArchType();

    /**
     * Returns the more specific type of object.
     * e.g.
     * Planet Type : Jungle
     */
    public String getSubType();

    /**
     * The concrete model type is set by the MODEL type argument; callers with a raw Targetable
     * must cast.
     */
    public MODEL getModel();

    /**
     * This actor is what SpawnManager adds to and removes from the stage, so it must be the same
     * instance on each call.
     */
    public GRAPHICS getGraphics();

    /**
     * Returns the settings for this discoverable
     */
    public TargetSettings getDiscoverableSettings();

    /**
     * Replaces the settings returned by getDiscoverableSettings.
     */
    public void setDiscoverableSettings(TargetSettings discoverableSettings);

    /**
     * Returns the X position
     */
    public float getWorldPositionX();

    /**
     * Returns the Y position
     */
    public float getWorldPositionY();

    /**
     * Gives the same position as getWorldPositionX and getWorldPositionY, as one vector.
     */
    public Vector2 getWorldPosition();

    /**
     * Returns the PositionController guiding this model
     */
    public PositionController getPositionController();

    /**
     * Sets the position controller which places this model
     */
    public void setPositionController(PositionController positionController);

    /**
     * When some scene is selecting this
     */
    public void select();

    /**
     * When some scene is deselecting this
     */
    public void deselect();
}
