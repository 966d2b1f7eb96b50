/*
 * Inventory variant holding one Item, adding or removing by weight until it is full or empty.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo;

public interface BulkInventory<I> extends Inventory<I>{

    /*
        Getters & Setters
    */
    void setItem(Item<I> item);
    Item<I> getItem();

    /*
        Misc
     */
    void addUntilFull(float weight);
    void removeUntilEmpty(float weight);

}
