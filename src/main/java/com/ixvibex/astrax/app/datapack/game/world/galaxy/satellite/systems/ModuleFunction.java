package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems;

import com.ixvibex.astrax.app.datapack.EntityID;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.ModuleFunctionSettings;
import com.ixvibex.astrax.util.Vector2i;

public class ModuleFunction<F extends ModuleFunctionSettings> {
    protected EntityID id;
    /**
     * Every function starts at grid 0,0 until setLocation is called.
     */
    private Vector2i location = new Vector2i();
    protected F settings;
    /**
     * The module holding this function; set when the module adds it.
     */
    protected Module parent;

    /**
     * Leaves id and settings null; used when a function is restored from saved data.
     */
    protected ModuleFunction() {
    }

    protected ModuleFunction(F functionality) {
        this.settings = functionality;
    }

    protected ModuleFunction(EntityID id, F functionality) {
        this.id = id;
        this.settings = functionality;
    }

    public EntityID getId() {
        return id;
    }

    public Module getParent() {
        return parent;
    }

    /**
     * Returns the live vector, so changing it moves this function without calling setLocation.
     */
    public Vector2i getLocation() {
        return location;
    }

    public void setLocation(int gridX, int gridY) {
        location.x = gridX;
        location.y = gridY;
    }

    public F getSettings() {
        return settings;
    }

    /**
     * The resource this function stores or consumes, used to join it to a tank compartment;
     * null when it uses none.
     */
    public String getUsedResourceID() {
        return null;
    }

    /**
     * Called by the parent module while it is running; delta is the time since the last call.
     */
    public void update(float delta) {
    }
}
