/*
 * Adapts a Tank to TankManager's tank interface. Stored amount and name pass through to the tank,
 * and capacity is read from its settings. The distribution rate is held here and starts at 1.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.tanks;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.Tank;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.propulsion.TankSettings;

public class StorageTank implements TankManager.Tank {

    private float distributionRate = 1f;
    private Tank tank;

    public StorageTank(Tank tank) {

        this.tank = tank;
    }

    @Override
    public float getDistributionRate() {

        return distributionRate;
    }

    @Override
    public void setDistributionRate(float rate) {

        this.distributionRate = rate;
    }

    @Override
    public void setStored(float stored) {
        tank.setStored(stored);
    }

    @Override
    public float getMax() {

        // The tank's settings must be a TankSettings; any other type throws ClassCastException.
        return ((TankSettings)tank.getSettings()).capacity;
    }

    @Override
    public float getStored() {

        return tank.getStored();
    }

    @Override
    public String getName() {

        return tank.getParent().getName();
    }


}
