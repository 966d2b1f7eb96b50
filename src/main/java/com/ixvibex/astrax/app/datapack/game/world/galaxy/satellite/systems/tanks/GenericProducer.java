/*
 * Base TankManager producer tied to a module function. It reports zero production, full health
 * efficiency and the name of its function's parent. It keeps the efficiency the manager applies,
 * starting at 1, and subclasses override the production methods.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.tanks;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.ModuleFunction;

public class GenericProducer<C extends ModuleFunction> implements TankManager.Producer {

    protected C function;
    protected float resourceEfficiency = 1f;

    public GenericProducer(C function) {

        this.function = function;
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
    public float getProduction() {

        return 0f;
    }

    @Override
    public float getMaxProduction() {

        return 0f;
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
