/*
 * Counts down a timer while the drill runs and notifies registered listeners when the drill
 * starts, stops or finishes a gathering cycle. The owner calls startDrill, then calls mine with
 * each frame's elapsed time. Each time the timer reaches zero, it refills to the interval and
 * every listener receives onResourceMined. mine does not check the running flag itself, so the
 * caller has to skip stopped drills, as MiningSystem does.
 */
package com.ixvibex.astrax.game.structures.systems.mining;

import com.ixvibex.astrax.game.generator.EntityID;
import com.ixvibex.astrax.game.settings.satellite.DrillSettings;
import com.ixvibex.astrax.game.structures.systems.ModuleFunction;

import java.util.ArrayList;
import java.util.List;

public class MiningDrill extends ModuleFunction<DrillSettings> {

    private float hitpoints;
    private float gatheringInterval = 4.0f;
    private float gatheringYield = 10.0f;

    private List<MiningDrillListener> listeners = new ArrayList<>();

    /**
     * Starts full, so a new drill reports progress 1.0 and needs one whole interval before its
     * first yield. It takes the field default, not a value passed to a later setter.
     */
    private float miningTimer = gatheringInterval;
    private boolean running = false;

    public MiningDrill() {
        super(null, null);
    }

    public MiningDrill(EntityID id, DrillSettings functionality) {
        super(id, functionality);
    }

    public void addListener(MiningDrillListener listener) {
        if(listener != null) listeners.add(listener);
    }

    public void removeListener(MiningDrillListener listener) {
        if(listener != null) listeners.remove(listener);
    }

    public float getGatheringInterval() {
        return gatheringInterval;
    }

    /**
     * Changing the interval also restarts the countdown, so the progress of any cycle already
     * under way is lost.
     */
    public void setGatheringInterval(float gatheringInterval) {
        this.gatheringInterval = gatheringInterval;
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

    public boolean isRunning() {
        return running;
    }

    /**
     * Listeners are notified only on a real change of state; calling this again while running does
     * nothing.
     */
    public void startDrill() {
        if(!running) {

            running = true;
            for(MiningDrillListener listener : listeners) {
                listener.onDrillStart(this);
            }
        }
    }

    public void stopDrill() {
        if(running) {

            running = false;
            for(MiningDrillListener listener : listeners) {
                listener.onDrillStop(this);
            }
        }
    }

    /**
     * Returns the fraction of the cycle still remaining, counting down from 1 toward 0. With
     * interval 4 and timer 1 it returns 0.25.
     */
    public float getMiningProgress() {
        return miningTimer / gatheringInterval;
    }

    /**
     * Any overshoot below zero is dropped when the timer resets, and at most one yield fires per
     * call. With interval 4, timer 1 and delta 10, the timer goes to -9, resets to 4, and
     * listeners fire once.
     */
    public void mine(float delta) {

        miningTimer -= (1.0f * delta);
        if(miningTimer <= 0) {
            miningTimer = gatheringInterval;
            for(MiningDrillListener listener : listeners) {
                listener.onResourceMined(this);
            }
        }
    }

    public void resetMining() {
        miningTimer = gatheringInterval;
    }
}
