/*
 * Assembles a GalaxyTypeSettings from a JSON object. galaxyClass must spell a GalaxyClass constant
 * exactly, because Enum.valueOf is case-sensitive and throws IllegalArgumentException for an
 * unknown name and NullPointerException for a missing one. The region list goes through
 * JSONToProbabilitySet and the default background through the background-settings converter, both
 * requested from the loader on each call.
 */
package com.ixvibex.astrax.io.json.game.generator;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.GalaxyClass;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.GalaxyTypeSettings;
import com.ixvibex.astrax.io.json.game.DataManager;
import com.ixvibex.astrax.io.json.game.GameDataJSONConverter;
import com.ixvibex.astrax.io.json.game.JSONToProbabilitySet;

import java.util.Map;

public class JSONToGalaxyTypeSettings extends GameDataJSONConverter<GalaxyTypeSettings, Map> {

    public JSONToGalaxyTypeSettings(DataManager loader) {
        super(loader);
    }

    @Override
    public GalaxyTypeSettings convert(Map data) {
        JSONToProbabilitySet probabilitySetConverter = getLoader().getConverter(JSONToProbabilitySet.class);
        JSONToStarSystemBackgroundSettings starSystemBackgroundSettingsConverter = getLoader()
                .getConverter(JSONToStarSystemBackgroundSettings.class);

        GalaxyTypeSettings galaxyTypeSettings = new GalaxyTypeSettings();

        galaxyTypeSettings.galaxyClass = GalaxyClass.valueOf((String) data.get("galaxyClass"));
        // galaxyTexture is not checked, and an absent key leaves null.
        galaxyTypeSettings.galaxyTexture = (String) data.get("galaxyTexture");

        //GalaxyRegions
        galaxyTypeSettings.regionSettings = probabilitySetConverter.convert((Map) data.get("regionSettings"));

        //Background-Image-Settings
        galaxyTypeSettings.defaultBackgroundSettings = starSystemBackgroundSettingsConverter.convert((Map) data.get("defaultBackgroundSettings"));

        return galaxyTypeSettings;
    }

}
