/*
 * Builds a ResourceDepositSettings from one parsed JSON object. It copies the deposit name and the
 * mining difficulty and deposit size ranges, optionally attaches a ShuffleSound, and passes the
 * nested resources object to the JSONToProbabilitySet converter taken from the shared DataManager.
 * Numbers are read through Number, so integer and floating JSON values are both accepted and then
 * narrowed to float or int.
 */
package com.ixvibex.astrax.io.json.game.generator;

import com.ixvibex.astrax.app.datapack.game.mechanics.resources.ResourceDepositSettings;
import com.ixvibex.astrax.io.json.game.DataManager;
import com.ixvibex.astrax.io.json.game.GameDataJSONConverter;
import com.ixvibex.astrax.io.json.game.JSONToProbabilitySet;
import com.ixvibex.astrax.sfx.ShuffleSound;
import com.ixvibex.astrax.util.collections.ProbabilitySet;

import java.util.Map;

public class JSONToResourceSettings extends GameDataJSONConverter<ResourceDepositSettings, Map<String, Object>> {

    protected JSONToResourceSettings(DataManager loader) {
        super(loader);
    }


    @Override
    public ResourceDepositSettings convert(Map<String, Object> input) {

        final JSONToProbabilitySet jsonToProbabilitySet = loader.getConverter(JSONToProbabilitySet.class);

        ResourceDepositSettings resourceDepositSettings = new ResourceDepositSettings();

        resourceDepositSettings.setDepositName((String) input.get("depositName"));
        // The four range keys are required: a missing key yields null from the map, and calling
        // floatValue or intValue on it throws a NullPointerException. Min and max are copied as
        // given, without being compared to each other.
        resourceDepositSettings.setMaxMiningDifficulty(((Number) input.get("maxMiningDifficulty")).floatValue());
        resourceDepositSettings.setMinMiningDifficulty(((Number) input.get("minMiningDifficulty")).floatValue());

        resourceDepositSettings.setMaxDepositSize(((Number) input.get("maxDepositSize")).intValue());
        resourceDepositSettings.setMinDepositSize(((Number) input.get("minDepositSize")).intValue());

        // Sound is optional, but when it is present its object must carry soundID and a numeric
        // soundCount, which is truncated to an int (3.7 becomes 3).
        if (input.containsKey("sound")) {
            final Map<String, Object> soundMap = (Map<String, Object>) input.get("sound");

            ShuffleSound sound = new ShuffleSound();
            sound.setSoundID((String) soundMap.get("soundID"));
            sound.setSoundCount(((Number) soundMap.get("soundCount")).intValue());
            resourceDepositSettings.setSound(sound);
        }


        //create a probability set for resources
        ProbabilitySet<String> set =
                jsonToProbabilitySet.convert(
                        (Map<String, Object>) input.get("resources")
                );

        resourceDepositSettings.setResources(set);

        return resourceDepositSettings;
    }

}
