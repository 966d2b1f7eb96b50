/*
 * Base TankManager consumer tied to a module function. It reports zero demand, priority 5, full
 * health efficiency and the name of its function's parent, and keeps whatever efficiency the
 * manager applies. Subclasses override the demand methods.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.tanks;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.ModuleFunction;

public class GenericConsumer<C extends ModuleFunction> implements TankManager.Consumer {

    protected C function;
    /**
     * Starts at 0 until applyEfficiency is called, while GenericProducer starts at 1.
     */
    protected float resourceEfficiency;
    protected int priority = 5;

    public GenericConsumer(C function) {

        this.function = function;
    }

    @Override
    public float getDemand() {

        return 0f;
    }

    @Override
    public float getMaxDemand() {

        return 0f;
    }

    @Override
    public int getPriority() {

        return priority;
    }

    @Override
    public float getResourceEfficiency() {

        return resourceEfficiency;
    }

    @Override
    public String getName() {

        return function.getParent().getName();
    }

    @Override
    public void applyEfficiency(float efficiency) {

        resourceEfficiency = efficiency;
    }

    @Override
    public float getHealthEfficiency() {

        return 1f;
    }
}
