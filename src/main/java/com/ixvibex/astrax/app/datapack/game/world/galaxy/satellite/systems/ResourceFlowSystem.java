package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.propulsion.TankSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Control system for fluid/resource flow.
 * It allows efficient calculations because the production and consumption is aggregated within this object.
 * It doesn't provide mechanics for consumption and production or balancing of flow rates.
 * Every individual tank provides the distribution if feasible with their flows upon calling update.
 */
public class ResourceFlowSystem {

    protected List<Tank> tanks = new ArrayList<>();
    /**
     * Aggregate of all tanks: capacity grows in add, rates are rebuilt in each update, and
     * fuelType holds the resource ID.
     */
    protected TankSettings systemPerformance = new TankSettings();

    private float netRate = 0f;
    private boolean allTanksEmpty = false;
    private boolean allTanksFull = false;
    private boolean notifiedEmpty = false;
    private boolean isEmpty = false;

    private ResourceFlowSystemListener resourceFlowSystemListener;

    public ResourceFlowSystem(String resourceID) {
        systemPerformance.fuelType = resourceID;
    }

    public void setResourceFlowSystemListener(ResourceFlowSystemListener resourceFlowSystemListener) {
        this.resourceFlowSystemListener = resourceFlowSystemListener;
    }

    public boolean hasNoTanks() {
        return tanks.isEmpty();
    }

    public Tank getTank(int index) {
        return tanks.get(index);
    }

    public void add(Tank tank) {
        if (tank == null) {
            return;
        }
        tanks.add(tank);
        // Capacity is counted once, when the tank is added, so later changes to a tank's capacity
        // are not reflected here.
        systemPerformance.capacity += tank.getCapacity();
    }

    public void refill(float amount) {
        // A negative amount is treated as a refill of the same size; e.g. -5 refills 5.
        float remainder = Math.abs(amount); // Assuming you can only refill by the respecting positive amounts.
        for (Tank producer : tanks) {
            // Each tank takes what fits and passes the rest on, so tanks fill in insertion order.
            remainder = producer.changeStoredByAmount(remainder);
            // Combined with &= here, so both flags can only be cleared in refill, never set.
            allTanksEmpty &= producer.isEmpty();
            allTanksFull &= producer.getStored() == producer.getCapacity();
        }
    }

    /**
     * Equalize the loading/tank-status of all the tanks, accounting for rate and delta.
     * @param delta time that has passed since the last call.
     */
    public synchronized void update(float delta) {

        // Rates are rebuilt from the tanks on every update, so changed tank settings take effect
        // on the next call.
        systemPerformance.consumption = 0;
        systemPerformance.production = 0;
        for (Tank<TankSettings> tank : tanks) {
            systemPerformance.production += tank.getCurrentProductionRate();
            systemPerformance.consumption += tank.getCurrentConsumptionRate();
        }

        // The rate is scaled by time; e.g. production 2, consumption 5 and delta 0.5 give -1.5.
        netRate = (systemPerformance.production - systemPerformance.consumption) * delta;

        // Skips redistribution when nothing can change: draining tanks that are all empty, or
        // filling tanks that are all full.
        if (allTanksEmpty && netRate < 0) {
            return;
        }
        if (allTanksFull && netRate > 0) {
            return;
        }

        allTanksEmpty = true;
        allTanksFull = true;
        // The net change is split evenly; e.g. -1.5 over 3 tanks gives -0.5 each.
        float distributedRate = netRate / tanks.size();
        float remainder = 0f;
        for (Tank producer : tanks) {
            // What one tank could not take is carried into the next tank's share.
            remainder = Math.copySign(producer.changeStoredByAmount(distributedRate + remainder), netRate);

            allTanksEmpty &= producer.isEmpty();
            allTanksFull &= producer.getStored() == producer.getCapacity();
        }

        remainder *= 1.0f;

        // The listener is called at most once, because notifiedEmpty is never reset in this class.
        if (allTanksEmpty && !notifiedEmpty) {
            notifiedEmpty = true;
            resourceFlowSystemListener.onEmpty(this);
        }
    }

    /**
     * Reports whether emptiness was notified, not the current stock; calculateCurrentStored gives
     * the stock.
     */
    public boolean isEmpty() {
        return notifiedEmpty;
    }

    public float getNetRate() {
        return netRate;
    }

    public float getCapacity() {
        return systemPerformance.capacity;
    }

    public float calculateCurrentStored() {
        float currentStore = 0f;
        for (Tank tank : tanks) {
            currentStore += tank.getStored();
        }
        return currentStore;
    }

    public float calculateCurrentStoredFactor() {
        // Fill level from 0 to 1; e.g. 30 stored of 120 capacity gives 0.25. With no tanks the
        // capacity is 0, giving NaN or infinity.
        return calculateCurrentStored() / systemPerformance.capacity;
    }

    public float getConsumptionRate() {
        return systemPerformance.consumption;
    }

    public float getProductionRate() {
        return systemPerformance.production;
    }

    public TankSettings getSystemPerformance() {
        return systemPerformance;
    }

    public interface ResourceFlowSystemListener {
        /**
         * Called when the tanks in this resource-flow system ran out of resource.
         */
        void onEmpty(ResourceFlowSystem resourceFlowSystem);
    }
}
