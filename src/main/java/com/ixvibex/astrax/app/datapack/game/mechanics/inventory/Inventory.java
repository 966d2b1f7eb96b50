/*
 * Stores items as stacks in a list, one stack per object as matched by Objects.equals, and caps
 * the summed stack weight at the cargo settings' max weight. A cached total weight is adjusted by
 * every add and remove path and rebuilt from scratch by updateValues, so edits made to items or to
 * the list from outside must be followed by that call. Adding is either all-or-nothing (add,
 * addToStack) or partial (addWithRemainder, which fits as much as the free weight allows), and
 * removal reports what could not be taken. Each change notifies the optional listener after the
 * list and weight are updated, unless events are switched off.
 */
package com.ixvibex.astrax.app.datapack.game.mechanics.inventory;

import com.ixvibex.astrax.app.datapack.EntityID;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.ModuleFunction;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.CargoSettings;
import com.ixvibex.astrax.ui.game.trade.TradeItemButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * An inventory using {@link Item} to store data.
 *
 * @param <I> the type of the {@link Item} inserted into this inventory.
 */
public class Inventory<I> extends ModuleFunction<CargoSettings> {

    /**
     * When false, the list and weight still change but no listener callback fires.
     */
    private boolean fireEvents = true;
    private transient ItemComparator comparator = new ItemComparator();
    private String name;
    private List<Item<I>> inventory = new ArrayList<>(); //The actual list of items
    /**
     * Because the field is transient, serialization skips it, so updateValues must rebuild it once
     * the list is restored.
     */
    private transient float weight;//Cached weight
    private InventoryListener<I> listener;

    public void setFireEvents(boolean fireEvents) {
        this.fireEvents = fireEvents;
    }

    public InventoryListener<I> getListener() {
        return listener;
    }

    public void setListener(InventoryListener<I> listener) {
        this.listener = listener;
    }

    public Inventory(EntityID id, CargoSettings functionality) {
        super(id, functionality);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getMaxWeight() {
        return settings.maxWeight;
    }

    /**
     * Returns the backing list itself, not a copy, so changes made through it bypass both the
     * weight cache and the listener.
     */
    public List<Item<I>> getAllItems() {
        return inventory;
    }

    /**
     * The limit is inclusive: with max 100 and 95 held, canAdd(5) is true and canAdd(5.1) is
     * false.
     */
    public boolean canAdd(float weight) {
        return this.weight + weight <= settings.maxWeight;
    }

    /**
     * Adds the whole amount or nothing; if amount times unit weight does not fit, the call does
     * nothing. It expects a stack for the same object to exist already, and add checks this before
     * delegating here.
     */
    public void addToStack(Item<I> item, float amount) {
        if(item == null) { return; }
        float weight = item.getWeight() * amount;
        if(canAdd(weight)) {
            Item<I> existingStack = getStackOf(item.getObject());
            existingStack.addAmount(amount);
            this.weight += amount * item.getWeight();
            if(listener != null && fireEvents) {
                listener.onStackChanged(existingStack);
            }
        }
    }

    public Item<I> get(int index) {
        return inventory.get(index);
    }

    /**
     * Tries to remove the specified {@link Item} from the inventory.
     * @param item the {@link Item} to be removed.
     * @return the amount of {@link Item} that could not be removed (zero if the item could be fully removed).
     */
    public float remove(Item<I> item) {
        if(item == null) { return 0; }
        if(contains(item)) {
            Item<I> ownStack = getStackOf(item.getObject());
            // Example: a stack of 5 asked to drop 8 gives newAmount -3, so the stack is taken out
            // and 3 is returned. Asked to drop 2 instead, the stack keeps 3 and 0 is returned.
            float newAmount = ownStack.getAmount()-item.getAmount();
            if(newAmount <= 0) {
                inventory.remove(ownStack);
                weight -= ownStack.getStackWeight();
                if(listener != null && fireEvents) {
                    listener.onStackRemoved(ownStack);
                }
                return Math.abs(newAmount);
            }else{
                ownStack.setAmount(newAmount);
                weight -= item.getStackWeight();
                if(listener != null && fireEvents) {
                    listener.onStackChanged(ownStack);
                }
                return 0;
            }
        }
        // The object is absent, so nothing could be removed.
        return item.getAmount();
    }

    /**
     * Builds a temporary item that carries the stored stack's name, price and weight with the
     * requested amount, then delegates to remove(Item). If there is no stack, the full amount is
     * returned as not removed.
     */
    public float remove(I object, float amount) {
        Item<I> existingStack = getStackOf(object);
        if(existingStack != null) {
            Item newStack = new Item<>();
            newStack.setObject(object);
            newStack.setName(existingStack.getName());
            newStack.setAmount(amount);
            newStack.withBasePrice(existingStack.basePrice);
            newStack.setWeight(existingStack.getWeight());
            return remove(newStack);
        }
        return amount;
    }

    /**
     * An item for a new object is inserted as the same instance and only if its whole stack weight
     * fits; otherwise nothing changes and no event fires. An item for an object already held goes
     * through addToStack.
     */
    public void add(Item<I> item) {
        if(item == null) { return; }
        if(!contains(item)) {
            float stackweight = item.getStackWeight();
            if(canAdd(stackweight)) {
                inventory.add(item);
                weight += stackweight;
                if(listener != null && fireEvents) {
                    listener.onStackAdded(item);
                }
            }
        }else{
            addToStack(item, item.getAmount());
        }
    }

    /**
     * Tries to add the specified {@link Item} to the inventory.
     * @param item the {@link Item} to add.
     * @return the amount of {@link Item} that could not be added (zero if the item could be fully added).
     */
    public float addWithRemainder(Item<I> item) {
        if(item == null) { return 0; }

        // Example: max 100, held 70, unit weight 10 and amount 5 give weightLeft 30 and
        // allowedItems min(3, 5) = 3, so 3 are added and 2 returned. The fit can be fractional:
        // with 25 free, 2.5 are added.
        float weightLeft = getMaxWeight()-getWeight();
        float allowedItems = Math.min(weightLeft/item.getWeight(), item.getAmount());
        if(allowedItems == 0) {
            return item.getAmount();
        }
        // A new object is stored as a copy set to the allowed amount, so the caller's item is
        // neither inserted nor resized here.
        if(!contains(item)) {
            Item<I> copy = item.copy();
            copy.setAmount(allowedItems);
            inventory.add(copy);
            weight += copy.getStackWeight();
            if(listener != null && fireEvents) {
                listener.onStackAdded(copy);
            }
        }else{
            Item<I> existingStack = getStackOf(item.getObject());
            // Recomputed with the stored stack's unit weight, which is also the weight charged to
            // the cache below.
            allowedItems = Math.min(weightLeft/existingStack.getWeight(), item.getAmount());
            existingStack.addAmount(allowedItems);
            weight += allowedItems * existingStack.getWeight();
            if(listener != null && fireEvents) {
                listener.onStackChanged(existingStack);
            }
        }

        return item.getAmount() - allowedItems;
    }

    public boolean contains(Item<?> otherItem) {
        return contains(otherItem.getObject());
    }

    public boolean contains(Object object) {
        if(object == null) return false;
        for(Item<I> item : inventory) {
            if(Objects.equals(item.getObject(), object)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first matching stack or null. Unlike contains, it compares a null object too,
     * matching a stack whose object is null.
     */
    public Item<I> getStackOf(I object) {
        for(Item<I> item : inventory) {
            if(Objects.equals(item.getObject(), object)) {
                return item;
            }
        }
        return null;
    }

    public List<Item<I>> getAllStacksOf(I object) {
        List<Item<I>> stacks = new ArrayList<>();
        for(Item<I> item : inventory) {
            if (Objects.equals(item.getObject(), object)) {
                stacks.add(item);
            }
        }
        return stacks;
    }

    /**
     * updateValues resets the cached weight to zero here, and no listener event fires for the
     * cleared stacks.
     */
    public void clear() {
        inventory.clear();
        updateValues();
    }

    /**
     * The transient comparator is not part of the stored state, so it is recreated if missing. Its
     * mode and direction are set on every call rather than kept between sorts.
     */
    public void sort(ItemComparator.SortMode sortmode, boolean ascending) {
        if(comparator == null) comparator = new ItemComparator();
        comparator.setSortMode(sortmode);
        comparator.setAscending(ascending);

        Collections.sort(inventory, comparator);
    }

    //Should be called whenever an object in the inventory is changed
    public void updateValues() {
        weight = 0;
        for(Item<I> item : inventory) {
            weight += item.getStackWeight();
        }
    }

    public float getWeight() {
        return weight;
    }

    /**
     * Gets the value of this inventory by summing up the values of each item's individual stacks.
     * @return the total value of this inventory.
     */
    public float getValue() {
        float tradeValue = 0;
        for(Item<I> item : inventory) {
            tradeValue += item.getStackValue();
        }
        return tradeValue;
    }

    /**
     * Computes the same sum as getValue(), but prices each stack for the given trade state.
     */
    public float getValue(TradeItemButton.TradeState tradeState) {
        float tradeValue = 0;
        for(Item<I> item : inventory) {
            tradeValue += item.getStackValue(tradeState);
        }
        return tradeValue;
    }

    //Gets the amount of items in the inventory
    public float getItemCount() {
        // Sums the amounts as floats, so partial units count; size() counts stacks instead.
        float itemCount = 0;
        for(Item<I> item : inventory) {
            itemCount += item.getAmount();
        }
        return itemCount;
    }

    public int size() {
        return inventory.size();
    }

    @Override
    public String toString() {
        return "Inventory{" +
                "maxWeight=" + settings.maxWeight +
                ", weight=" + weight +
                ", value=" + getValue(TradeItemButton.TradeState.NEUTRAL) +
                ", inventory=" + inventory +
                '}';
    }

    /**
     * Each callback receives the stored stack after the list and cached weight already reflect the
     * change, so a removed stack is no longer in the list.
     */
    public interface InventoryListener<I> {
        void onStackAdded(Item<I> item);
        void onStackChanged(Item<I> item);
        void onStackRemoved(Item<I> item);
    }
}
