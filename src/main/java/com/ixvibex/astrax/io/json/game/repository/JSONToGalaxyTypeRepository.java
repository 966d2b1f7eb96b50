/*
 * Configures the generic repository converter to build a GalaxyTypeRepository, turning each JSON
 * entry into GalaxyTypeSettings with the converter supplied by the DataManager.
 */
package com.ixvibex.astrax.io.json.game.repository;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.GalaxyTypeRepository;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.GalaxyTypeSettings;
import com.ixvibex.astrax.app.repository.GenericJSONRepositoryConverter;
import com.ixvibex.astrax.io.json.game.DataManager;
import com.ixvibex.astrax.io.json.game.generator.JSONToGalaxyTypeSettings;

public class JSONToGalaxyTypeRepository extends GenericJSONRepositoryConverter<GalaxyTypeRepository, GalaxyTypeSettings> {
    protected JSONToGalaxyTypeRepository(DataManager loader) {
        super(loader);
        // Both setters run in the constructor, so the generic base is configured before any
        // convert call can reach it.
        setInstanceConverter(loader.getConverter(JSONToGalaxyTypeSettings.class));
        setRepositoryClass(GalaxyTypeRepository.class);
    }
}
