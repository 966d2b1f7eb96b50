/*
 * Holds the settings for one kind of resource deposit: its name, a weighted set of resource ids,
 * ranges for mining difficulty and deposit size, and a sound. Each value is a public field that
 * also has a getter and setter. The getters hand back the stored objects themselves, so changes
 * made through them change these settings.
 */
package com.ixvibex.astrax.app.datapack.game.mechanics.resources;

import com.ixvibex.astrax.sfx.ShuffleSound;
import com.ixvibex.astrax.util.collections.ProbabilitySet;

public class ResourceSettings {
    public String depositName;
    /**
     * Starts empty, so a deposit has no resources until entries are added or the set is replaced.
     */
    public ProbabilitySet<String> resources = new ProbabilitySet<>();
    /**
     * The default difficulty range is 1.0 to 2.0. Min and max are separate fields, and no code
     * here keeps them in order.
     */
    public float maxMiningDifficulty = 2.0F;
    public float minMiningDifficulty = 1.0F;
    /**
     * The default size range is 400 to 1000.
     */
    public int maxDepositSize = 1000;
    public int minDepositSize = 400;
    /**
     * A fresh ShuffleSound is created for each instance, so instances never share one by default.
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
