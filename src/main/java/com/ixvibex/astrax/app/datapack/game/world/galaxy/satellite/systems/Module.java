package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.Cargobay;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.propulsion.TankSettings;
import com.ixvibex.astrax.editor.placement.Orientation;
import com.ixvibex.astrax.util.Vector2i;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class Module {

    /**
     * A stopped module keeps its functions but they neither update nor consume resources.
     */
    public enum ModuleStatus {RUNNING, STOPPED}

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

    private ModuleStatus status = ModuleStatus.RUNNING;
    /**
     * Grid cell of this module inside the satellite; also the key of its thrusters and drills.
     */
    private Vector2i location = new Vector2i();
    private Orientation orientation = Orientation.NORTH;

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

    public String getName() {
        return name;
    }

    public int getHullpoints() {
        return hullpoints;
    }

    public ModuleStatus getStatus() {
        return status;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    /**
     * Returns the live vector, as the functions do.
     */
    public Vector2i getLocation() {
        return location;
    }

    /**
     * Moves the module and every function it holds to the grid cell.
     */
    public void setLocation(int gridX, int gridY) {
        location.set(gridX, gridY);
        for (ModuleFunction function : functionality.values()) {
            function.setLocation(gridX, gridY);
        }
        for (Tank tank : tankFunctionality.values()) {
            tank.setLocation(gridX, gridY);
        }
    }

    /**
     * Tanks go to the tank store keyed by resource, so they are considered in resource flow;
     * every other function is stored by its class.
     */
    public void addFunctionality(ModuleFunction functionality) {
        if (functionality == null) {
            return;
        }
        if (functionality instanceof Tank) {
            addTank((Tank) functionality);
            return;
        }
        functionality.parent = this;
        functionality.setLocation(location.x, location.y);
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
        tank.parent = this;
        tank.setLocation(location.x, location.y);
        this.tankFunctionality.put(tank.settings.fuelType, tank);
    }

    public Tank<? extends TankSettings> getTank(String resourceID) {
        return tankFunctionality.get(resourceID);
    }

    public Collection<Tank> getTankFunctionality() {
        return tankFunctionality.values();
    }

    public boolean hasTank(String resourceID) {
        return tankFunctionality.containsKey(resourceID);
    }

    public void startModule() {
        status = ModuleStatus.RUNNING;
    }

    public void stopModule() {
        status = ModuleStatus.STOPPED;
    }

    public boolean isRunning() {
        return status == ModuleStatus.RUNNING;
    }

    /**
     * Updates all functions while the module runs; a stopped module is left as it is.
     */
    public void update(float delta) {
        if (!isRunning()) {
            return;
        }
        for (ModuleFunction function : functionality.values()) {
            function.update(delta);
        }
        for (Tank tank : tankFunctionality.values()) {
            tank.update(delta);
        }
    }

    public float getWeight() {
        // Cargo mass counts only when a Cargobay function is present. Otherwise only the base
        // weight from the settings is returned.
        if (hasFunctionality(Cargobay.class)) {
            return weight + getFunctionality(Cargobay.class).getWeight();
        }
        return weight;
    }
}
