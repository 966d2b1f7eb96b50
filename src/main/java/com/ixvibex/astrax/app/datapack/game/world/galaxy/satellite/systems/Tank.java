package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems;

import com.badlogic.gdx.math.MathUtils;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.datapack.EntityID;
import com.ixvibex.astrax.app.datapack.game.mechanics.resources.Resource;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.propulsion.TankSettings;
import com.ixvibex.astrax.app.repository.ResourceRepository;

public class Tank<S extends TankSettings> extends ModuleFunction<S> {

    private float stored;

    public Tank(EntityID id, S functionality) {
        super(id, functionality);
        // A new tank starts full, at its capacity.
        this.stored = functionality.capacity;
    }

    /**
     * @return True if this tank has no resource left, i.e. stored is <= 0.
     */
    public boolean isEmpty() {
        return stored <= 0;
    }

    public float changeStoredByAmount(float amount) {
        // TODO: Negative amount also represents consumption and an empty tank when all is consumed.
        float rawAmount  = stored + amount;
        // Stored always stays within 0..capacity; e.g. stored 8, capacity 10 and amount +5 give
        // 10.
        stored = MathUtils.clamp(stored + amount, 0f, settings.capacity);
        // Returns the part that did not fit, always non-negative: 3 in that example, and likewise
        // for an overdraw below zero.
        return Math.abs(stored - rawAmount);
    }

    @Override
    public String getUsedResourceID() {
        return settings.fuelType;
    }

    /**
     * The resource held by this tank, looked up by its fuel type in the loaded resources.
     */
    public Resource getStoredResource() {
        return AstraXApp.astraX.getRepository(ResourceRepository.class).find(settings.fuelType);
    }

    public float getCurrentConsumptionRate() {
        return settings.consumption;
    }

    public float getCurrentProductionRate() {
        return settings.production;
    }

    public float getCapacity() {
        return settings.capacity;
    }

    public float getStored() {
        return stored;
    }

    public void setStored(float stored) {
        // Not clamped, unlike changeStoredByAmount, so callers must keep the value within
        // 0..capacity.
        this.stored = stored;
    }
}
