/*
 * Builds inventory items from resources, copying a resource's name, icon, value and weight into a
 * new Item. That item's object is the resource itself, which Inventory later uses to match stacks
 * via Objects.equals.
 */
package com.ixvibex.astrax.app.datapack.game.mechanics.inventory;

import com.ixvibex.astrax.app.datapack.game.mechanics.resources.Resource;

/**
 * Simple helper functions for the {@link Inventory} class
 */
public class InventoryUtils {

    /**
     * The resource's fields are read directly, so it must not be null. The resource's value
     * becomes the item's base price.
     */
    public static Item<Resource> resourceToItem(Resource resource, float amount) {
        return new Item<Resource>()
                .withObject(resource)
                .withName(resource.name)
                .withAmount(amount)
                .withIcon(resource.icon)
                .withBasePrice(resource.value)
                .withWeight(resource.weight);
    }
}
