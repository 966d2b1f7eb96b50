/*
 * Models a weight-capped cargo hold as a list of Item stacks, with at most one stack per object as
 * long as items go in through add. Running weight and value totals are cached and adjusted by add,
 * addToStack and both remove methods. updateValues rebuilds them from the list, and clear relies
 * on it. The cap comes from the CargoSettings passed to the ModuleFunction superclass. sort
 * reorders the list in place, so indexes given to get change afterwards.
 */
package com.ixvibex.astrax.game.inventory;

import com.ixvibex.astrax.game.generator.EntityID;
import com.ixvibex.astrax.game.settings.satellite.CargoSettings;
import com.ixvibex.astrax.game.structures.systems.ModuleFunction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class Inventory extends ModuleFunction<CargoSettings> {
  /**
   * The transient fields are skipped by serializers that honor the modifier. sort recreates a null
   * comparator, and updateValues restores the totals.
   */
  private transient ItemComparator comparator = new ItemComparator();

  private List<Item<?>> inventory = new ArrayList<>();

  private transient float weight;
  private transient float value;

  public Inventory(EntityID id, CargoSettings functionality) {
    super(id, functionality);
  }

  public float getMaxWeight() {
    return settings.maxWeight;
  }

  public boolean canAdd(float weight) {
    // The check is strict, so the cap itself is never reached: with maxWeight 100 and weight 90,
    // adding 10 gives 100 < 100, which is rejected.
    return (this.weight + weight) < settings.maxWeight;
  }

  /**
   * Expects a stack for the item's object to exist already; add only calls this after contains
   * succeeds. Totals use the passed item's per-unit weight and value, not the stored stack's. Adds
   * that would exceed the cap are dropped without notice.
   */
  public void addToStack(Item<?> item, float amount) {
    if (item == null) return;
    if (canAdd(amount * item.getWeight())) {
      Item<?> existingStack = getStackOf(item.getObject());
      existingStack.addAmount(amount);
      this.weight += amount * item.getWeight();
      this.value += amount * item.getValue();
    }
  }

  public Item<?> get(int index) {
    return inventory.get(index);
  }

  /**
   * Remove the amount of specified {@link Item} from the inventory.
   * @param item to remove.
   * @return the part of the requested amount that exceeded the stored stack,
   * or 0 if the stack covered it or the item is not in the inventory.
   */
  public float remove(Item<?> item) {
    if (item == null) return 0;
    if (contains(item)) {
      // Example: a stack of 5 and a request for 8 gives newAmount -3, so the whole stack is
      // dropped and 3 is returned. A request for 2 leaves 3 in the stack.
      Item<?> ownStack = getStackOf(item.getObject());
      float newAmount = ownStack.getAmount() - item.getAmount();

      if (newAmount <= 0) {
        inventory.remove(ownStack);
        // A fully removed stack takes its own stored totals off, so the cached values stay
        // consistent with the list.
        this.weight -= ownStack.getStackWeight();
        this.value -= ownStack.getStackValue();
        return Math.abs(newAmount);
      } else {
        ownStack.setAmount(newAmount);
        // On a partial removal, the totals drop by the request's stack weight and value, which is
        // why the request must carry per-unit data matching the stored stack.
        this.weight -= item.getStackWeight();
        this.value -= item.getStackValue();
      }
    }
    return 0;
  }

  /**
   * Remove the specified amount of {@link Item} from the inventory.
   * @param object reference to be found and removed.
   * @param amount to remove.
   * @return the part of the amount that could not be removed;
   * the whole amount if the object is not in the inventory.
   */
  public float remove(Object object, float amount) {
    Item<?> existingStack = getStackOf(object);
    if (existingStack != null) {
      // This temporary request copies the stored name, value and weight, so remove(Item) subtracts
      // totals using the inventory's own per-unit figures.
      Item newStack = new Item();
      newStack.setObject(object);
      newStack.setName(existingStack.getName());
      newStack.setAmount(amount);
      newStack.setValue(existingStack.getValue());
      newStack.setWeight(existingStack.getWeight());
      return remove(newStack);
    }
    return amount;
  }

  public void add(Item<?> item) {
    if (item == null) return;
    if (!contains(item)) {
      float stackweight = item.getStackWeight();
      if (canAdd(stackweight)) {
        // The caller's Item object itself is stored. Later amount changes through addToStack or
        // remove act on that same instance.
        inventory.add(item);
        this.weight += stackweight;
        this.value += item.getStackValue();
      }
    } else {
      addToStack(item, item.getAmount());
    }
  }

  public boolean contains(Item<?> otherItem) {
    // otherItem must not be null, because getObject is called on it directly.
    return contains(otherItem.getObject());
  }

  public boolean contains(Object object) {
    if (object == null) return false;
    for (Item<?> item : inventory) {
      // Matching uses equals on the wrapped object, not item identity, which is what lets
      // different Item instances merge into one stack.
      if (Objects.equals(item.getObject(), object)) return true;
    }
    return false;
  }

  public Item<?> getStackOf(Object object) {
    for (Item<?> item : inventory) {
      // Returns the first match, or null when no stack holds the object.
      if (Objects.equals(item.getObject(), object)) return item;
    }
    return null;
  }

  public void clear() {
    inventory.clear();
    updateValues();
  }

  public void sort(ItemComparator.SortMode sortmode, boolean ascending) {
    if (comparator == null) comparator = new ItemComparator();
    comparator.setSortMode(sortmode);
    comparator.setAscending(ascending);
    Collections.sort(inventory, comparator);
  }

  public void updateValues() {
    this.weight = 0;
    this.value = 0;
    for (Item<?> item : inventory) {
      this.weight += item.getStackWeight();
      this.value += item.getStackValue();
    }
  }

  public float getWeight() {
    return weight;
  }

  public float getValue() {
    return value;
  }

  /**
   * Sums unit amounts across all stacks, whereas size counts stacks.
   */
  public float getItemCount() {
    float itemCount = 0;
    for (Item<?> item : inventory) {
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
        ", value=" + value +
        ", inventory=" + inventory +
        '}';
  }
}
