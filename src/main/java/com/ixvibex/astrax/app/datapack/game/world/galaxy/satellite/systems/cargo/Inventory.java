/*
 * Contract for weight-limited item containers keyed by each item's object; MultiStackInventory
 * implements it and Cargobay forwards to one. In the implementations shown, remove and
 * addWithRemainder return the amount left unremoved or unplaced.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo;

public interface Inventory<I> {

    /**
     *
     * Getters & Setters
     *
     */
    String getName();
    float getMaxWeight();
    boolean canAddWeight(float weight);
    boolean canAddAmount(float amount);
    boolean canAdd(Item<I> item);
    /**
     *
     * Changing this inventory
     *
     */
    float remove(Item<I> item);
    float remove(I object, float amount);
    void add(Item<I> item);
    float addWithRemainder(Item<I> item);
    boolean contains(Item<?> otherItem);
    boolean contains(Object object);

    void clear();
    void sort(ItemComparator.SortMode sortMode, boolean ascending);

    /**
     *
     * Misc
     *
     */
    float getWeight();
    float getValue();
    float getItemCount();
    int size();

    InventoryListener<I> getListener();
    void setListener(InventoryListener<I> listener);
}
