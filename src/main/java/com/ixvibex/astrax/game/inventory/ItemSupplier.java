/*
 * Creates an Item typed to a given Entity subtype.
 */
package com.ixvibex.astrax.game.inventory;

public interface ItemSupplier<T extends Entity> {
  Item<T> createItem(T type);
}
