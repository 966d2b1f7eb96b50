/*
 * Builds DockerSettings from a map: integer offsets plus a list of allowed vessel size names, each
 * turned into a VesselSize constant.
 */
package com.ixvibex.astrax.io.json.game;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.docking.DockerSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.docking.VesselSize;
import com.ixvibex.astrax.util.JSONUtils;

import java.util.List;
import java.util.Map;

public class JSONToDockingSettings extends GameDataJSONConverter<DockerSettings, Map> {

    protected JSONToDockingSettings(DataManager loader) {
        super(loader);
    }

    @Override
    public DockerSettings convert(Map input) {
        DockerSettings dockingSettings = new DockerSettings();
        dockingSettings.offsetX = JSONUtils.toInteger(input.get("offsetX"));
        dockingSettings.offsetY = JSONUtils.toInteger(input.get("offsetY"));

        List<String> vesselSizesJSON = (List) input.get("allowedVesselSizes");

        // The array is sized from the list and filled in list order, so a two-name list gives a
        // two-element array. An empty list gives an empty array, and a missing key throws
        // NullPointerException on size().
        dockingSettings.allowedVesselSizes = new VesselSize[vesselSizesJSON.size()];

        int i = 0;
        for (String vesselSizeName : vesselSizesJSON) {
            dockingSettings.allowedVesselSizes[i] = JSONUtils.toEnum(VesselSize.class, vesselSizeName);
            i++;
        }

        return dockingSettings;
    }
}
