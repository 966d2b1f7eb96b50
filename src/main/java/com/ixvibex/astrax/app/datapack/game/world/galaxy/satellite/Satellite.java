/*
 * Models one satellite as a container of parts: a grid that supplies maximum hull points, modules,
 * functional systems keyed by their class, and thrusters and mining drills keyed by grid location.
 * Callers fill it through the add and register methods, then drive it each tick through
 * updateSystems, which the simulation mode gates. Docking, scanning and targeting calls are handed
 * to whichever system of the matching class was added, and those checks return false when that
 * system is absent. Tank queries share one lazily cached TankSystem reference.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite;

import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.app.datapack.game.DiscoveryTarget;
import com.ixvibex.astrax.app.datapack.game.world.Targetable;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.FunctionalSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.Module;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.Cargobay;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.docking.DockingState;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.docking.DockingSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.mining.MiningDrill;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.propulsion.Thruster;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.sensors.TargetSorter;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.tanks.TankSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting.DiscoverySystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.ManmadeObject;
import com.ixvibex.astrax.io.AstraXFiles;
import com.ixvibex.astrax.util.Vector2i;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Satellite implements ManmadeObject {
	/**
	 * PLAYER updates every module and system, NPC does the same but skips the DiscoverySystem, and
	 * NONE updates nothing.
	 */
	public static enum SimulationMode {PLAYER, NPC, NONE}

	/**
	 * Starts as NONE, so a new satellite is not updated until a mode is set.
	 */
	private SimulationMode simulationMode;

	//properties
	private String name;

	//hull
	private float currentHp;

	//grid
	public AstraXFiles.AstraXFile satelliteGridFile;
	/**
	 * Supplies hullpoints, the maximum read by getHpMax and getHpCurrentFactor, so it must be set
	 * before those are called.
	 */
	protected SatelliteGrid satelliteGrid;

	//systems
	protected Map<Class, FunctionalSystem> systems;
	/**
	 * Keyed by grid location, so registering a second thruster at the same location replaces the
	 * first.
	 */
	protected Map<Vector2i, Thruster> thrusters;
	/**
	 * Follows the same location-keyed replacement rule as the thrusters.
	 */
	protected Map<Vector2i, MiningDrill> miningDrills;
	/**
	 * Kept in insertion order; updateSystems updates these before any system.
	 */
	protected List<Module> modules;

	//cached tank system, looked up lazily
	protected TankSystem tankSystemTemp;

	public Satellite() {
		this.systems = new LinkedHashMap<>();
		this.thrusters = new LinkedHashMap<>();
		this.miningDrills = new LinkedHashMap<>();
		this.modules = new ArrayList<>();

		this.simulationMode = SimulationMode.NONE;

		this.name = "";
		// Hull starts at zero, not at the grid maximum; callers set it with setHpCurrent.
		this.currentHp = 0;
	}

	public void setSatelliteGridFile(AstraXFiles.AstraXFile satelliteGridFile) {
		this.satelliteGridFile = satelliteGridFile;
	}

	public AstraXFiles.AstraXFile getSatelliteGridFile() {
		return satelliteGridFile;
	}

	public SatelliteGrid getSatelliteGrid() {
		return satelliteGrid;
	}

	public void setSatelliteGrid(SatelliteGrid satelliteGrid) {
		this.satelliteGrid = satelliteGrid;
	}

	public void addModule(Module module) {
		this.modules.add(module);
	}
	public List<Module> getModules() {
		// Read-only view over the live list, so modules added later show up in it but callers
		// cannot add through it.
		return Collections.unmodifiableList(this.modules);
	}


	public void registerThruster(Thruster thruster) {
		this.thrusters.put(thruster.getLocation(), thruster);
	}
	public void registerMiningDrill(MiningDrill miningDrill) {
		this.miningDrills.put(miningDrill.getLocation(), miningDrill);
	}
	public Thruster getThruster(Vector2i location) {
		// Null when no thruster is registered at that location.
		return this.thrusters.get(location);
	}
	public MiningDrill getMiningDrill(Vector2i location) {
		return this.miningDrills.get(location);
	}

	public void addSystem(FunctionalSystem system) {
		// Systems are keyed by exact runtime class, so only one instance per class is allowed and
		// lookups must use that same class; a superclass or interface key finds nothing.
		if (this.hasSystem(system.getClass())) {
			throw new AstraXException(AstraXException.ErrorCode.E0004, "System " + system.getClass().getCanonicalName() + " already set");
		}
		if(system != null) this.systems.put(system.getClass(), system);
	}

	public SimulationMode getSimulationMode() {
		return this.simulationMode;
	}
	public void setSimulationMode(SimulationMode simulationMode) {
		this.simulationMode = simulationMode;
	}
	public <T extends FunctionalSystem> boolean hasSystem(Class<T> clazz) {
		return this.systems.containsKey(clazz);
	}
	public<T extends FunctionalSystem> T getSystem(Class<T> clazz) {
		return (T) this.systems.get(clazz);
	}
	public boolean isDocked() {
		if(this.hasSystem(DockingSystem.class)) {
			// Without a docking system the satellite counts as not docked.
			return this.getSystem(DockingSystem.class).getDockingState().equals(DockingState.DOCKED);
		}
		return false;
	}

	public void updateSystems(float delta) {
		// Modules always update before systems, and systems update in the order they were added
		// because the map is a LinkedHashMap.
		switch (this.simulationMode) {
			case PLAYER:
				for(Module module : this.modules) {
					module.update(delta);
				}
				for(FunctionalSystem system : this.systems.values()) {
					system.update(delta);
				}
				break;
			case NPC:
				for(Module module : this.modules) {
					module.update(delta);
				}
				for(FunctionalSystem system : this.systems.values()) {
					// NPC satellites skip discovery updates; every other system still updates.
					if(system instanceof DiscoverySystem) continue;
					system.update(delta);
				}
				break;
			case NONE:
				return;
		}
	}

	public List<TargetSorter.Target> getTargetsInRange() {
		return this.getSystem(DiscoverySystem.class).getProximitySensor().getTargets_WithinDistance(false);
	}
	public boolean scanTarget(DiscoveryTarget target) {
		if(this.hasSystem(DiscoverySystem.class)) {
			DiscoverySystem discoverySystem = this.getSystem(DiscoverySystem.class);
			// The scanner is only handed the target when it is in scanner range, and true reports
			// that hand-off.
			if(discoverySystem.getProximitySensor().isInScannerRange(target.target)) {
				discoverySystem.getScanner().scanTarget(discoverySystem.getProximitySensor(), target);
				return true;
			}
		}
		return false;
	}
	public boolean unsetTarget() {
		if(this.hasSystem(DiscoverySystem.class)) {
			DiscoverySystem discoverySystem = this.getSystem(DiscoverySystem.class);
			// Returns true whenever a discovery system exists, whether or not a target was
			// selected before.
			discoverySystem.getTargetComputer().setCurrentTarget(null, Satellite.class);
			return true;
		}
		return false;
	}
	public boolean isInSensorRange(Targetable target) {
		if(this.hasSystem(DiscoverySystem.class)) {
			DiscoverySystem ds = this.getSystem(DiscoverySystem.class);
			return ds.getProximitySensor().isInScannerRange(target);
		}
		return false;
	}
	public boolean isTargetSelected(Targetable target) {
		if(this.hasSystem(DiscoverySystem.class)) {
			DiscoverySystem ds = this.getSystem(DiscoverySystem.class);
			return ds.getTargetComputer().isTargetSelected(target.getID());
		}
		return false;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public float getHpMax() {
		return this.satelliteGrid.hullpoints;
	}
	public float getHpCurrent() {
		return this.currentHp;
	}
	public void setHpCurrent(float hpCurrent) {
		this.currentHp = hpCurrent;
	}
	public float getHpCurrentFactor() {
		// Example: 50 current over 200 hullpoints gives 0.25; with zero hullpoints the float
		// division yields NaN or Infinity instead of throwing.
		return this.currentHp/this.satelliteGrid.hullpoints;
	}

	public TankSystem getTankSystem() {
		// The first successful lookup is kept; a null result is not cached, so the lookup repeats
		// until a TankSystem has been added.
		if(this.tankSystemTemp == null) this.tankSystemTemp = this.getSystem(TankSystem.class);
		return this.tankSystemTemp;
	}
	public boolean hasTank(String resourceID) {
		if(this.tankSystemTemp == null) this.tankSystemTemp = this.getSystem(TankSystem.class);
		// Each tank query repeats the same lazy fill before delegating by resource ID.
		return this.tankSystemTemp.hasTank(resourceID);
	}
	public float getTankMax(String resourceID) {
		if(this.tankSystemTemp == null) this.tankSystemTemp = this.getSystem(TankSystem.class);
		return this.tankSystemTemp.getTankManager().getCompartment(resourceID).getMax();
	}
	public float getTankCurrentFactor(String resourceID) {
		if(this.tankSystemTemp == null) this.tankSystemTemp = this.getSystem(TankSystem.class);
		return this.tankSystemTemp.getTankManager().getCompartment(resourceID).getStoredFactor();
	}
	public float getTankCurrent(String resourceID) {
		if(this.tankSystemTemp == null) this.tankSystemTemp = this.getSystem(TankSystem.class);
		return this.tankSystemTemp.getTankManager().getCompartment(resourceID).getStored();
	}
	public float getFuelMax() {
		// Fuel and oxygen helpers are shortcuts to the generic tank queries with fixed resource
		// IDs.
		return this.getTankMax("resource_rocketFuel");
	}
	public float getFuelCurrentFactor() {
		return this.getTankCurrentFactor("resource_rocketFuel");
	}
	public float getOxygenMax() {
		return this.getTankMax("resource_oxygen");
	}
	public float getOxygenCurrentFactor() {
		return this.getTankCurrentFactor("resource_oxygen");
	}

	@Override
	public Cargobay getInventory() {
		return null;
	}
}
