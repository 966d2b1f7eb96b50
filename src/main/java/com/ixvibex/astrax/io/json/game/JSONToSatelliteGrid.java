/*
 * Converts a satellite grid in both directions between its JSON map form and a SatelliteGrid.
 * Reading builds the grid from vesselRole and vesselSize, then places each module listed in data
 * at its x,y cell. Each module id is resolved through the ModuleSettingsRepository, and its
 * orientation and optional hex tint are parsed. Writing walks every cell of the grid and emits one
 * data entry for each occupied cell, along with the summary stats that reading ignores.
 */
package com.ixvibex.astrax.io.json.game;

import com.badlogic.gdx.graphics.Color;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteGrid;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteRole;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.ModuleSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.ModuleSettingsRepository;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.docking.VesselSize;
import com.ixvibex.astrax.editor.placement.Orientation;
import com.ixvibex.astrax.util.JSONUtils;

import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONToSatelliteGrid extends GameDataJSONConverter<SatelliteGrid, Map> {

    public JSONToSatelliteGrid(DataManager loader) {
        super(loader);
    }

    @Override
    public SatelliteGrid convert(Map input) {
        // The repository is looked up on every call, so module ids resolve against its contents at
        // conversion time.
        ModuleSettingsRepository moduleSettingsRepository = getLoader().getRepository(ModuleSettingsRepository.class);

        VesselSize vesselSize = JSONUtils.toEnum(VesselSize.class, input.get("vesselSize"));
        SatelliteRole vesselRole = JSONUtils.toEnum(SatelliteRole.class, input.get("vesselRole"));

        SatelliteGrid satelliteGrid = new SatelliteGrid(vesselRole, vesselSize);

        satelliteGrid.name = (String) input.get("name");
        // hullpoints, weight and value are not read: placeData below sums them up from the
        // modules, and reading them as well would count every module twice.

        List data = (List) input.get("data");
        for (Object dataObject : data) {
            Map moduleMap = (Map) dataObject;

            String moduleID = (String) moduleMap.get("id");

            ModuleSettings moduleSettings = moduleSettingsRepository.find(moduleID);

            int x = JSONUtils.toInteger(moduleMap.get("x"));
            int y = JSONUtils.toInteger(moduleMap.get("y"));

            // Enum valueOf needs the exact constant name and throws for a missing or unknown name.
            Orientation orientation = Orientation.valueOf((String) moduleMap.get("orientation"));

            // White is the tint whenever there is no color key or its text cannot be parsed. A bad
            // color is logged and does not stop the conversion.
            Color color = Color.WHITE;
            if (moduleMap.containsKey("color")) {
                String colorValue = (String) moduleMap.get("color");
                // Turning the hash into a space and trimming lets "#ff8800" and "ff8800" reach
                // Color.valueOf as the same hex text.
                colorValue = colorValue.replace('#', ' ');
                colorValue = colorValue.trim();
                logger.log(Level.FINEST, "Decoding color value '" + colorValue + "'");

                // A value made only of a hash or only of spaces is empty at this point and keeps
                // white.
                if (colorValue.isEmpty()) {
                    logger.log(Level.SEVERE, "Could not parse color of value '" + colorValue + "'");
                } else {
                    try {
                        color = Color.valueOf(colorValue);
                    } catch (NumberFormatException ex) {
                        logger.log(Level.SEVERE, "Could not parse color of value '" + colorValue + "' " + ex.getMessage());
                    }
                }
            }

            satelliteGrid.placeData(x, y, new SatelliteGrid.SatelliteGridSettings(moduleSettings, orientation, color));
        }

        return satelliteGrid;
    }

    @Override
    public JSONObject convertToJSON(SatelliteGrid object) {
        JSONObject output = new JSONObject();

        output.put("name", object.name);

        // hullpoints, weight and value are written even though convert does not read them back.
        output.put("vesselSize", object.vesselSize);
        output.put("vesselRole", object.vesselRole);
        output.put("hullpoints", object.hullpoints);
        output.put("weight", object.weight);
        output.put("value", object.value);

        JSONArray dataArray = new JSONArray();

        // x is the outer loop, so entries come out column by column. Cells without a module are
        // skipped.
        for (int x = 0; x < object.getData().getWidth(); x++) {
            for (int y = 0; y < object.getData().getHeight(); y++) {
                SatelliteGrid.SatelliteGridSettings module = object.getData().get(x, y);

                if (module != null) {
                    JSONObject moduleData = new JSONObject();

                    moduleData.put("id", module.moduleSettings.id);
                    moduleData.put("x", x);
                    moduleData.put("y", y);
                    moduleData.put("orientation", module.orientation);
                    // The libGDX Color text is hex without a hash, which the color parsing in
                    // convert reads back.
                    moduleData.put("color", module.tint.toString());

                    dataArray.put(moduleData);
                }
            }
        }

        output.put("data", dataArray);

        return output;
    }

}
