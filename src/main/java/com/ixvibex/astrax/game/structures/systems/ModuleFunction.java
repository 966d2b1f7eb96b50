package com.ixvibex.astrax.game.structures.systems;

import com.ixvibex.astrax.game.generator.EntityID;
import com.ixvibex.astrax.game.settings.CreationSettings;
import com.ixvibex.astrax.util.Vector2i;

public class ModuleFunction<F extends CreationSettings> {
    protected EntityID id;
    /**
     * Every function starts at grid 0,0 until setLocation is called.
     */
    private Vector2i location = new Vector2i();
    protected F settings;

    protected ModuleFunction(EntityID id, F functionality) {
        this.id = id;
        this.settings = functionality;
    }

    public EntityID getId() {
        return id;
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
}
