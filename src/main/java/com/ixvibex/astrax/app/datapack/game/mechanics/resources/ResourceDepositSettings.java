/*
 * Creation values for resource deposits: the name, a probability set of resource IDs, and min/max
 * ranges for mining difficulty and deposit size. Fields are public and also have getters and
 * setters, so either can be used. ResourceDeposit holds its settings in a transient field, so
 * these values are not written when a deposit is serialized.
 */
package com.ixvibex.astrax.app.datapack.game.mechanics.resources;

import com.ixvibex.astrax.sfx.ShuffleSound;
import com.ixvibex.astrax.util.collections.ProbabilitySet;

/**
 * Creation and dynamic values for ResourceDeposits.
 * @see ResourceDeposit
 */
public class ResourceDepositSettings {

    public String depositName;
    /**
     * Starts as an empty set, so getResources returns null only after setResources(null).
     */
    public ProbabilitySet<String> resources = new ProbabilitySet<>();
    /**
     * The range defaults are 1 to 2 for difficulty and 400 to 1000 for size, unlike
     * ResourceDeposit's own defaults of 1f and 100; at difficulty 2, a drill yield of 10 mines 5
     * per call.
     */
    public float maxMiningDifficulty = 2f;
    public float minMiningDifficulty = 1f;
    public int maxDepositSize = 1000;
    public int minDepositSize = 400;

    /**
     * Each settings object gets its own sound instance.
     */
    public ShuffleSound sound = new ShuffleSound();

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
