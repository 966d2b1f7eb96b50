/*
 * Contract for a party that trades resources: it exposes money that can be changed, a name, a
 * weight limit and a resource inventory.
 */
package com.ixvibex.astrax.app.datapack.game;

import com.ixvibex.astrax.app.datapack.game.mechanics.resources.Resource;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.MultiStackInventory;

public interface Trader {

    float getMoney();

    void changeMoney(float amount);

    String getName();

    float getMaxWeight();

    MultiStackInventory<Resource> getInventory();
}
