/*
 * Groups a satellite's cargo bays into one store. Resources are added whole to the first bay with
 * room for the stack, and removed by draining bays in the order they were added. update does
 * nothing, so all cargo changes happen through direct calls.
 */
package com.ixvibex.astrax.game.structures.systems.cargo;

import com.ixvibex.astrax.game.galaxy.starsystem.Satellite;
import com.ixvibex.astrax.game.inventory.Inventory;
import com.ixvibex.astrax.game.inventory.Item;
import com.ixvibex.astrax.game.resources.Resource;
import com.ixvibex.astrax.game.structures.systems.FunctionalSystem;

import java.util.ArrayList;
import java.util.List;

public class CargoSystem extends FunctionalSystem<Satellite> {

	private List<Inventory> inventories = new ArrayList<Inventory>();
	
	public CargoSystem(String displayName, Satellite parent) {
		super(displayName, parent);
	}

	@Override
	public void update(float delta) {

	}

	public void addCargobay(Inventory inventory) {
		if (inventory == null) {
			return;
		}
		this.inventories.add(inventory);
	}

	/**
	 * Each bay holding the resource gets the still-missing amount, and its return value becomes
	 * the new remainder. Bays are visited even after the remainder reaches zero; the caller gets
	 * back whatever was left.
	 */
	public float remove(Resource resource, float amount) {
		float remainder = amount;
		for (Inventory inventory : inventories) {
			if (inventory.contains(resource)) {
				remainder  = inventory.remove(resource, remainder);
			}
		}
		return remainder;
	}

	/**
	 * First fit: the whole stack goes into the earliest bay accepting its weight, never split.
	 * Returns false when there are no bays or none has room.
	 */
	public boolean add(Item<Resource> item) {
		for (Inventory inventory : inventories) {
			if (inventory.canAdd(item.getStackWeight())) {
				inventory.add(item);
				return true;
			}
		}
		return false;
	}

}
