/*
 * Turns a JSON target entry into TargetSettings and returns null for null input. Each key is
 * optional on its own, but two rules throw AstraXException code E3102. First, orbitSettings or
 * orbitalBeltSettings must be present. Second, id, tags, set or orbitalBeltSettings must supply
 * the payload. Nested objects go to sibling converters fetched from the DataManager on each call:
 * JSONToOrbitSettings, JSONToProbabilitySet and JSONToOrbitalBeltSettings.
 */
package com.ixvibex.astrax.io.json.game.generator;

import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.OrbitSettings;
import com.ixvibex.astrax.io.json.game.DataManager;
import com.ixvibex.astrax.io.json.game.GameDataJSONConverter;
import com.ixvibex.astrax.io.json.game.JSONToProbabilitySet;
import com.ixvibex.astrax.util.JSONUtils;
import com.ixvibex.astrax.util.TargetSettings;
import com.ixvibex.astrax.util.collections.ProbabilitySet;

import java.util.Map;

public class JSONToTargetSettings extends GameDataJSONConverter<TargetSettings, Map> {

    protected JSONToTargetSettings(DataManager loader) {
        super(loader);
    }

    @Override
    public TargetSettings convert(Map input) {
        if (input == null) {
            return null;
        }

        final JSONToOrbitSettings orbitConverter = getLoader().getConverter(JSONToOrbitSettings.class);

        TargetSettings item = new TargetSettings();

        if (input.containsKey("probability")) {
            // The probability is narrowed to float; when the key is absent, the field keeps its
            // TargetSettings default.
            item.probability = ((Number) input.get("probability")).floatValue();
        }

        if (input.containsKey("id")) {
            item.id = (String) input.get("id");
        }

        if (input.containsKey("exclude")) {
            item.exclude = JSONUtils.toStringList(input.get("exclude"));
        }


        if (input.containsKey("tags")) {
            item.tags = JSONUtils.toStringList(input.get("tags"));
        }

        if (input.containsKey("set")) {
            //create a probability set
            JSONToProbabilitySet probabilitySetConverter = getLoader().getConverter(JSONToProbabilitySet.class);

            ProbabilitySet<String> probabilitySet =
                    probabilitySetConverter.convert(
                            (Map<String, Object>) input.get("set")
                    );
            item.set = probabilitySet;
        }

        // The outer test passes when either key exists, but only orbitSettings is converted here.
        // The orbitalBeltSettings object is converted at the end, after the payload check.
        if (input.containsKey("orbitSettings") || input.containsKey("orbitalBeltSettings")) {

            if (input.containsKey("orbitSettings")) {
                OrbitSettings orbitSettings =
                        orbitConverter.convert(
                                (Map<String, Object>) input.get("orbitSettings")
                        );
                item.orbitSettings = orbitSettings;
            }

        } else {
            // Thrown only when both keys are absent, so an entry that has only orbitalBeltSettings
            // passes this step without orbitSettings.
            throw new AstraXException(AstraXException.ErrorCode.E3102, "If no field 'orbitalBeltSettings' is present, 'orbitSettings' must be set!");
        }


        if (input.containsKey("maxSpecimens")) {
            item.maxSpecimens = ((Number) input.get("maxSpecimens")).intValue();
        }

        // orbitalBeltSettings alone counts as a payload, so it satisfies both checks. An entry
        // with only orbitalBeltSettings passes, while one with orbitSettings and probability 0.5
        // fails here, because probability, maxSpecimens and exclude do not count as a payload.
        boolean containsValidPayload =
                (
                        input.containsKey("id") ||
                                input.containsKey("tags") ||
                                input.containsKey("set") ||
                                input.containsKey("orbitalBeltSettings")
                );

        if (!containsValidPayload) {
            throw new AstraXException(AstraXException.ErrorCode.E3102,
                    "Payload must be set! Must be either a valid id (field 'id'), probability set (field 'set'), tags (String field: 'tags') or orbitalBeltSettings");
        }

        // Reached only after both checks pass, so a rejected entry never reaches the belt
        // converter.
        if (input.containsKey("orbitalBeltSettings")) {
            final JSONToOrbitalBeltSettings jsonToOrbitalBeltSettings = getLoader().getConverter(JSONToOrbitalBeltSettings.class);
            item.orbitalBeltSettings = jsonToOrbitalBeltSettings.convert((Map) input.get("orbitalBeltSettings"));
        }

        return item;
    }
}
