/*
 * Holds a deposit's remaining size, its maximum size and its mining difficulty. mineResourceVia
 * reduces the remaining size by the drill's yield scaled by difficulty, and getRemainingDeposit
 * reports what is left as a fraction of the maximum.
 */
package com.ixvibex.astrax.game.resources;

import com.ixvibex.astrax.game.structures.systems.mining.MiningDrill;

public class ResourceDeposit {
    /**
     * The resources contained in this deposit
     */
    protected ResourceSettings resourceSettings;
    protected String traitID;
    protected String name;
    /**
     * The remaining amount of resources inside this deposit
     */
    protected int depositSize = 100;
    /**
     * This cannot be changed by mining, except of global changes of production global
     * parameters with this deposit belongs to.
     */
    protected int maxDepositSize = 100;
    /**
     * Divides the drill yield; values above 1 reduce each mining step and values below 1 increase
     * it.
     */
    protected float miningDifficulty = 1.0f;
    
    public int mineResourceVia(MiningDrill drill) {
        // Yield divided by difficulty, rounded half up: a yield of 10 at difficulty 2.5 gives 4,
        // and a yield of 5 at difficulty 2 gives 2.5, which rounds to 3.
        int gathered = Math.round( (float) drill.getGatheringYield() / (float) this.getMiningDifficulty() );
        // Clamps at what is left: with 3 remaining and 4 gathered, the method returns 3 and the
        // size becomes 0, so the size never goes negative.
        if(gathered >= this.depositSize) {
            gathered = this.depositSize;
            this.depositSize = 0;
        } else {
            this.depositSize -= gathered;
        }
        return gathered;
    }

    /**
     * Reads the name from the resource settings, not from the name field, and needs those settings
     * to be set.
     */
    public String getName() {
        return resourceSettings.getDepositName();
    }

    public String getTraitID() {
        return traitID;
    }

    public void setTraitID(String traitID) {
        this.traitID = traitID;
    }

    public ResourceSettings getResourceSettings() {
        return resourceSettings;
    }

    public void setResourceSettings(ResourceSettings resourceSettings) {
        this.resourceSettings = resourceSettings;
    }
    
    /**
     * Float division, so 25 of 100 gives 0.25; a maximum of zero gives Infinity or NaN instead of
     * throwing.
     */
    public float getRemainingDeposit() {
        return (float) this.depositSize / (float) this.maxDepositSize;
    }

    public int getMaxDepositSize() {
        return maxDepositSize;
    }

    public void setMaxDepositSize(int maxDepositSize) {
        this.maxDepositSize = maxDepositSize;
    }

    public int getDepositSize() {
        return depositSize;
    }

    public void setDepositSize(int depositSize) {
        this.depositSize = depositSize;
    }

    public float getMiningDifficulty() {
        return miningDifficulty;
    }

    public void setMiningDifficulty(float miningDifficulty) {
        this.miningDifficulty = miningDifficulty;
    }
    
}
