package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.ManmadeObject;

/**
 * A functional system, which can compose of several locations, has a name for display and a health status.
 */
public abstract class FunctionalSystem<M extends ManmadeObject> {

    public enum SystemHealth {NOMINAL, WARNING, ERROR, FAILURE}

    private M parent;

    private String name;

    private SystemHealth systemHealth = SystemHealth.NOMINAL;

    /**
     * Leaves name and parent null; setParent can attach the parent later.
     */
    public FunctionalSystem() {
    }

    protected FunctionalSystem(String displayName, M parent) {
        this.name = displayName;
        this.parent = parent;
    }

    public M getParent() {
        return parent;
    }

    public void setParent(M parent) {
        this.parent = parent;
    }

    public String getName() {
        return name;
    }

    /**
     * delta is the time passed since the previous update call.
     */
    public abstract void update(float delta);
}
