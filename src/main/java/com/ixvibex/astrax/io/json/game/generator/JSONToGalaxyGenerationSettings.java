/*
 * Reads five frequency numbers from a JSON map into a new GalaxyGenerationSettings. Every key is
 * required and none has a default.
 */
package com.ixvibex.astrax.io.json.game.generator;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.GalaxyGenerationSettings;
import com.ixvibex.astrax.io.json.game.DataManager;
import com.ixvibex.astrax.io.json.game.GameDataJSONConverter;

import java.util.Map;

public class JSONToGalaxyGenerationSettings extends GameDataJSONConverter<GalaxyGenerationSettings, Map> {

    public JSONToGalaxyGenerationSettings(DataManager loader) {
        super(loader);
    }

    @Override
    public GalaxyGenerationSettings convert(Map input) {
        // There is no null guard. A null map, or any missing key, leaves a null Number, and the
        // floatValue call then throws NullPointerException. Integer values are accepted, so 1 is
        // read as 1.0f.
        GalaxyGenerationSettings galaxyGenerationSettings = new GalaxyGenerationSettings();
        galaxyGenerationSettings.anomalyFrequency =  ((Number)input.get("anomalyFrequency")).floatValue();
        galaxyGenerationSettings.asteroidFrequency =  ((Number)input.get("asteroidFrequency")).floatValue();
        galaxyGenerationSettings.satelliteFrequency =  ((Number)input.get("satelliteFrequency")).floatValue();
        galaxyGenerationSettings.habitableLifeFrequency =  ((Number)input.get("habitableLifeFrequency")).floatValue();
        galaxyGenerationSettings.civilizationFrequency =  ((Number)input.get("civilizationFrequency")).floatValue();
        return galaxyGenerationSettings;
    }
}
