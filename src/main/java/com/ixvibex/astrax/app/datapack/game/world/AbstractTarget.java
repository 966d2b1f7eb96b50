package com.ixvibex.astrax.app.datapack.game.world;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.app.datapack.EntityID;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.PositionController;
import com.ixvibex.astrax.app.generator.NameSpace;
import com.ixvibex.astrax.util.AstraXUtil;
import com.ixvibex.astrax.util.TargetSettings;

/**
 * Base for objects placed in the world. It holds the model, its actor, the position controller and
 * a cached world position.
 */
public abstract class AbstractTarget<MODEL, GRAPHICS extends Actor> implements Targetable<MODEL, GRAPHICS> {

    /**
     * The id is set once and does not change for identification of the instance.
     * Allows to persist the reference. On save game load the instance ID always
     * refers to 'the same' instance.
     */
    protected EntityID id = null;

    /**
     * The model.
     */
    protected MODEL model = null;

    /**
     * The graphics for the model that provides the actor for game development.
     */
    protected GRAPHICS graphics = null;

    /**
     * The controller for movement. The position controller is the provider for the position of the actor.
     * Expected to be a specific controller for surface bound or orbit bound locations
     */
    protected PositionController positionController = null;

    /**
     * The world position of the actor. Convenience caching mechanism to prevent arbitrary new Vector instantiations.
     */
    protected Vector2 globalPosition = new Vector2();

    /**
     * Physics body for collision physics.
     */
    protected Body physicsBody;

    /**
     * This is the name space the target belongs to. This is the name space it was created in or if it
     * was found, it was found there.
     */
    protected NameSpace nameSpace;

    /**
     * The settings used to define and generate the target.
     */
    protected TargetSettings targetSettings;

    protected AbstractTarget(final EntityID id) {
        this.id = id;
    }
    /**
     * Delegates with a null namespace. Graphics must not be null here.
     */
    protected AbstractTarget(final EntityID id, final MODEL model, final GRAPHICS graphics) {
       // The other constructors require non-null graphics because they call setOrigin and
       // setUserObject on it.
       this(id, null, model, graphics);
    }

    protected AbstractTarget(final EntityID id, final NameSpace nameSpace, final MODEL model, final GRAPHICS graphics) {
        this.nameSpace = nameSpace;
        this.id = id;
        this.model = model;
        this.graphics = graphics;
        // Registers this target as the actor's user object, so code that only has the actor can
        // get back to its target.
        this.graphics.setOrigin(Align.center);
        this.graphics.setUserObject(this);
    }

    public NameSpace getNameSpace() {
        return nameSpace;
    }

    public void setNameSpace(final NameSpace nameSpace) {
        this.nameSpace = nameSpace;
    }

    @Override
    public void setDiscoverableSettings(TargetSettings settings) {
        this.targetSettings = settings;
    }

    @Override
    public TargetSettings getDiscoverableSettings() {
        return targetSettings;
    }

    @Override
    public String getName() {
        return this.id.get();
    }

    @Override
    public EntityID getID() {
        return this.id;
    }

    @Override
    public String getArchType() {
        return "fix me";
    }

    @Override
    public String getSubType() {
        return "fix me";
    }

    @Override
    public MODEL getModel() {
        return this.model;
    }

    @Override
    public GRAPHICS getGraphics() {
        return this.graphics;
    }

    @Override
    public float getWorldPositionX() {
        // Returns the position cached by the last update or getWorldPosition call; it is not
        // recomputed here.
        return globalPosition.x;
    }

    @Override
    public float getWorldPositionY() {
        return globalPosition.y;
    }

    @Override
    public Vector2 getWorldPosition() {
        // Reset before accumulating, because getWorldPosition adds into the vector passed in.
        globalPosition.set(0, 0);
        AstraXUtil.getWorldPosition(globalPosition, getGraphics());
        // Returns a copy so callers cannot change the cached vector.
        return globalPosition.cpy();
    }

    @Override
    public void update(final float delta, final float systemTime) {
        globalPosition.set(0, 0);
        AstraXUtil.getWorldPosition(globalPosition, getGraphics());
    }

    @Override
    public PositionController getPositionController() {
        return this.positionController;
    }

    @Override
    public void setPositionController(final PositionController positionController) {
        this.positionController = positionController;
    }
}
