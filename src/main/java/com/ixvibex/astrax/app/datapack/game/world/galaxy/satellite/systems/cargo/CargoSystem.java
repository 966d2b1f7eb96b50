/*
 * Combines a satellite's cargobays into one cargo store. Adds go first to the parent's tank system
 * when it has a tank for the resource, and whatever remains is then offered to each cargobay in
 * registration order. Removes follow the same order: tanks first, then bays. Weight limits come
 * from the parent grid's cargo settings when a parent is set, otherwise from the bays' summed
 * limits.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo;

import com.ixvibex.astrax.app.datapack.game.mechanics.resources.Resource;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.Satellite;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.FunctionalSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.Tank;
import com.ixvibex.astrax.util.collections.GroupedMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CargoSystem extends FunctionalSystem<Satellite> {

    /**
     * Visited in insertion order by add and remove; addCargobay keeps out null and duplicates.
     */
    private List<Cargobay<Resource>> inventories;
    /**
     * Tanks grouped by used resource id; read only by getAccumulatedInventory.
     */
    private GroupedMap<String, Tank> tanks;

    public CargoSystem(String displayName, Satellite owner) {
        super(displayName, owner);
        inventories = new ArrayList<>();
        tanks = new GroupedMap<>();
    }

    public int getInventoryCount() {
        return inventories.size();
    }

    public Cargobay getInventory(int index) {
        return inventories.get(index);
    }

    /**
     * The capacity is the bays' limits plus each tank's stored weight: bays of 100 and 50 plus a
     * tank holding 10 units weighing 2 each give 170. Items then merge through add, which folds
     * equal resources into one stack.
     */
    public MultiStackInventory<Resource> getAccumulatedInventory() {

        float maxWeight = 0;
        for (Cargobay inventory : inventories) {
            maxWeight += inventory.getMaxWeight();
        }

        Set<String> keys = tanks.getGroupKeys();
        for (String key : keys) {
            List<Tank> tankList = tanks.getElements(key);
            for (Tank tank : tankList) {
                maxWeight += tank.getStoredResource().weight * tank.getStored();
            }
        }

        MultiStackInventory<Resource> accumulated = new MultiStackInventory<>(maxWeight);
        for (Cargobay<Resource> inventory : inventories) {
            for (Item<Resource> item : inventory.getAllItems()) {
                accumulated.add(item);
            }
        }

        for (String key : keys) {
            List<Tank> tankList = tanks.getElements(key);
            for (Tank tank : tankList) {
                accumulated.add(InventoryUtils.resourceToItem(tank.getStoredResource(), tank.getStored()));
            }
        }

        return accumulated;
    }

    public void disableListenerEvents() {
        for (Cargobay inventory : inventories) {
            inventory.setFireEvents(false);
        }
    }

    public void enableListenerEvents() {
        for (Cargobay inventory : inventories) {
            inventory.setFireEvents(true);
        }
    }

    public void addTank(Tank tank) {
        if(tank == null) return;
        tanks.addToGroup(tank.getUsedResourceID(), tank);
    }

    public void addCargobay(Cargobay inventory) {
        if (inventory == null) return;
        if (inventories.contains(inventory)) return;
        inventories.add(inventory);
    }

    public List<Item<Resource>> findAllStacksOf(Resource resource) {
        List<Item<Resource>> stacks = new ArrayList<>();
        for (Cargobay<Resource> inventory : inventories) {
            stacks.addAll(inventory.getAllStacksOf(resource));
        }
        return stacks;
    }

    /**
     * Returns the amount not removed. The tank system's result for a negative refill is subtracted
     * first, and 0 is returned if that covers everything. Otherwise each bay holding the resource
     * removes from the remainder and hands back what it still lacked.
     */
    public float remove(Resource resource, float amount) {

        float remainder = amount;
        if (getParent().getTankSystem().hasTank(resource.id)) {
            remainder -= getParent().getTankSystem().refill(resource.id, -amount);
        }
        if (remainder <= 0) return 0;

        for (Cargobay inventory : inventories) {
            if (inventory.contains(resource)) {
                remainder = inventory.remove(resource, remainder);
            }
        }
        return remainder;
    }

    /**
     * Each item's amount is carried from bay to bay; tanks are not touched.
     */
    public void removeAll(List<Item<Resource>> items) {

        for (Item<Resource> item : items) {
            float remainder = item.getAmount();
            for (Cargobay inventory : inventories) {
                if (inventory.contains(item.getObject())) {
                    remainder = inventory.remove(item.getObject(), remainder);
                }
            }
        }
    }

    /**
     * Returns the amount that found no room, and sets the item's amount to it along the way.
     * Example: 30 units with bays that fit 20 and 5 leave 10, then 5, so 5 is returned; the loop
     * returns 0 once nothing is left.
     */
    public float add(Item<Resource> item) {

        float toAdd = item.getAmount();

        if (getParent().getTankSystem().hasTank(item.getObject().id)) {
            toAdd += getParent().getTankSystem().refill(item.getObject().id, item.getAmount());
        }
        if (toAdd <= 0) return 0;
        item.setAmount(toAdd);

        for (Cargobay inventory : inventories) {
            if (item.getAmount() == 0) return 0;
            toAdd = inventory.addWithRemainder(item);
            item.setAmount(Math.max(toAdd, 0));
        }
        return toAdd;
    }

    /**
     * Adds copies, so the caller's items keep their amounts.
     */
    public float addAll(List<Item<Resource>> items) {
        float notAdded = 0;
        for (Item<Resource> item : items) {
            notAdded += add(item.copy());
        }
        return notAdded;
    }

    public List<Item<Resource>> getAllItems() {
        List<Item<Resource>> allIiems = new ArrayList<>();
        for (Cargobay inventory : inventories) {
            allIiems.addAll(inventory.getAllItems());
        }
        return allIiems;
    }

    /**
     * Sums the first matching stack of each bay; the result carries only the object and the
     * amount.
     */
    public Item<Resource> getItemOf(Resource resource) {
        Item<Resource> stack = new Item<Resource>().withObject(resource);
        for (Cargobay<Resource> inventory : inventories) {
            Item<Resource> stackOf = inventory.getStackOf(resource);
            if (stackOf != null) {
                stack.setAmount(stack.getAmount() + stackOf.getAmount());
            }
        }
        return stack;
    }

    public float calculateCurrentWeight() {
        float weight = 0;
        for (Cargobay inventory : inventories) {
            weight += inventory.getWeight();
        }
        return weight;
    }

    /**
     * Each copy is offered to the destination, and only what it accepted (the requested amount
     * minus the remainder) is removed here, so goods refused by a full destination stay in this
     * system.
     */
    public void transferTo(CargoSystem destination, List<Item<Resource>> items) {

        List<Item<Resource>> surplus = new ArrayList<>();
        for (Item<Resource> item : items) {
            Item<Resource> itemCopy = item.copy();
            float remainder = destination.add(itemCopy);
            this.remove(item.getObject(), item.getAmount() - remainder);
            surplus.add(itemCopy.withAmount(remainder));
        }
    }

    @Override
    public void update(float delta) {

    }

    /**
     * Strict comparison: a weight equal to the free space returns false.
     */
    public boolean hasSpace(float weight) {
        return weight < getMaxWeight() - calculateCurrentWeight();
    }

    /**
     * With a parent, the grid limit wins: a grid limit of 120 overrides bays of 100 and 50.
     */
    public float getMaxWeight() {
        if (getParent() != null) {
            return getParent().getSatelliteGrid().cargoSettings.maxWeight;
        } else {
            float weight = 0;
            for (Cargobay inventory : inventories) {
                weight += inventory.getMaxWeight();
            }
            return weight;
        }
    }

    /**
     * Same bay-only sum as calculateCurrentWeight; tanks are excluded.
     */
    public float getCurrentWeight() {
        float weight = 0;
        for (Cargobay inventory : inventories) {
            weight += inventory.getWeight();
        }
        return weight;
    }
}
