package com.ixvibex.astrax.app.datapack.game.mechanics.inventory;

/**
 * Turns an entity into an inventory item wrapping it.
 */
public interface ItemSupplier<T extends Entity> {
    Item<T> createItem(T entity);
}
