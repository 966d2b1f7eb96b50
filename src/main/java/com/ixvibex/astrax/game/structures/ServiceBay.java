package com.ixvibex.astrax.game.structures;

import com.ixvibex.astrax.game.Player;
import com.ixvibex.astrax.game.galaxy.starsystem.Satellite;

/**
 * Service bay for repair/refueling of the player's space ships.
 */
public class ServiceBay {
    private float fuelPrice;
    private float repairPrice;
    private float oxygenPrice;

    public ServiceBay() {
        // Prices are in discovery points per missing unit: fuel, hull point and oxygen, in that
        // order.
        fuelPrice = 0.23f;
        repairPrice = 0.30f;
        oxygenPrice = 0.10f;
    }

    public float repair(Player player, Satellite spaceShip) {
        int discoveryPoints = player.getDiscoveryPoints();
        // Cost is rounded to whole discovery points; e.g. 25 missing hp times 0.30 gives 7.5,
        // which rounds to 8.
        int repairCost = Math.round(calculateRepairPrice(spaceShip));
        // The player is never charged more than they hold. With 5 points against a cost of 8, only
        // 5 are spent and the repair is partial.
        int flatBudget = Math.min(repairCost, discoveryPoints);
        float vehicleHealth = repair(flatBudget, spaceShip);
        // Deducts exactly the budget that was spent, reading the balance again rather than reusing
        // the earlier copy.
        player.setDiscoveryPoints(player.getDiscoveryPoints() - flatBudget);
        return vehicleHealth;
    }

    public float refuel(Player player, Satellite spaceShip) {
        int discoveryPoints = player.getDiscoveryPoints();
        int fuelCost = Math.round(calculateFuelPrice(spaceShip));
        int flatBudget = Math.min(fuelCost, discoveryPoints);
        float refuel = refuel(flatBudget, spaceShip);
        player.setDiscoveryPoints(player.getDiscoveryPoints() - flatBudget);
        return refuel;
    }

    public float refillOxygen(Player player, Satellite spaceShip) {
        int discoveryPoints = player.getDiscoveryPoints();
        int oxygenCost = Math.round(calculateOxygenPrice(spaceShip));
        int flatBudget = Math.min(oxygenCost, discoveryPoints);
        float refill = refillOxygen(flatBudget, spaceShip);
        player.setDiscoveryPoints(player.getDiscoveryPoints() - flatBudget);
        return refill;
    }

    public float calculateRepairPrice(Satellite spaceShip) {
        return (spaceShip.getHpMax() - spaceShip.getHpCurrent()) * repairPrice; // TODO: Dynamic repair price.
    }

    public float calculateFuelPrice(Satellite spaceShip) {
        return (spaceShip.getFuelMax() - spaceShip.getFuelCurrent()) * fuelPrice; // TODO: Dynamic fuel price.
    }

    public float calculateOxygenPrice(Satellite spaceShip) {
        return (spaceShip.getOxygenMax() - spaceShip.getOxygenCurrent()) * oxygenPrice; // TODO: Dynamic oxygen price.
    }

    /**
     * Repair the given space ship with the given amount of money.
     * @param discoveryPoints The amount of moneys invested.
     * @param spaceShip The satellite to be repaired.
     * @return The amount of damage that was actually repaired.
     */
    private float repair(int discoveryPoints, Satellite spaceShip) {
        // Converts points back into units at the same rate; e.g. 8 points / 0.30 gives about 26.7
        // hp.
        float amount = discoveryPoints / repairPrice; // TODO: Dynamic repair price.
        spaceShip.setHpCurrent(spaceShip.getHpCurrent() + amount);
        return amount;
    }

    private float refillOxygen(float discoveryPoints, Satellite spaceShip) {
        float amount = discoveryPoints / oxygenPrice; // TODO: Dynamic oxygen price.
        // Refills through the flow system keyed "resource_oxygen". Each tank there clamps at its
        // capacity.
        spaceShip.getFlowSystem("resource_oxygen").refill(amount);
        return amount;
    }

    private float refuel(float discoveryPoints, Satellite spaceShip) {
        float amount = discoveryPoints / fuelPrice; // TODO: Dynamic fuel price.
        spaceShip.getFlowSystem("resource_rocketFuel").refill(amount);
        return amount;
    }
}
