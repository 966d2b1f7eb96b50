/*
 * Already-decided item spec: one resource ID and an exact amount. It is filled field by field or
 * through the two-argument constructor.
 */
package com.ixvibex.astrax.app.datapack.game.world;

/**
 * Used to generate a physical item
 */
public class ItemCreationSettings {
    public String resourceID;
    public float amount;

    public ItemCreationSettings() {
    }

    public ItemCreationSettings(String resourceID, float amount) {
        this.resourceID = resourceID;
        this.amount = amount;
    }
}
