package com.ixvibex.astrax.app.datapack.game.mechanics.resources;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.mining.MiningDrill;

import java.io.Serializable;

/**
 * Stores the remaining deposit, the total deposit, the resources deposit but does not define the location or position.
 *
 * @see ResourceDepositSettings
 */
public class ResourceDeposit implements Serializable {

    /**
     * Keep this unchanged so saved deposits still deserialize.
     */
    private static final long serialVersionUID = -1448671755723183618L;

    /**
     * Transient: after a save is loaded, these settings are null until setResourceSettings is
     * called again.
     */
    protected transient ResourceDepositSettings resourceDepositSettings;
    protected String traitID;

    protected String name;
    protected int depositSize = 100;
    protected int maxDepositSize = 100;
    protected float miningDifficulty = 1f;


    /**
     * Mine deposit via a miningDrill.
     * @param drill with specific gathering yield
     * @return the gathered amount.
     */
    public int mineResourceVia(MiningDrill drill){
        // Yield divided by difficulty, rounded. For example, yield 10 at difficulty 2 gives 5. A
        // difficulty of 0 divides to infinity, and Math.round turns that into Integer.MAX_VALUE,
        // which takes the whole deposit.
        int gathered = Math.round(drill.getGatheringYield() / getMiningDifficulty());
        // Clamps at what remains, so depositSize never goes negative through mining. For example,
        // 30 left and 50 gathered returns 30 and leaves 0.
        if (gathered >= depositSize) {
            gathered = depositSize;
            depositSize = 0;
        } else {
            depositSize -= gathered;
        }
        return gathered;
    }

    // region essential getters and setters
    public void setName(final String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public String getTraitID() {
        return traitID;
    }

    public void setTraitID(final String traitID) {
        this.traitID = traitID;
    }

    public ResourceDepositSettings getResourceSettings() {
        return resourceDepositSettings;
    }

    public void setResourceSettings(final ResourceDepositSettings resourceDepositSettings) {
        this.resourceDepositSettings = resourceDepositSettings;
    }

    /**
     * Checks the remaining deposit to compare against the maximum deposit.
     * @return a value to show the remaining resource deposit.
     */
    public float getRemainingDeposit() {
        // Normally ranges 0..1. For example, 25 of 100 gives 0.25. A maxDepositSize of 0 yields
        // NaN or infinity.
        return (float) depositSize / (float) maxDepositSize;
    }

    public int getMaxDepositSize() {
        return maxDepositSize;
    }

    public void setMaxDepositSize(final int maxDepositSize) {
        this.maxDepositSize = maxDepositSize;
    }

    public int getDepositSize() {
        return depositSize;
    }

    public void setDepositSize(final int depositSize) {
        this.depositSize = depositSize;
    }

    public float getMiningDifficulty() {
        return miningDifficulty;
    }

    public void setMiningDifficulty(final float miningDifficulty) {
        this.miningDifficulty = miningDifficulty;
    }
    // endregion
}
