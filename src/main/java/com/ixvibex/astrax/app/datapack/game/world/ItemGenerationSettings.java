/*
 * Range spec for an item: a resource ID with a minimum and a maximum amount, from which
 * NPCFactory.generateItem draws one concrete amount.
 */
package com.ixvibex.astrax.app.datapack.game.world;

/**
 * Used to pick &&  generate a resource
 */
public class ItemGenerationSettings {
    public String resourceID;
    public float maxAmount;
    public float minAmount;

    /**
     * Arguments take max before min, the same order in which NPCFactory passes the bounds to
     * getRandomFloat.
     */
    public ItemGenerationSettings(String resourceID, float maxAmount, float minAmount) {
        this.resourceID = resourceID;
        this.maxAmount = maxAmount;
        this.minAmount = minAmount;
    }
}
