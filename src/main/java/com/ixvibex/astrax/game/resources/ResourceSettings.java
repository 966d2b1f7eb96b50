/*
 * Per-type configuration for deposits: a display name, a probability set of resource IDs,
 * difficulty and size ranges, and a sound. The setters accept any value, and nothing checks that
 * the minimum stays below the maximum.
 */
package com.ixvibex.astrax.game.resources;

import com.ixvibex.astrax.sfx.ShuffleSound;
import com.ixvibex.astrax.util.collections.ProbabilitySet;

public class ResourceSettings {
    private String depositName;
    /**
     * Weighted resource IDs that the collection manager's generator draws from; the deposit
     * overload reads it through its deposit, and the planet overload through the planet's
     * resources.
     */
    private ProbabilitySet<String> resources;
    /**
     * Upper end of the difficulty range for this type, 2.0 by default; together with the minimum
     * it gives 1.0 to 2.0.
     */
    private float maxMiningDifficulty  = 2.0f;
    private float minMiningDifficulty = 1.0f;
    /**
     * The maximum size ANY deposit of this type can have
     */
    private int maxDepositSize = 1000;
    /**
     * The minimum deposit size of this type.
     */
    private int minDepositSize = 400;
    /**
     * A set of effects to be played while mining from deposit
     */
    private ShuffleSound sound = new ShuffleSound();
    
    public String getDepositName() {
        return depositName;
    }
    public void setDepositName(String depositName) {
        this.depositName = depositName;
    }
    public ShuffleSound getSound() {
        return sound;
    }
    public void setSound(ShuffleSound sound) {
        this.sound = sound;
    }
    public int getMaxDepositSize() {
        return maxDepositSize;
    }
    public void setMaxDepositSize(int maxDepositSize) {
        this.maxDepositSize = maxDepositSize;
    }
    public int getMinDepositSize() {
        return minDepositSize;
    }
    public void setMinDepositSize(int minDepositSize) {
        this.minDepositSize = minDepositSize;
    }
    public float getMaxMiningDifficulty() {
        return maxMiningDifficulty;
    }
    public void setMaxMiningDifficulty(float maxMiningDifficulty) {
        this.maxMiningDifficulty = maxMiningDifficulty;
    }
    public float getMinMiningDifficulty() {
        return minMiningDifficulty;
    }
    public void setMinMiningDifficulty(float minMiningDifficulty) {
        this.minMiningDifficulty = minMiningDifficulty;
    }
    public ProbabilitySet<String> getResources() {
        return resources;
    }
    public void setResources(ProbabilitySet<String> resources) {
        this.resources = resources;
    }
}
