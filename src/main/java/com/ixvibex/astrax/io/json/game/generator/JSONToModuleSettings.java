/*
 * Validates one module entry and converts it into a ModuleSettings blueprint. convert first
 * rejects the entry with an E2005 AstraXException naming the first missing required key. It then
 * copies the common fields and the four-flag connector, and finally calls one helper for each
 * optional sub-section key that is present. Each helper turns a nested object into its settings
 * type with JSONUtils conversions; the market helper in turn hands its trader table to the
 * JSONToProbabilitySet converter from the loader. Absent sub-sections stay as ModuleSettings
 * leaves them.
 */
package com.ixvibex.astrax.io.json.game.generator;

import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.ModuleSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.CargoSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.docking.DockerSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.docking.VesselSize;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.mining.DrillSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.propulsion.TankSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.propulsion.ThrusterSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.quarters.QuarterSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.sensors.CockpitSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.trade.MarketSettings;
import com.ixvibex.astrax.editor.placement.Connector;
import com.ixvibex.astrax.io.json.game.DataManager;
import com.ixvibex.astrax.io.json.game.GameDataJSONConverter;
import com.ixvibex.astrax.io.json.game.JSONToProbabilitySet;
import com.ixvibex.astrax.util.JSONUtils;

import java.util.List;
import java.util.Map;

import static com.ixvibex.astrax.AstraXException.ErrorCode.E2005;

/**
 * Converts the module-entry to a ModuleSettings.
 */
public class JSONToModuleSettings extends GameDataJSONConverter<ModuleSettings, Map> {

    public JSONToModuleSettings(DataManager loader) {
        super(loader);
    }

    @Override
    public ModuleSettings convert(Map data) {
        ModuleSettings blueprint = new ModuleSettings();

        // All required keys are checked before any field is assigned, so a rejected entry never
        // yields a half-filled blueprint. The exception carries only the key name; for example, a
        // missing weight reports weight.
        if(!data.containsKey("name")) {
            throw new AstraXException(E2005, "name");
        }
        if(!data.containsKey("textureRegion")) {
            throw new AstraXException(E2005, "textureRegion");
        }
        if(!data.containsKey("editorIcon")) {
            throw new AstraXException(E2005, "editorIcon");
        }
        if(!data.containsKey("description")) {
            throw new AstraXException(E2005, "description");
        }

        if(!data.containsKey("hullpoints")) {
            throw new AstraXException(E2005, "hullpoints");
        }
        if(!data.containsKey("weight")) {
            throw new AstraXException(E2005, "weight");
        }
        if(!data.containsKey("value")) {
            throw new AstraXException(E2005, "value");
        }

        //connector-settings
        if(!data.containsKey("connector")) {
            throw new AstraXException(E2005, "connector");
        }

        // id is not among the required keys, so an absent id leaves null here.
        blueprint.id = (String) data.get("id");

        blueprint.name = (String) data.get("name");
        blueprint.textureRegion = (String) data.get("textureRegion");
        blueprint.editorIcon = (String) data.get("editorIcon");
        blueprint.description = (String) data.get("description");

        blueprint.hullpoints = JSONUtils.toInteger(data.get("hullpoints"));
        blueprint.weight = JSONUtils.toFloat(data.get("weight"));
        blueprint.value = JSONUtils.toFloat(data.get("value"));

        // color is optional as far as this method goes: it is passed to toColor whether or not the
        // key exists.
        blueprint.color = JSONUtils.toColor(data.get("color"));

        // connector must be a JSON array of at least four booleans, passed to Connector in array
        // order. A shorter array throws IndexOutOfBoundsException, and a non-boolean element fails
        // the cast.
        List dataconnector = (List) data.get("connector");
        blueprint.connector = new Connector((Boolean) dataconnector.get(0), (Boolean) dataconnector.get(1), (Boolean) dataconnector.get(2), (Boolean) dataconnector.get(3));

        //Cargo
        if (data.containsKey("cargoSettings")) {
            // Each optional section below follows the same pattern: only a present key replaces
            // the field, and the value must be a JSON object because it is cast to Map.
            blueprint.cargoSettings = toCargoSettings((Map) data.get("cargoSettings"));
        }

        //Cockpit
        if (data.containsKey("cockpitSettings")) {
            blueprint.cockpitSettings = toCockpitSettings((Map) data.get("cockpitSettings"));
        }

        //Docking-Port
        if (data.containsKey("dockerSettings")) {
            blueprint.dockerSettings = toDockerSettings((Map) data.get("dockerSettings"));
        }

        //Drill-Settings
        if (data.containsKey("drillSettings")) {
            blueprint.drillSettings = toDrillSettings((Map) data.get("drillSettings"));
        }

        //EnergysystemSettings
        if (data.containsKey("energySettings")) {
            // Energy systems share the TankSettings layout, so the same helper serves both
            // energySettings and tankSettings.
            blueprint.energySettings = toTankSettings((Map) data.get("energySettings"));
        }

        //QuarterSettings
        if (data.containsKey("quarterSettings")) {
            blueprint.quarterSettings = toQuarterSettings((Map) data.get("quarterSettings"));
        }

        //TankSettings
        if (data.containsKey("tankSettings")) {
            blueprint.tankSettings = toTankSettings((Map) data.get("tankSettings"));
        }

        //ThrusterSettings
        if (data.containsKey("thrusterSettings")) {
            blueprint.thrusterSettings = toThrusterSettings((Map) data.get("thrusterSettings"));
        }

        if (data.containsKey("marketSettings")) {
            blueprint.marketSettings = toMarketSettings((Map) data.get("marketSettings"));
        }

        return blueprint;
    }

    /**
     * Reads only maxWeight; any other keys in the section are ignored.
     */
    public CargoSettings toCargoSettings(Map data) {
        CargoSettings cargoSettings = new CargoSettings();

        cargoSettings.maxWeight = JSONUtils.toFloat(data.get("maxWeight"));

        return cargoSettings;
    }

    /**
     * Seat count and instant-target count are read as integers and sensor range as a float; none
     * of them is checked for presence here.
     */
    public CockpitSettings toCockpitSettings(Map data) {
        CockpitSettings cockpitSettings = new CockpitSettings();

        cockpitSettings.cockpitSeats = JSONUtils.toInteger(data.get("cockpitSeats"));
        cockpitSettings.sensorRange =  JSONUtils.toFloat(data.get("sensorRange"));
        cockpitSettings.amountInstantTargets =  JSONUtils.toInteger(data.get("amountInstantTargets"));

        return cockpitSettings;
    }

    /**
     * Reads the docking offsets and the list of vessel sizes this port accepts, keeping the list's
     * order in the resulting array.
     */
    public DockerSettings toDockerSettings(Map data) {
        DockerSettings dockerSettings = new DockerSettings();

        dockerSettings.offsetX = JSONUtils.toInteger(data.get("offsetX"));
        dockerSettings.offsetY = JSONUtils.toInteger(data.get("offsetY"));

        //allowed vesselsizes
        List dataSizes = (List) data.get("allowedVesselSizes");
        // allowedVesselSizes is required: without it the list is null and size() throws
        // NullPointerException. An empty list gives an empty array.
        dockerSettings.allowedVesselSizes = new VesselSize[dataSizes.size()];

        // c is the next free slot; for a two-element list it takes 0 and then 1, filling the array
        // exactly.
        int c = 0;
        for (Object dataSize : dataSizes) {
            dockerSettings.allowedVesselSizes[c] = JSONUtils.toEnum(VesselSize.class, dataSize);
            c++;
        }

        return dockerSettings;
    }

    /**
     * The probability-set converter is requested from the loader on each call, and possibleTraders
     * is handed to it as a nested object.
     */
    public MarketSettings toMarketSettings(Map data) {
        JSONToProbabilitySet converter = getLoader().getConverter(JSONToProbabilitySet.class);
        MarketSettings marketSettings = new MarketSettings();
        marketSettings.possibleTraders = converter.convert((Map)data.get("possibleTraders"));
        return marketSettings;
    }

    /**
     * All six drill values are read unconditionally: the numbers through JSONUtils, and the sound
     * and fuel type as plain strings.
     */
    public DrillSettings toDrillSettings(Map data) {
        DrillSettings drillSettings = new DrillSettings();

        drillSettings.hitpoints = JSONUtils.toFloat(data.get("hitpoints"));
        drillSettings.gatheringInterval = JSONUtils.toFloat(data.get("gatheringInterval"));
        drillSettings.gatheringYield = JSONUtils.toFloat(data.get("gatheringYield"));
        drillSettings.drillSound = (String) data.get("drillSound");
        drillSettings.fuelType = (String) data.get("fuelType");
        drillSettings.fuelConsumption = JSONUtils.toFloat(data.get("fuelConsumption"));

        return drillSettings;
    }

    /**
     * Reads the bed count as an integer and comfort as a float.
     */
    public QuarterSettings toQuarterSettings(Map data) {
        QuarterSettings quarterSettings = new QuarterSettings();

        quarterSettings.beds = JSONUtils.toInteger(data.get("beds"));
        quarterSettings.comfort = JSONUtils.toFloat(data.get("comfort"));

        return quarterSettings;
    }

    /**
     * fuelType is always assigned, possibly null. Capacity, production and consumption replace the
     * TankSettings defaults only when their keys exist, so an entry may list just the values it
     * needs.
     */
    public TankSettings toTankSettings(Map data) {
        TankSettings energySystemSettings = new TankSettings();

        energySystemSettings.fuelType = (String) data.get("fuelType");
        if (data.containsKey("capacity")) {
            energySystemSettings.capacity = JSONUtils.toFloat(data.get("capacity"));
        }
        if (data.containsKey("production")) {
            energySystemSettings.production = JSONUtils.toFloat(data.get("production"));
        }
        if (data.containsKey("consumption")) {
            energySystemSettings.consumption = JSONUtils.toFloat(data.get("consumption"));
        }

        return energySystemSettings;
    }

    /**
     * Reads every thruster value unconditionally; operationMode is converted to a
     * ThrusterSettings.OperationMode constant via JSONUtils.toEnum.
     */
    public ThrusterSettings toThrusterSettings(Map data) {
        ThrusterSettings thrusterSettings = new ThrusterSettings();

        thrusterSettings.particleEmitter = (String) data.get("particleEmitter");
        thrusterSettings.fuelType = (String) data.get("fuelType");
        thrusterSettings.engineSound = (String) data.get("engineSound");
        thrusterSettings.startupSound = (String) data.get("startupSound");
        thrusterSettings.maxThrust = JSONUtils.toFloat(data.get("maxThrust"));
        thrusterSettings.deltaThrust = JSONUtils.toFloat(data.get("deltaThrust"));
        thrusterSettings.operationMode = JSONUtils.toEnum(ThrusterSettings.OperationMode.class, data.get("operationMode"));
        thrusterSettings.fuelConsumption = JSONUtils.toFloat(data.get("fuelConsumption"));
        thrusterSettings.fuelIdleConsumption = JSONUtils.toFloat(data.get("fuelIdleConsumption"));

        return thrusterSettings;
    }

}
