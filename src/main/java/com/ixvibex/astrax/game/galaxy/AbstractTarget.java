/*
 * Lets a game entity be treated as a target by pairing its ID, namespace, model and graphics
 * actor, and supplying the name, type and position queries that subclasses share. The full
 * constructor wraps the graphics in a GraphicsContainer that points back at the target. World
 * position is read from that container, while the system position defaults to zero for subclasses
 * to override. A PositionController can be attached and swapped at any time; subclasses decide in
 * update how it moves them.
 */
package com.ixvibex.astrax.game.galaxy;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.game.generator.EntityID;
import com.ixvibex.astrax.game.generator.NameSpace;
import com.ixvibex.astrax.gfx.entities.GraphicsContainer;
import com.ixvibex.astrax.util.AstraXUtil;
import com.ixvibex.astrax.util.DiscoverableSettings;

public abstract class AbstractTarget<MODEL, GRAPHICS extends Actor> implements Targetable<MODEL, GRAPHICS> {

    protected EntityID id = null;
    protected NameSpace nameSpace;
    protected DiscoverableSettings discoverableSettings;

    protected MODEL model = null;
    protected GRAPHICS graphics = null;
    protected GraphicsContainer<GRAPHICS> graphicsContainer;

    protected PositionController positionController = null;
    /**
     * A single vector reused by every getWorldPosition call, so each call overwrites what an
     * earlier caller got back; copy it to keep a value.
     */
    protected Vector2 globalPosition = new Vector2();

    /**
     * Only the ID is set here; namespace, model, graphics and the graphics container all stay
     * null, so inherited methods that read them need a subclass override.
     */
    protected AbstractTarget(EntityID id) {
        this.id = id;
    }

    protected AbstractTarget(EntityID id, MODEL model, GRAPHICS graphics) {
        this(id, null, model, graphics);
    }

    /**
     * The graphics must be non-null, because their width and height size the container.
     */
    protected AbstractTarget(EntityID id, NameSpace nameSpace, MODEL model, GRAPHICS graphics) {
        this.nameSpace = nameSpace;
        this.id = id;
        this.model = model;
        this.graphics = graphics;

        this.graphicsContainer = new GraphicsContainer<>();
        graphicsContainer.setGraphics(graphics);
        // The container's user object is this target, so code holding only the actor can get back
        // to the target.
        graphicsContainer.setUserObject(this);
        graphicsContainer.setSize(graphics.getWidth(), graphics.getHeight());
        // The centred origin makes the container scale and rotate about its middle rather than its
        // corner.
        graphicsContainer.setOrigin(Align.center);
    }

    public NameSpace getNameSpace() {
        return nameSpace;
    }

    public void setNameSpace(NameSpace nameSpace) {
        this.nameSpace = nameSpace;
    }

    @Override
    public GraphicsContainer<GRAPHICS> getGraphicsContainer() {
        return graphicsContainer;
    }

    public void setDiscoverableSettings(DiscoverableSettings settings) {
        this.discoverableSettings = settings;
    }

    @Override
    public DiscoverableSettings getDiscoverableSettings() {
        return discoverableSettings;
    }

    @Override
    public String getName() {
        return id.get();
    }

    @Override
    public EntityID getID() {
        return id;
    }

    @Override
    public String getArchType() {
        return nameSpace.getArchetype();
    }

    @Override
    public String getSubType() {
        return nameSpace.getSubtype();
    }

    @Override
    public MODEL getModel() {
        return model;
    }

    @Override
    public GRAPHICS getGraphics() {
        return graphics;
    }

    @Override
    public float getSystemPositionX() {
        return 0;
    }

    @Override
    public float getSystemPositionY() {
        return 0;
    }

    @Override
    public Vector2 getWorldPosition() {
        // The shared vector is zeroed before AstraXUtil fills it from the container, so a value
        // from an earlier call does not carry over.
        globalPosition.set(0, 0);
        AstraXUtil.getWorldPosition(globalPosition, getGraphicsContainer());

        return globalPosition;
    }

    @Override
    public PositionController getPositionController() {
        return positionController;
    }

    @Override
    public void setPositionController(PositionController positionController) {
        this.positionController = positionController;
    }
}
