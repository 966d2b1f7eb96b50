/*
 * Builds an OrbitSettings from a JSON object. orbitType is required and must match an OrbitType
 * constant exactly, because Enum.valueOf throws IllegalArgumentException for an unknown name and
 * NullPointerException for a missing one. Every other key is optional and, when present, is read
 * as a Number narrowed to float; x and y go into the static position fields.
 */
package com.ixvibex.astrax.io.json.game.generator;

import com.badlogic.gdx.math.MathUtils;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.OrbitSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.OrbitSettings.OrbitType;
import com.ixvibex.astrax.io.json.game.DataManager;
import com.ixvibex.astrax.io.json.game.GameDataJSONConverter;

import java.util.Map;

public class JSONToOrbitSettings extends GameDataJSONConverter<OrbitSettings, Map> {

    protected JSONToOrbitSettings(DataManager loader) {
        super(loader);
    }

    @Override
    public OrbitSettings convert(Map data) {
        OrbitSettings settings = new OrbitSettings();

        OrbitType orbitType = OrbitType.valueOf((String) data.get("orbitType"));
        settings.orbitType = orbitType;

        if (data.containsKey("circleFactor")) {
            float circleFactor = ((Number) data.get("circleFactor")).floatValue();
            // Clamped into 0..1, so 1.5 becomes 1.0, -0.2 becomes 0.0 and 0.4 passes unchanged.
            settings.circleFactor = MathUtils.clamp(circleFactor, 0f, 1f);
        }

        if (data.containsKey("offsetX")) {
            settings.offsetX = ((Number) data.get("offsetX")).floatValue();
        }

        if (data.containsKey("offsetY")) {
            settings.offsetY = ((Number) data.get("offsetY")).floatValue();
        }

        // Minimum and maximum velocity are set independently of each other.
        if (data.containsKey("maxVelocity")) {
            settings.maxVelocity = ((Number) data.get("maxVelocity")).floatValue();
        }

        if (data.containsKey("minVelocity")) {
            settings.minVelocity = ((Number) data.get("minVelocity")).floatValue();
        }
        
        if (data.containsKey("x")) {
        	settings.staticPositionX = ((Number) data.get("x")).floatValue();
        }
        
        if (data.containsKey("y")) {
        	settings.staticPositionY = ((Number) data.get("y")).floatValue();
        }

        return settings;
    }

}
