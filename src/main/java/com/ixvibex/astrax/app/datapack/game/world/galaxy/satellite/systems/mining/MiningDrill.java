/*
 * Counts down a per-drill timer and reports when one gathering cycle completes. The timer starts
 * at the gathering interval, and mine subtracts each frame's delta from it. When the timer reaches
 * zero or below, mine resets it to the interval and returns true. MiningSystem calls mine for
 * running drills and passes the yield to its listener. Changing the interval also restarts the
 * timer.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.mining;

import com.ixvibex.astrax.app.datapack.EntityID;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SavedModuleFunction;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.ModuleFunction;

public class MiningDrill extends ModuleFunction<DrillSettings> {
    private float hitpoints;
    private float gatheringInterval = 4;
    private float gatheringYield = 10;

    /**
     * Time left in the current cycle, in the same units as delta; it starts at the default
     * interval of 4.
     */
    private float miningTimer = gatheringInterval;

    /**
     * Restores a saved countdown so a reloaded drill resumes mid-cycle, while interval and yield
     * keep their defaults.
     */
    public MiningDrill(SavedModuleFunction moduleFunction) {
        this.miningTimer = moduleFunction.drillMiningTimer;
    }

    public MiningDrill() {
        super(null, null);
    }

    public MiningDrill(EntityID id, DrillSettings functionality) {
        super(id, functionality);
    }

    @Override
    public String getUsedResourceID() {
        return settings.fuelType;
    }

    public float getGatheringInterval() {
        return gatheringInterval;
    }

    public void setGatheringInterval(float gatheringInterval) {
        this.gatheringInterval = gatheringInterval;
        // The timer restarts at the new interval, so it never carries a value from the old cycle
        // length; for example, a timer at 1 with a new interval of 8 becomes 8.
        miningTimer = this.gatheringInterval;
    }

    public float getGatheringYield() {
        return gatheringYield;
    }

    public void setGatheringYield(float gatheringYield) {
        this.gatheringYield = gatheringYield;
    }

    public float getHitpoints() {
        return hitpoints;
    }

    public void setHitpoints(float hitpoints) {
        this.hitpoints = hitpoints;
    }

    public float getMiningTimer() {
        return miningTimer;
    }

    public void setMiningTimer(float miningTimer) {
        this.miningTimer = miningTimer;
    }

    public float getMiningProgress() {
        // Gives the fraction of the cycle remaining, not the fraction elapsed: 1 right after a
        // reset, falling toward 0. With interval 4 and timer 1 it is 0.25.
        return miningTimer / gatheringInterval;
    }

    public boolean mine(float delta) {
        // Any amount left below zero is discarded at reset, so one call completes at most one
        // cycle; for example, timer 0.5 and delta 2 give -1.5, which resets to 4 and returns a
        // single true.
        miningTimer -= 1 * delta;
        if (miningTimer <= 0) {
            miningTimer = gatheringInterval;
            return true;
        }
        return false;
    }

    public void resetMining() {
        miningTimer = gatheringInterval;
    }
}
