/*
 * Weight-limited list of item stacks, with one stack per object when filled through add or
 * addWithRemainder. Every mutator updates a cached total weight step by step. When a listener is
 * set and events are on, each mutator also reports the added, changed or removed stack. Lookups
 * match stacks by Objects.equals on the item's object. Code that edits the list returned by
 * getAllItems must call updateValues to resync the cached weight.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class MultiStackInventory<I> implements Inventory<I> {

    /**
     * Gates all listener callbacks; true from construction.
     */
    private boolean fireEvents;
    private String name;
    // Not serialized; recalculated from the items by updateValues()
    private transient float weight;
    /**
     * Fixed at construction; there is no setter.
     */
    private float maxWeight;
    /**
     * Kept in insertion order until sort reorders it in place.
     */
    private List<Item<I>> inventory;
    private transient ItemComparator comparator;
    private InventoryListener<I> listener;

    public MultiStackInventory(float maxWeight) {
        this.inventory = new ArrayList<>();
        this.comparator = new ItemComparator();
        this.fireEvents = true;
        this.maxWeight = maxWeight;
    }

    public void setFireEvents(boolean fireEvents) {
        this.fireEvents = fireEvents;
    }

    public InventoryListener<I> getListener() {
        return listener;
    }

    public void setListener(InventoryListener<I> listener) {
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getMaxWeight() {
        return maxWeight;
    }

    public List<Item<I>> getAllItems() {
        return inventory;
    }

    /**
     * Checks the item's whole stack weight against the free weight; reaching the limit exactly
     * still counts as fitting.
     */
    public boolean canAdd(Item<I> item) {
        return weight + item.getStackWeight() <= maxWeight;
    }

    public boolean canAddWeight(float weight) {
        return this.weight + weight <= maxWeight;
    }

    /**
     * There is no count limit; only weight constrains this inventory.
     */
    public boolean canAddAmount(float amount) {
        return true;
    }

    /**
     * All or nothing: the full amount is added only if amount times unit weight fits.
     * Precondition: a stack for the item's object must already exist.
     */
    public void addToStack(Item<I> item, float amount) {
        if (item == null) return;
        float weight = item.getWeight() * amount;
        if (canAddWeight(weight)) {
            Item<I> existingStack = getStackOf(item.getObject());
            existingStack.addAmount(amount);
            this.weight += amount * item.getWeight();
            if (listener != null && fireEvents) listener.onStackChanged(existingStack);
        }
    }

    public Item<I> get(int index) {
        return inventory.get(index);
    }

    /**
     * Returns how many units could not be removed. Example: a stack of 3 asked to lose 5 gives -2,
     * so the stack is deleted, its full weight is subtracted, and 2 is returned; asked to lose 1,
     * it drops to 2 and 0 is returned. A partial removal subtracts weight at the request item's
     * unit weight.
     */
    public float remove(Item<I> item) {
        if (item == null) return 0;
        if (contains(item)) {

            //Instance in the inventory
            Item<I> ownStack = getStackOf(item.getObject());

            //Calculate new amount
            float newAmount = ownStack.getAmount() - item.getAmount();
            if (newAmount <= 0) {
                inventory.remove(ownStack);
                weight -= ownStack.getStackWeight();
                if (listener != null && fireEvents) listener.onStackRemoved(ownStack);

                return Math.abs(newAmount); //left if too many items
            } else {
                ownStack.setAmount(newAmount);
                weight -= item.getStackWeight();
                if (listener != null && fireEvents) listener.onStackChanged(ownStack);

                return 0;
            }
        }
        return item.getAmount();
    }

    @Override
    public float remove(I object, float amount) {

        // Copies the stack's name, base price and unit weight into the request, so remove(Item)
        // subtracts weight at the stack's own rate.
        Item<I> existingStack = getStackOf(object);

        if (existingStack != null) {
            Item newStack = new Item();
            newStack.setObject(object);
            newStack.setName(existingStack.getName());
            newStack.setAmount(amount);
            newStack.withBasePrice(existingStack.basePrice);
            newStack.setWeight(existingStack.getWeight());
            return remove(newStack);
        }
        // No stack: nothing is removed and the whole amount is returned.
        return amount;
    }

    /**
     * A new object is stored as the given instance, not a copy, and only if its whole stack fits;
     * otherwise nothing happens and no remainder is reported. Known objects go to addToStack.
     */
    public void add(Item<I> item) {
        if (item == null) return;
        if (!contains(item)) {
            float stackweight = item.getStackWeight();
            if (canAddWeight(stackweight)) {
                inventory.add(item);
                weight += stackweight;
                if (listener != null && fireEvents) listener.onStackAdded(item);
            }
        } else { //contains item, 'force' stack to add
            addToStack(item, item.getAmount());
        }
    }

    /**
     * Adds as much as fits, possibly a fractional amount, and returns the rest. Example: limit
     * 100, weight 90, unit weight 4, amount 5 gives 10 / 4 = 2.5 units added and 2.5 returned. A
     * new object is stored as a copy, so the caller's item keeps its amount.
     */
    public float addWithRemainder(Item<I> item) {
        if (item == null) return 0;
        float weightLeft = getMaxWeight() - getWeight();

        //Max amount of items this stack can have
        float allowedItems = Math.min(weightLeft / item.getWeight(), item.getAmount());
        if (allowedItems == 0) return item.getAmount(); //Not enough items can fit
        Item<I> copy;

        if (!contains(item)) {

            copy = item.copy();
            copy.setAmount(allowedItems);

            inventory.add(copy);
            weight += copy.getStackWeight();
            if (listener != null && fireEvents) listener.onStackAdded(copy);

        } else { //item's stack is already here and hopefully has enough space
            //It will only add the new items as long as there is weight left
            Item<I> existingStack = getStackOf(item.getObject());
            // Recomputed with the existing stack's unit weight, which can differ from the offered
            // item's.
            allowedItems = Math.min(weightLeft / existingStack.getWeight(), item.getAmount());
            existingStack.addAmount(allowedItems);
            weight += allowedItems * existingStack.getWeight();
            if (listener != null && fireEvents) listener.onStackChanged(existingStack);
        }
        return item.getAmount() - allowedItems;
    }

    public boolean contains(Item<?> otherItem) {
        return contains(otherItem.getObject());
    }

    public boolean contains(Object object) {
        if (object == null) return false;
        for (Item<I> item : inventory) {
            if (Objects.equals(item.getObject(), object)) return true;
        }
        return false;
    }

    /**
     * Returns the first matching stack, or null.
     */
    public Item<I> getStackOf(I object) {
        for (Item<I> item : inventory) {
            if (Objects.equals(item.getObject(), object)) {
                return item;
            }
        }
        return null;
    }

    public List<Item<I>> getAllStacksOf(I object) {
        List<Item<I>> stacks = new ArrayList<>();
        for (Item<I> item : inventory) {
            if (Objects.equals(item.getObject(), object)) {
                stacks.add(item);
            }
        }
        return stacks;
    }

    /**
     * updateValues resets the cached weight to 0 for the now-empty list.
     */
    public void clear() {
        inventory.clear();
        updateValues();
    }

    public void sort(ItemComparator.SortMode sortMode, boolean ascending) {
        comparator.setSortMode(sortMode);
        comparator.setAscending(ascending);
        Collections.sort(inventory, comparator);
    }

    public void updateValues() {
        weight = 0;
        for (Item<I> item : inventory) {
            weight += item.getStackWeight();
        }
    }

    public float getWeight() {
        return weight;
    }

    public float getValue() {
        float tradeValue = 0;
        for (Item<I> stack : inventory) {
            tradeValue += stack.getStackValue();
        }
        return tradeValue;
    }

    /**
     * Sums the amounts, which are floats and may be fractional.
     */
    public float getItemCount() {
        float itemCount = 0;
        for (Item<I> stack : inventory) {
            itemCount += stack.getAmount();
        }
        return itemCount;
    }

    /**
     * Re-adds copies of each stack through add, so the weight is rebuilt; the name, listener and
     * event flag are not carried over.
     */
    public MultiStackInventory<I> copy() {
        MultiStackInventory<I> copy = new MultiStackInventory<>(maxWeight);
        for (Item<I> item : inventory) copy.add(item.copy());
        return copy;
    }

    public int size() {
        return inventory.size();
    }

    @Override
    public String toString() {
        return "MultiStackInventory{" +
                "name=" + name +
                ", maxWeight=" + maxWeight +
                ", value=" + getValue() +
                ", inventory=" + inventory +
                '}';
    }
}
