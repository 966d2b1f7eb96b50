package com.ixvibex.astrax.app.datapack.game.world;

import com.ixvibex.astrax.app.datapack.game.DiscoveryTarget;
import com.ixvibex.astrax.app.datapack.game.Trader;
import com.ixvibex.astrax.app.datapack.game.mechanics.resources.Resource;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.CargoSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.MultiStackInventory;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting.DiscoverySystem;

import java.io.Serializable;

/**
 * The local player: name, chips and discovery points, and the spacecraft flown. Trading goes
 * through the cargo of that spacecraft, paid in chips.
 * Only name, chips and points are saved; the spacecraft is stored on its own and set again on
 * load.
 */
public class Player implements Trader, Serializable {

    private static final long serialVersionUID = -2436157935409315521L;

    private String name;
    private int chips;
    private int discoveryPoints;

    /**
     * Transient: after deserialization both targets are null until setPlayerTarget is called.
     * Until then every cargo or target method throws NullPointerException.
     */
    private transient SatelliteTarget playerTarget;
    /**
     * The spacecraft together with its discovery entry.
     */
    private transient DiscoveryTarget<SatelliteTarget> discoveryTarget;

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getChips() {
        return chips;
    }

    public void setChips(int chips) {
        this.chips = chips;
    }

    public int getDiscoveryPoints() {
        return discoveryPoints;
    }

    public void setDiscoveryPoints(int discoveryPoints) {
        this.discoveryPoints = discoveryPoints;
    }

    public void addDiscoveryPoints(int points) {
        this.discoveryPoints += points;
    }

    /**
     * Sets the spacecraft before its discovery is known.
     */
    public void setPlayerTarget(SatelliteTarget playerTarget) {
        this.playerTarget = playerTarget;
        this.discoveryTarget = new DiscoveryTarget<>(playerTarget);
    }

    public void setPlayerTarget(Discovery discovery, SatelliteTarget playerTarget) {
        this.playerTarget = playerTarget;
        this.discoveryTarget = new DiscoveryTarget<>(discovery, playerTarget);
    }

    public SatelliteTarget getPlayerTarget() {
        return playerTarget;
    }

    public DiscoveryTarget getDiscoveryTarget() {
        return discoveryTarget;
    }

    /**
     * The target selected by the spacecraft's target computer, null if none.
     */
    public DiscoveryTarget getCurrentTarget() {
        return playerTarget.getModel().getSystem(DiscoverySystem.class).getTargetComputer().getCurrentTarget();
    }

    /**
     * Cargo load of the spacecraft from 0 (empty) to 1 (full).
     */
    public float getEncumbrance() {
        CargoSystem cargoSystem = getCargoSystem();
        // This is float division: a load of 250 out of 1000 gives 0.25. A max weight of 0 gives
        // NaN or Infinity, not an exception.
        return cargoSystem.getCurrentWeight() / cargoSystem.getMaxWeight();
    }

    @Override
    public float getMoney() {
        // Chips stay exact as a float only up to 2^24 (16,777,216); larger amounts lose whole
        // chips.
        return chips;
    }

    /**
     * Chips are whole, so the amount is rounded.
     */
    @Override
    public void changeMoney(float amount) {
        // Math.round rounds halves up: 2.5 adds 3 chips and -2.5 takes away 2. The int sum wraps
        // around silently on overflow.
        chips += Math.round(amount);
    }

    @Override
    public float getMaxWeight() {
        return getCargoSystem().getMaxWeight();
    }

    /**
     * Everything the spacecraft carries in its bays and tanks, as one inventory.
     */
    @Override
    public MultiStackInventory<Resource> getInventory() {
        return getCargoSystem().getAccumulatedInventory();
    }

    /**
     * Releases the spacecraft's graphics and forgets it.
     */
    public void dispose() {
        // The null check means a second call to dispose only clears the fields again.
        if (playerTarget != null) {
            playerTarget.getGraphics().dispose();
        }
        playerTarget = null;
        discoveryTarget = null;
    }

    private CargoSystem getCargoSystem() {
        return playerTarget.getModel().getSystem(CargoSystem.class);
    }
}
