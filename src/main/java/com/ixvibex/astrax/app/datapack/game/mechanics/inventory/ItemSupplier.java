/*
 * A single-method factory that turns an entity of type T into an Item<T>, with Item taken from the
 * cargo systems package.
 */
package com.ixvibex.astrax.app.datapack.game.mechanics.inventory;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.Item;

public interface ItemSupplier<T extends Entity> {
    Item<T> createItem(T entity);
}
