/*
 * Implements Trader with a fixed name, a money balance and a resource inventory whose weight limit
 * comes from the constructor's cargo weight.
 */
package com.ixvibex.astrax.util.dummy;

import com.ixvibex.astrax.app.datapack.game.Trader;
import com.ixvibex.astrax.app.datapack.game.mechanics.resources.Resource;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.MultiStackInventory;

public class DummyTrader implements Trader {

    String name;
    float money;
    MultiStackInventory<Resource> inventory;

    public DummyTrader(String name, float money, float cargoWeight) {
        this.name = name;
        this.money = money;
        inventory = new MultiStackInventory<>(cargoWeight);
    }

    @Override
    public float getMoney() {
        return money;
    }

    @Override
    public void changeMoney(float money) {
        // Adds a delta, so a negative argument lowers the balance; nothing stops it from going
        // below zero.
        this.money += money;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public float getMaxWeight() {
        // Read from the inventory on each call, so replacing the inventory through setInventory
        // changes this limit.
        return inventory.getMaxWeight();
    }

    @Override
    public MultiStackInventory<Resource> getInventory() {
        return inventory;
    }

    public void setInventory(MultiStackInventory<Resource> inventory) {
        this.inventory = inventory;
    }

}
