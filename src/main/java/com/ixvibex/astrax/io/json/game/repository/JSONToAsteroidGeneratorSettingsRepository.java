/*
 * Builds a repository of asteroid generator settings from a JSON object whose values each describe
 * one generator. convertAndStore checks each entry for id, resourceSettings, bodyColors and
 * bodyImages, in that order. It throws an E2005 error naming the first key that is absent, then
 * fills a new settings object field by field. Resource settings go through a converter obtained
 * from the DataManager and colors go through JSONUtils. The keys tags, resourceImages and
 * particleEmitters are optional.
 */
package com.ixvibex.astrax.io.json.game.repository;

import com.badlogic.gdx.graphics.Color;
import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.asteroid.AsteroidGeneratorSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.asteroid.AsteroidGeneratorSettingsRepository;
import com.ixvibex.astrax.io.json.game.DataManager;
import com.ixvibex.astrax.io.json.game.RepositoryJSONConverter;
import com.ixvibex.astrax.io.json.game.generator.JSONToResourceSettings;
import com.ixvibex.astrax.util.JSONUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.json.JSONObject;

public class JSONToAsteroidGeneratorSettingsRepository extends RepositoryJSONConverter<AsteroidGeneratorSettingsRepository, String> {

    protected JSONToAsteroidGeneratorSettingsRepository(DataManager loader) {
        super(loader);
    }

    @Override
    public AsteroidGeneratorSettingsRepository convert(String input) {
        AsteroidGeneratorSettingsRepository repository = new AsteroidGeneratorSettingsRepository();
        convertAndStore(repository, input);
        return repository;
    }

    @Override
    public void convertAndStore(AsteroidGeneratorSettingsRepository repositoryStore, String input) {
        Map<String, Object> asteroidMap = new JSONObject(input).toMap();
        JSONToResourceSettings jsonToResourceSettings = getLoader().getConverter(JSONToResourceSettings.class);
        int loaded = 0;
        // The outer JSON key is only used to reach the entry; the stored id comes from the entry's
        // own id field, so the two may differ.
        for (String key : asteroidMap.keySet()) {
            Map attributeMap = ((Map) asteroidMap.get(key));
            // The checks run in order, so an entry that lacks both id and bodyImages reports only
            // id, and entries stored before the failing one remain in the repository.
            if (!attributeMap.containsKey("id")) {
                throw new AstraXException(AstraXException.ErrorCode.E2005, "id");
            }
            if (!attributeMap.containsKey("resourceSettings")) {
                throw new AstraXException(AstraXException.ErrorCode.E2005, "resourceSettings");
            }
            if (!attributeMap.containsKey("bodyColors")) {
                throw new AstraXException(AstraXException.ErrorCode.E2005, "bodyColors");
            }
            if (!attributeMap.containsKey("bodyImages")) {
                throw new AstraXException(AstraXException.ErrorCode.E2005, "bodyImages");
            }
            AsteroidGeneratorSettings asteroidGeneratorSettings = new AsteroidGeneratorSettings();
            asteroidGeneratorSettings.id = (String) attributeMap.get("id");
            asteroidGeneratorSettings.resourceDepositSettings = jsonToResourceSettings.convert((Map<String, Object>) attributeMap.get("resourceSettings"));
            List<Map> colorMaps = (List<Map>) attributeMap.get("bodyColors");
            List<Color> color = new ArrayList<>();
            // Each element of bodyColors must be a map that JSONUtils.toColor accepts, and the
            // colors keep their array order.
            for (Map colorMap : colorMaps) {
                color.add(JSONUtils.toColor(colorMap));
            }
            asteroidGeneratorSettings.bodyColors = color;
            asteroidGeneratorSettings.bodyImages = (List<String>) attributeMap.get("bodyImages");
            asteroidGeneratorSettings.tags = JSONUtils.toStringList(attributeMap.get("tags"));
            // When these keys are absent, the fields keep whatever AsteroidGeneratorSettings
            // initializes them to.
            if (attributeMap.containsKey("resourceImages")) {
                asteroidGeneratorSettings.resourceImages = (List<String>) attributeMap.get("resourceImages");
            }
            if (attributeMap.containsKey("particleEmitters")) {
                asteroidGeneratorSettings.particleEmitters = (List<String>) attributeMap.get("particleEmitters");
            }
            // Two entries with the same id both pass that id to add, so the outcome depends on how
            // the repository handles repeated keys.
            repositoryStore.add(asteroidGeneratorSettings.id, asteroidGeneratorSettings);
            loaded++;
        }
        logger.log(Level.INFO, "Loaded {0} AsteroidGeneratorSettings", loaded);
    }

}
