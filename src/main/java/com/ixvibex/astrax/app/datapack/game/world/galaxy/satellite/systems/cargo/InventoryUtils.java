/*
 * Converts a Resource and an amount into a full Item, copying the name, icon, value as base price,
 * and per-unit weight.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo;

import com.ixvibex.astrax.app.datapack.game.mechanics.resources.Resource;

public class InventoryUtils {

    /**
     * Builds a new Item on each call.
     */
    public static Item<Resource> resourceToItem(Resource resource, float amount) {
        return
                new Item<Resource>()
                        .withObject(resource)
                        .withName(resource.name)
                        .withAmount(amount)
                        .withIcon(resource.icon)
                        .withBasePrice(resource.value)
                        .withWeight(resource.weight);
    }
}
