/*
 * Cargobay module function that wraps one MultiStackInventory and forwards nearly every Inventory
 * call to it. It is built either from CargoSettings, whose max weight sizes the inner inventory,
 * or from a saved module function whose settings, name and items are restored. Its own
 * getMaxWeight reads the module settings rather than the inner inventory.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo;

import com.ixvibex.astrax.app.datapack.game.mechanics.resources.Resource;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SavedModuleFunction;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.ModuleFunction;

import java.util.List;

/**
 * System implementation of {@link CargoSettings} (Cargobay)
 * satellite feature that contains items like resources or modules
 */
public class Cargobay<I> extends ModuleFunction<CargoSettings>
        implements Inventory<I> {

    /**
     * Holds all contents, cached weight and listener; the bay itself keeps none of these.
     */
    private MultiStackInventory<I> inventory;

    public Cargobay(CargoSettings cargoSettings) {
        super(cargoSettings);
        this.inventory = new MultiStackInventory<I>(cargoSettings.maxWeight);
    }

    /**
     * Restores a saved bay. The settings are cast to CargoSettings, and items are re-added through
     * add, so equal resources merge and any item over the limit is dropped. The cached weight is
     * then recomputed from the stored stacks.
     */
    public Cargobay(SavedModuleFunction moduleFunction) {
        this.inventory = new MultiStackInventory<I>(((CargoSettings) moduleFunction.settings).maxWeight);
        this.inventory.setName(moduleFunction.inventoryName);
        for (Item<Resource> item : moduleFunction.inventoryItems) {
            this.inventory.add((Item<I>) item);
        }
        updateValues();
    }

    /**
     * Returns the inner inventory itself, so calls on it act directly on this bay's contents.
     */
    public MultiStackInventory getInventory() {
        return inventory;
    }

    /**
     * Only gates listener callbacks in the inner inventory; the changes themselves still happen.
     */
    public void setFireEvents(boolean fireEvents) {
        this.inventory.setFireEvents(fireEvents);
    }

    @Override
    public InventoryListener<I> getListener() {
        return inventory.getListener();
    }

    @Override
    public void setListener(InventoryListener<I> listener) {
        inventory.setListener(listener);
    }

    @Override
    public String getName() {
        return inventory.getName();
    }

    public void setName(String name) {
        inventory.setName(name);
    }

    /**
     * Reads the module settings, not the inner limit fixed at construction; the two differ if
     * settings.maxWeight changes later.
     */
    @Override
    public float getMaxWeight() {
        return settings.maxWeight;
    }

    public List<Item<I>> getAllItems() {
        return inventory.getAllItems();
    }

    @Override
    public boolean canAddWeight(float weight) {
        return inventory.canAddWeight(weight);
    }

    @Override
    public boolean canAddAmount(float amount) {
        return inventory.canAddAmount(amount);
    }

    @Override
    public boolean canAdd(Item<I> item) {
        return inventory.canAdd(item);
    }

    /**
     * Adds to an existing stack of the item's object, all or nothing by weight.
     */
    public void addToStack(Item<I> item, float amount) {
        inventory.addToStack(item, amount);
    }

    public Item<I> get(int index) {
        return inventory.get(index);
    }

    /**
     * Returns the amount that could not be removed.
     */
    @Override
    public float remove(Item<I> item) {
        return inventory.remove(item);
    }

    @Override
    public float remove(I object, float amount) {
        return inventory.remove(object, amount);
    }

    @Override
    public void add(Item<I> item) {
        inventory.add(item);
    }

    /**
     * Returns the amount that did not fit.
     */
    @Override
    public float addWithRemainder(Item<I> item) {
        return inventory.addWithRemainder(item);
    }

    @Override
    public boolean contains(Item<?> otherItem) {
        return contains(otherItem.getObject());
    }

    @Override
    public boolean contains(Object object) {
        return inventory.contains(object);
    }

    public Item<I> getStackOf(I object) {
        return inventory.getStackOf(object);
    }

    public List<Item<I>> getAllStacksOf(I object) {
        return inventory.getAllStacksOf(object);
    }

    @Override
    public void clear() {
        inventory.clear();
    }

    @Override
    public void sort(ItemComparator.SortMode sortMode, boolean ascending) {
        inventory.sort(sortMode, ascending);
    }

    /**
     * Recomputes the inner inventory's cached weight from its stacks.
     */
    public void updateValues() {
        inventory.updateValues();
    }

    @Override
    public float getWeight() {
        return inventory.getWeight();
    }

    @Override
    public float getValue() {
        return inventory.getValue();
    }

    @Override
    public float getItemCount() {
        return inventory.getItemCount();
    }

    @Override
    public int size() {
        return inventory.size();
    }

    /**
     * Prints the settings limit, not the inner inventory's own limit.
     */
    @Override
    public String toString() {
        return "Inventory{" +
                "maxWeight=" + settings.maxWeight +
                ", weight=" + getWeight() +
                ", value=" + getValue() +
                ", inventory=" + inventory +
                '}';
    }
}
