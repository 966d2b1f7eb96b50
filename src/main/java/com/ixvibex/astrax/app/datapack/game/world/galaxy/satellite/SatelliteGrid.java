package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.ixvibex.astrax.app.CreationSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.ModuleFunction;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.ModuleSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.CargoSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.docking.DockerSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.docking.VesselSize;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.propulsion.TankSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.propulsion.ThrusterSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.quarters.QuarterSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.sensors.CockpitSettings;
import com.ixvibex.astrax.editor.overlays.SatelliteStatistics;
import com.ixvibex.astrax.editor.placement.Orientation;
import com.ixvibex.astrax.util.Vector2i;
import com.ixvibex.astrax.util.collections.Grid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Grid for any satellite build. Stores the modules built by the player.<br><br>
 *
 * Used by satellite objects as a blueprint to reproduce the satellite.
 *
 * @see Satellite
 */
public class SatelliteGrid implements CreationSettings {

    //-- SETTINGS VARIABLES --//
    public String name;
    public SatelliteRole vesselRole;
    public VesselSize vesselSize;
    public int hullpoints;
    public float weight;
    public float value;

    /**
     * The grid where all built data is stored.
     */
    private Grid<SatelliteGridSettings> data = null;

    /**
     * Totals derived from the placed modules and kept in step by placeData and eraseData. They are
     * transient, so serialisers that honour the keyword leave them out.
     */
    public transient CargoSettings cargoSettings = new CargoSettings();
    public transient QuarterSettings quarterSettings = new QuarterSettings();
    public transient CockpitSettings cockpitSettings = new CockpitSettings();
    public transient List<DockerSettings> dockingSettings = new ArrayList<DockerSettings>();
    /**
     * Mapping to hold all tank functionalities. As soon as a tank of a new type gets added the map gets extended.
     * <table border='1'>
     *     <tr><td>Key</td><td>Values</td></tr>
     *     <tr><td>String</td><td>the name of material that will be stored inside the tank</td></tr>
     *     <tr><td>TankSettings</td><td>the settings collecting all tank info of one material</td></tr>
     * </table>
     * @see TankSettings
     */
    public transient Map<String, TankSettings> tankSettings = new HashMap<>();
    /**
     * Mapping for ThrusterSettings. Only one Thruster per type can exist! Multiple Thrusters will add up!
     * <table border='1'>
     *     <tr><td>Key</td><td>Value</td></tr>
     *     <tr><td>String</td><td>the name of the fuel type, this thruster uses</td></tr>
     *     <tr><td>ThrusterSettings</td><td>the actual thruster with all values</td></tr>
     * </table>
     */
    public transient Map<String, ThrusterSettings> thrusterSettings = new HashMap<>();
    /**
     * Holds the largest single-module weight, value and hullpoints seen, not sums. placeData only
     * raises these values and nothing here lowers them.
     */
    public SatelliteStatistics statistics = new SatelliteStatistics();

    // TODO Consider adding maxWeight / maxValue etc. pp to ensure nothing explodes

    public static class SatelliteGridSettings implements CreationSettings{
        public ModuleSettings moduleSettings;
        public Orientation orientation;
        public Color tint = Color.WHITE;

        public ModuleFunction module;

        /**
         * A null tint falls back to white, so tint is never null after construction.
         */
        public SatelliteGridSettings(ModuleSettings moduleSettings, Orientation orientation, Color tint) {
            this.moduleSettings = moduleSettings;
            this.orientation = orientation;
            this.tint = tint == null ? Color.WHITE : tint;
        }

    }// !SatelliteGridSettings

    /**
     * The grid size comes from the vessel size and stays fixed for this object.
     */
    public SatelliteGrid(SatelliteRole vesselRole, VesselSize vesselSize) {
        data = new Grid<SatelliteGridSettings>(vesselSize.width, vesselSize.height);
        this.vesselSize = vesselSize;
        this.vesselRole = vesselRole;
    }

    /**
     * Resets the collected settings and clears the grid
     */
    public void clearData(){
        // Fresh objects replace the old ones rather than being zeroed. Anyone still holding an old
        // reference keeps the old values.
        name = "";
        hullpoints = 0;
        weight = 0;
        value = 0;

        cargoSettings = new CargoSettings();
        quarterSettings = new QuarterSettings();
        cockpitSettings = new CockpitSettings();
        dockingSettings = new ArrayList<DockerSettings>();
        tankSettings = new HashMap<>();
        thrusterSettings = new HashMap<>();
        data.clear();
    }

    /**
     * Adds new module to specific place
     *
     * @param xTile x position inside the grid
     * @param yTile y position inside the grid
     * @param settings the module to place
     */
    public void placeData(int xTile, int yTile, SatelliteGridSettings settings){
        // Every field added here must be subtracted again in eraseData, or the totals drift from
        // the grid content.
        data.place(xTile, yTile, settings);

        hullpoints += settings.moduleSettings.hullpoints;
        weight += settings.moduleSettings.weight;
        value += settings.moduleSettings.value;

        // add stats
        if(settings.moduleSettings.weight > statistics.maxWeight){
            statistics.maxWeight = settings.moduleSettings.weight;
        }
        if(settings.moduleSettings.value > statistics.maxValue){
            statistics.maxValue = settings.moduleSettings.value;
        }
        if(settings.moduleSettings.hullpoints > statistics.maxHullpoints){
            statistics.maxHullpoints = settings.moduleSettings.hullpoints;
        }

        if(settings.moduleSettings.cargoSettings != null) {
            this.cargoSettings.maxWeight += settings.moduleSettings.cargoSettings.maxWeight;
        }
        if(settings.moduleSettings.energySettings != null){
            // Energy settings share the tank map with tanks. An energy module and a tank of the
            // same fuel type land in one entry.
            combineTankSettings(true, settings.moduleSettings.energySettings.fuelType, settings.moduleSettings.energySettings);
        }
        if(settings.moduleSettings.quarterSettings != null){
            quarterSettings.beds += settings.moduleSettings.quarterSettings.beds;
            quarterSettings.comfort += settings.moduleSettings.quarterSettings.comfort;
        }
        if(settings.moduleSettings.tankSettings != null){
            combineTankSettings(true, settings.moduleSettings.tankSettings.fuelType, settings.moduleSettings.tankSettings);
        }
        if(settings.moduleSettings.thrusterSettings != null){
            combineThrusterSettings(true, settings.moduleSettings.thrusterSettings.fuelType, settings.moduleSettings.thrusterSettings);
        }
        if(settings.moduleSettings.cockpitSettings != null){
            // Range and targets take the maximum, while seats add up.
            addCockpitSettings(settings.moduleSettings.cockpitSettings);
        }
        if(settings.moduleSettings.dockerSettings != null){
            dockingSettings.add(settings.moduleSettings.dockerSettings);
        }
    }// !placeData()

    /**
     * Removes any building from place
     *
     * @param xTile x position inside the grid
     * @param yTile y position inside the grid
     *
     * @return The removed settings from the deleted object, or null if the place was empty.
     */
    public SatelliteGridSettings eraseData(int xTile, int yTile){
        // Erasing an empty cell returns null and changes no totals.
        SatelliteGridSettings settings = data.get(xTile, yTile);
        if(settings != null){
            data.erase(xTile, yTile);
            // remove stats from overall satellite
            hullpoints -= settings.moduleSettings.hullpoints;
            weight -= settings.moduleSettings.weight;
            value -= settings.moduleSettings.value;

            if(settings.moduleSettings.cargoSettings != null){
                cargoSettings.maxWeight -= settings.moduleSettings.cargoSettings.maxWeight;
            }
            if(settings.moduleSettings.energySettings != null){
                combineTankSettings(false, settings.moduleSettings.energySettings.fuelType, settings.moduleSettings.energySettings);
            }
            if(settings.moduleSettings.quarterSettings != null){
                quarterSettings.beds -= settings.moduleSettings.quarterSettings.beds;
                quarterSettings.comfort -= settings.moduleSettings.quarterSettings.comfort;
            }
            if(settings.moduleSettings.tankSettings != null) {
                combineTankSettings(false, settings.moduleSettings.tankSettings.fuelType, settings.moduleSettings.tankSettings);
            }
            if(settings.moduleSettings.thrusterSettings != null){
                combineThrusterSettings(false, settings.moduleSettings.thrusterSettings.fuelType, settings.moduleSettings.thrusterSettings);
            }
            if(settings.moduleSettings.cockpitSettings != null){
                // Range and targets are the best of the cockpits left, so they are gathered again.
                cockpitSettings = new CockpitSettings();
                for(int x = 0; x < data.getWidth(); x++){
                    for(int y = 0; y < data.getHeight(); y++){
                        SatelliteGridSettings left = data.get(x, y);
                        if(left != null && left.moduleSettings.cockpitSettings != null){
                            addCockpitSettings(left.moduleSettings.cockpitSettings);
                        }
                    }
                }
            }
            if(settings.moduleSettings.dockerSettings != null){
                // List.remove drops only the first equal entry, matching the one docker added per
                // module.
                dockingSettings.remove(settings.moduleSettings.dockerSettings);
            }
        }

        return settings;
    }// !eraseData()

    /**
     * Takes the better sensor range and target count of the two and adds the seats.
     */
    private void addCockpitSettings(CockpitSettings added){
        // For example, ranges 5 and 8 give 8, and seats 2 and 1 give 3.
        cockpitSettings.sensorRange = Math.max(cockpitSettings.sensorRange, added.sensorRange);
        cockpitSettings.amountInstantTargets = Math.max(cockpitSettings.amountInstantTargets, added.amountInstantTargets);
        cockpitSettings.cockpitSeats += added.cockpitSeats;
    }

    /**
     * Adds the thrust settings to the satellite blueprint. TODO rework into a merging method
     * @param add true if the settings should be added to the satellite, false if they have to be subtracted
     * @param fuelType The fuelType the thruster uses
     * @param thrusterSettings The thruster settings to combine
     */
    private void combineThrusterSettings(boolean add, String fuelType, ThrusterSettings thrusterSettings) {
        // The first module of a fuel type creates the map entry; later ones change it in place.
        // Entries are never removed here.
        ThrusterSettings storedSettings = this.thrusterSettings.get(thrusterSettings.fuelType);

        // no thruster settings exists yet
        if(storedSettings == null){
            storedSettings = new ThrusterSettings();
            storedSettings.fuelType = thrusterSettings.fuelType;
            if(add){
                storedSettings.add(thrusterSettings);
            }else{
                storedSettings.subtract(thrusterSettings);
            }
            this.thrusterSettings.put(fuelType, storedSettings);
        }else{
            // use existing settings, as they already are saved
            if(add){
                storedSettings.add(thrusterSettings);
            }else{
                storedSettings.subtract(thrusterSettings);
            }
        }
    }

    /**
     * Combines the provided tank settings into the satellite blueprint. TODO rework into a merging method
     * @param add true if the settings should be added to the satellite, false if they have to be subtracted
     * @param fuelType The fuelType the tank stores
     * @param tankSettings The tank settings to combine
     */
    private void combineTankSettings(boolean add, String fuelType, TankSettings tankSettings) {
        TankSettings storedSettings = this.tankSettings.get(tankSettings.fuelType);

        // no tank settings exists yet
        if(storedSettings == null){
            storedSettings = new TankSettings();
            storedSettings.fuelType = tankSettings.fuelType;
            if(add){
                storedSettings.add(tankSettings);
            }else{
                storedSettings.subtract(tankSettings);
            }
            this.tankSettings.put(fuelType, storedSettings);
        }else{
            // use existing settings, as they already are saved
            if(add){
                storedSettings.add(tankSettings);
            }else{
                storedSettings.subtract(tankSettings);
            }
        }
    }

    /**
     * The live grid is returned. Placing or erasing through it directly bypasses the totals kept
     * by placeData and eraseData.
     */
    public Grid<SatelliteGridSettings> getData() {
        return data;
    }

    /**
     * Returns all available tank types for the satellite.
     *
     * @return A set of used fuel types of this satellite
     */
    public Set<String> getTankTypes() {
        // This is a live view of the map's keys, in no fixed order. A fuel type stays listed after
        // its last tank is erased, and clearData replaces the map, so a view taken earlier no
        // longer follows the grid.
        return tankSettings.keySet();
    }

    /**
     * Calculates the current dimensions of the satellite (how much of the grid is actually used)
     *
     * @return A rectangle building the min/max section of the grid.
     */
    public Rectangle getDimension(){
        Rectangle result = new Rectangle();
        Vector2i min = new Vector2i(Integer.MAX_VALUE, Integer.MAX_VALUE);
        Vector2i max = new Vector2i(Integer.MIN_VALUE, Integer.MIN_VALUE);
        for(int x = 0; x < data.getWidth() + 1; x++){
            for(int y = 0; y < data.getHeight()+1; y++){
                SatelliteGridSettings settings = data.get(x, y);
                if(settings != null){ // this cell is filled -> checking for min/max
                    if(x < min.x) min.x = x;
                    if(x > max.x) max.x = x;
                    if(y < min.y) min.y = y;
                    if(y > max.y) max.y = y;
                }
            }
        }
        // Width and height are inclusive of both ends. For example, filled cells at (2,3) and
        // (4,3) give x 2, y 3, width 3, height 1.
        result.set(min.x, min.y, max.x-min.x+1, max.y-min.y+1);
        return result;
    }// !getDimension()
}
