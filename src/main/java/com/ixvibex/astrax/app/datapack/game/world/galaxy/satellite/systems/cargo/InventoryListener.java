/*
 * Callbacks an inventory fires when a stack is created, changed or deleted.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo;

public interface InventoryListener<I> {

    void onStackAdded(Item<I> item);

    void onStackChanged(Item<I> item);

    void onStackRemoved(Item<I> item);
}
