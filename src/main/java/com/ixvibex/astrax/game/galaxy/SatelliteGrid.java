/*
 * Tracks a satellite design as modules are placed on or erased from a grid, keeping running totals
 * of hull points, weight and value, and combined cargo, quarters, cockpit, docking, tank and
 * thruster settings. placeData adds a module's share and eraseData subtracts it again. Tank and
 * thruster totals are kept per fuel type. clearData resets everything except the statistics.
 */
package com.ixvibex.astrax.game.galaxy;

import com.badlogic.gdx.graphics.Color;
import com.ixvibex.astrax.editor.overlays.SatelliteStatistics;
import com.ixvibex.astrax.editor.placement.Orientation;
import com.ixvibex.astrax.game.settings.CreationSettings;
import com.ixvibex.astrax.game.settings.satellite.CargoSettings;
import com.ixvibex.astrax.game.settings.satellite.CockpitSettings;
import com.ixvibex.astrax.game.settings.satellite.DockerSettings;
import com.ixvibex.astrax.game.settings.satellite.QuarterSettings;
import com.ixvibex.astrax.game.settings.satellite.TankSettings;
import com.ixvibex.astrax.game.settings.satellite.ThrusterSettings;
import com.ixvibex.astrax.game.structures.SatelliteRole;
import com.ixvibex.astrax.game.structures.systems.ModuleSettings;
import com.ixvibex.astrax.game.structures.systems.docking.VesselSize;
import com.ixvibex.astrax.util.Vector2i;
import com.ixvibex.astrax.util.collections.Grid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SatelliteGrid implements CreationSettings {
	public String name;

	public SatelliteRole vesselRole;
	public VesselSize vesselSize;
	public int hullpoints;
	public float weight;
	public float value;

	/**
	 * This SMALL grid is replaced by the constructor with one sized to the given vessel size.
	 */
	private Grid<SatelliteGridSettings> data = new Grid<>(VesselSize.SMALL);

	/**
	 * The combined settings are transient, so serializers that honour the modifier skip them;
	 * placeData rebuilds them as modules are placed.
	 */
	public transient CargoSettings cargoSettings = new CargoSettings();
	public transient QuarterSettings quarterSettings = new QuarterSettings();
	public transient CockpitSettings cockpitSettings = new CockpitSettings();

	public transient List<DockerSettings> dockingSettings = new ArrayList<>();
	public transient Map<String, TankSettings> tankSettings = new HashMap<>();    // fuelType to Settings
	public transient Map<String, ThrusterSettings> thrusterSettings = new HashMap<>();    // fuelType to Settings

	/**
	 * Keeps the largest single-module weight, value and hull points seen; eraseData never lowers
	 * these maxima.
	 */
	public SatelliteStatistics statistics = new SatelliteStatistics();

	public SatelliteGrid(SatelliteRole vesselRole, VesselSize vesselSize) {
		this.data = new Grid<>(vesselSize);
		this.vesselSize = vesselSize;
		this.vesselRole = vesselRole;
	}

	/**
	 * Resets the totals but not statistics, so those keep values from earlier placements.
	 */
	public void clearData() {
		name = "";
		hullpoints = 0;
		weight = 0;
		value = 0;
		cargoSettings = new CargoSettings();
		quarterSettings = new QuarterSettings();
		cockpitSettings = new CockpitSettings();
		dockingSettings = new ArrayList<>();
		tankSettings = new HashMap<>();
		thrusterSettings = new HashMap<>();

		data.clear();
	}

	/**
	 * Placing modules of weight 2 and then 5 leaves weight at 7 and statistics.maxWeight at 5;
	 * each optional settings block is merged only when present.
	 */
	public void placeData(final int roundX, final int roundY, SatelliteGridSettings satelliteGridSettings) {
		data.place(roundX, roundY, satelliteGridSettings);

		hullpoints += satelliteGridSettings.moduleSettings.hullpoints;
		weight += satelliteGridSettings.moduleSettings.weight;
		value += satelliteGridSettings.moduleSettings.value;
		if (satelliteGridSettings.moduleSettings.weight > statistics.maxWeight) {
			statistics.maxWeight = satelliteGridSettings.moduleSettings.weight;
		}
		if (satelliteGridSettings.moduleSettings.value > statistics.maxValue) {
			statistics.maxValue = satelliteGridSettings.moduleSettings.value;
		}
		if (satelliteGridSettings.moduleSettings.hullpoints > statistics.maxHullpoints) {
			statistics.maxHullpoints = satelliteGridSettings.moduleSettings.hullpoints;
		}

		if (satelliteGridSettings.moduleSettings.cargoSettings != null) {
			cargoSettings.maxWeight += satelliteGridSettings.moduleSettings.cargoSettings.maxWeight;
		}
		if (satelliteGridSettings.moduleSettings.energySettings != null) {
			// Energy settings go into the same per-fuel tank map as tank settings, so both add to
			// one entry for their fuel type.
			combineTankSettings(true, satelliteGridSettings.moduleSettings.energySettings.fuelType, satelliteGridSettings.moduleSettings.energySettings);
		}
		if (satelliteGridSettings.moduleSettings.quarterSettings != null) {
			quarterSettings.beds += satelliteGridSettings.moduleSettings.quarterSettings.beds;
			quarterSettings.comfort += satelliteGridSettings.moduleSettings.quarterSettings.comfort;
		}
		if (satelliteGridSettings.moduleSettings.tankSettings != null) {
			combineTankSettings(true, satelliteGridSettings.moduleSettings.tankSettings.fuelType, satelliteGridSettings.moduleSettings.tankSettings);
		}
		if (satelliteGridSettings.moduleSettings.thrusterSettings != null) {
			combineThrusterSettings(true, satelliteGridSettings.moduleSettings.thrusterSettings.fuelType, satelliteGridSettings.moduleSettings.thrusterSettings);
		}
		if (satelliteGridSettings.moduleSettings.cockpitSettings != null) {
			// Sensor range and instant targets take the best value of any cockpit, while seats add
			// up.
			cockpitSettings.sensorRange = Math.max(cockpitSettings.sensorRange, satelliteGridSettings.moduleSettings.cockpitSettings.sensorRange);
			cockpitSettings.amountInstantTargets = Math.max(cockpitSettings.amountInstantTargets, satelliteGridSettings.moduleSettings.cockpitSettings.amountInstantTargets);
			cockpitSettings.cockpitSeats = cockpitSettings.cockpitSeats + satelliteGridSettings.moduleSettings.cockpitSettings.cockpitSeats;
		}
		if (satelliteGridSettings.moduleSettings.dockerSettings != null) {
			dockingSettings.add(satelliteGridSettings.moduleSettings.dockerSettings);
		}

	}

	/**
	 * Returns the removed cell, or null if the cell was empty, in which case no totals change.
	 */
	public SatelliteGridSettings eraseData(final int roundX, final int roundY) {
		SatelliteGridSettings sgs = data.get(roundX, roundY);

		if (sgs != null) {
			data.erase(roundX, roundY);
			hullpoints -= sgs.moduleSettings.hullpoints;
			weight -= sgs.moduleSettings.weight;
			value -= sgs.moduleSettings.value;
			if (sgs.moduleSettings.cargoSettings != null) {
				cargoSettings.maxWeight -= sgs.moduleSettings.cargoSettings.maxWeight;
			}
			if (sgs.moduleSettings.quarterSettings != null) {
				quarterSettings.beds -= sgs.moduleSettings.quarterSettings.beds;
				quarterSettings.comfort -= sgs.moduleSettings.quarterSettings.comfort;
			}
			if (sgs.moduleSettings.energySettings != null) {
				combineTankSettings(false, sgs.moduleSettings.energySettings.fuelType, sgs.moduleSettings.energySettings);
			}
			if (sgs.moduleSettings.tankSettings != null) {
				combineTankSettings(false, sgs.moduleSettings.tankSettings.fuelType, sgs.moduleSettings.tankSettings);
			}
			if (sgs.moduleSettings.cockpitSettings != null) {
				// Only the seats are subtracted; sensor range and instant targets were kept as
				// maxima, which one erased cockpit cannot undo.
				cockpitSettings.cockpitSeats = cockpitSettings.cockpitSeats - sgs.moduleSettings.cockpitSettings.cockpitSeats;
			}
			if (sgs.moduleSettings.dockerSettings != null) {
				// Removes the first entry equal to this module's docker settings.
				dockingSettings.remove(sgs.moduleSettings.dockerSettings);
			}
			if (sgs.moduleSettings.thrusterSettings != null) {
				combineThrusterSettings(false, sgs.moduleSettings.thrusterSettings.fuelType, sgs.moduleSettings.thrusterSettings);
			}
		}

		return sgs;
	}

	/**
	 * Finds the running total for the fuel type, creating an empty ThrusterSettings for a new type
	 * before applying add or subtract; entries stay in the map even when they return to their
	 * empty values.
	 */
	private void combineThrusterSettings(boolean add, String fuelType, ThrusterSettings thrusterSettings2) {
		ThrusterSettings ts = thrusterSettings.get(thrusterSettings2.fuelType);
		if (ts == null) {
			ts = new ThrusterSettings();

			ts.fuelType = thrusterSettings2.fuelType;
			if (add) {
				ts.add(thrusterSettings2);
			} else {
				ts.subtract(thrusterSettings2);
			}

			thrusterSettings.put(fuelType, ts);
		} else {
			if (add) {
				ts.add(thrusterSettings2);
			} else {
				ts.subtract(thrusterSettings2);
			}
		}
	}

	/**
	 * Works like combineThrusterSettings for the tank map, which both tank and energy settings
	 * feed.
	 */
	private void combineTankSettings(boolean add, String fuelType, TankSettings tankSettings2) {
		TankSettings ts = tankSettings.get(tankSettings2.fuelType);
		if (ts == null) {
			ts = new TankSettings();

			ts.fuelType = tankSettings2.fuelType;
			if (add) {
				ts.add(tankSettings2);
			} else {
				ts.subtract(tankSettings2);
			}

			tankSettings.put(fuelType, ts);
		} else {
			if (add) {
				ts.add(tankSettings2);
			} else {
				ts.subtract(tankSettings2);
			}
		}
	}

	public Grid<SatelliteGridSettings> getData() {
		return data;
	}

	/**
	 * This is a live view of the current map, and clearData swaps in a new map, so a view taken
	 * before clearing no longer follows the grid.
	 */
	public Set<String> getTankTypes() {
		return tankSettings.keySet();
	}

	/**
	 * Scans columns 0 to width and rows 0 to height inclusive, and returns the largest occupied
	 * first and second indices; cells at (1, 2) and (3, 0) give (3, 2), and a lone cell at (0, 0)
	 * gives (0, 0).
	 */
	public Vector2i getDimensions() {
		int craftWidth = 0, craftHeight = 0, craftMinWidth = 0, craftMinHeight = 0;
		for (int row = 0; row < data.getWidth() + 1; row++) {
			for (int col = 0; col < data.getHeight() + 1; col++) {
				SatelliteGridSettings satelliteGridSettings = data.get(row, col);

				if (satelliteGridSettings != null) {
					if (row < craftMinWidth) {
						craftWidth = row;
					}
					if (col < craftMinHeight) {
						craftHeight = col;
					}

					if (row > craftWidth) {
						craftWidth = row;
					}
					if (col > craftHeight) {
						craftHeight = col;
					}
				}
			}
		}

		return new Vector2i(craftWidth - craftMinWidth, craftHeight - craftMinHeight);
	}

	/**
	 * One grid cell: the module placed there, its orientation and its tint, where a null tint
	 * becomes white.
	 */
	public static class SatelliteGridSettings implements CreationSettings {
		public ModuleSettings moduleSettings;
		public Orientation orientation;
		public Color tint = Color.WHITE;

		public SatelliteGridSettings(ModuleSettings moduleSettings, Orientation orientation, Color tint) {
			this.moduleSettings = moduleSettings;
			this.orientation = orientation;
			this.tint = tint == null ? Color.WHITE : tint;
		}
	}
}
