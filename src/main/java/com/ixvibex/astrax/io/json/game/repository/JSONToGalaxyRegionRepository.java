/*
 * Loads galaxy region settings into a GalaxyRegionRepository from a JSON object keyed by region
 * name. The per-region converter is looked up once in the constructor, so the DataManager must
 * already be able to supply JSONToGalaxyRegionSettings when this converter is built. Each region
 * map is converted and stored under its name, and the name also becomes its id.
 */
package com.ixvibex.astrax.io.json.game.repository;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.GalaxyRegionRepository;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.GalaxyRegionSettings;
import com.ixvibex.astrax.io.json.game.DataManager;
import com.ixvibex.astrax.io.json.game.RepositoryJSONConverter;
import com.ixvibex.astrax.io.json.game.generator.JSONToGalaxyRegionSettings;

import java.util.Map;
import java.util.logging.Level;

import org.json.JSONObject;

public class JSONToGalaxyRegionRepository extends RepositoryJSONConverter<GalaxyRegionRepository, String> {

    private JSONToGalaxyRegionSettings galaxyRegionSettingsConverter = null;

    protected JSONToGalaxyRegionRepository(DataManager loader) {
        super(loader);
        galaxyRegionSettingsConverter = loader.getConverter(JSONToGalaxyRegionSettings.class);
    }

    @Override
    public GalaxyRegionRepository convert(String input) {
        GalaxyRegionRepository galaxyRegionRepository = new GalaxyRegionRepository();
        convertAndStore(galaxyRegionRepository, input);
        return galaxyRegionRepository;
    }

    @Override
    public void convertAndStore(GalaxyRegionRepository repositoryStore, String input) {
        Map<String, Object> regionMap = new JSONObject(input).toMap();
        int loaded = 0;
        for (String regionName : regionMap.keySet()) {
            Map regionProperties = (Map) regionMap.get(regionName);
            GalaxyRegionSettings settings = galaxyRegionSettingsConverter.convert((Map<String, Object>) regionProperties);
            // A null result skips the region with a warning instead of failing the whole load, and
            // that region is not counted in the logged total.
            if (settings != null) {
                settings.id = regionName;
                repositoryStore.add(regionName, settings);
                loaded++;
            } else
                logger.log(Level.WARNING, "Could not load Galaxy Region: " + regionName);
        }

        logger.log(Level.INFO, "Loaded {0} Galaxy Region Settings", loaded);
    }

}
