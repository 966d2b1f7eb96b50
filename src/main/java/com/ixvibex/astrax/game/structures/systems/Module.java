package com.ixvibex.astrax.game.structures.systems;

import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.game.inventory.Inventory;
import com.ixvibex.astrax.game.settings.satellite.TankSettings;
import com.ixvibex.astrax.game.structures.systems.propulsion.Thruster;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class Module {

    private String name; // Display name of this module in the modification panel.
    private int hullpoints; // The amount of damage points required to destroy this module.
    private float durability; // TODO: The modules durability, which accumulates over time, increases over time and is used with repair costs.
    private float weight; // In Kg.
    /**
     * Keyed by the function's concrete class, so a module holds at most one function per class.
     * Adding another of the same class replaces it.
     */
    private Map<Class, ModuleFunction> functionality = new HashMap<>();
    /**
     * Keyed by fuelType, so a second tank of the same resource replaces the first.
     */
    private Map<String, Tank> tankFunctionality = new HashMap<>();
    private ModuleSettings moduleSettings;

    private FunctionalSystem.SystemHealth moduleHealth = FunctionalSystem.SystemHealth.NOMINAL;

    public Module(ModuleSettings moduleSettings) {
        // Scalar values are copied once. Later edits to moduleSettings don't change hullpoints,
        // name or weight here.
        this.hullpoints = moduleSettings.hullpoints;
        this.name = moduleSettings.name;
        this.weight = moduleSettings.weight;
        this.moduleSettings = moduleSettings;
    }

    public ModuleSettings getModuleSettings() {
        return moduleSettings;
    }

    public void addFunctionality(ModuleFunction functionality) {
        if (functionality == null) {
            return;
        }
        // Plain tanks must go through addTank so they are keyed by resource. Thrusters, although
        // they are tanks, are stored here by class.
        if (functionality instanceof Tank && !(functionality instanceof Thruster)) {
            throw new AstraXException(AstraXException.ErrorCode.E0004, "Instances of Tank should be added with addTank() Method, otherwise they won't be considered in Resource/fluid flow calculation!");
        }
        this.functionality.put(functionality.getClass(), functionality);
    }

    /**
     * Looks up the exact class only; an instance stored under a subclass is not found by its
     * parent class.
     */
    public <T extends ModuleFunction> T getFunctionality(Class<T> functionality) {
        return (T) this.functionality.get(functionality);
    }

    public <T extends ModuleFunction> boolean hasFunctionality(Class<T> functionality) {
        return this.functionality.containsKey(functionality);
    }

    public Collection<ModuleFunction> getFunctionality() {
        return functionality.values();
    }

    public void addTank(Tank<? extends TankSettings> tank) {
        if (tank == null) {
            return;
        }
        this.tankFunctionality.put(tank.settings.fuelType, tank);
    }

    public Tank<? extends TankSettings> getTank(String resourceID) {
        return tankFunctionality.get(resourceID);
    }

    public Collection<Tank> getTanks() {
        return tankFunctionality.values();
    }

    public boolean hasTank(String resourceID) {
        return tankFunctionality.containsKey(resourceID);
    }

    public float getWeight() {
        // Cargo mass counts only when an Inventory function is present. Otherwise only the base
        // weight from the settings is returned.
        if (hasFunctionality(Inventory.class)) {
            return weight + getFunctionality(Inventory.class).getWeight();
        }
        return weight;
    }
}
