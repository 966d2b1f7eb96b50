/*
 * Configures the generic repository converter to build a PlanetGenerationSettingsRepository,
 * turning each JSON entry into PlanetGenerationSettings with the JSONToPlanetGenerationSettings
 * converter from the DataManager.
 */
package com.ixvibex.astrax.io.json.game.repository;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.planet.PlanetGenerationSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.planet.PlanetGenerationSettingsRepository;
import com.ixvibex.astrax.app.repository.GenericJSONRepositoryConverter;
import com.ixvibex.astrax.io.json.game.DataManager;
import com.ixvibex.astrax.io.json.game.generator.JSONToPlanetGenerationSettings;

public class JSONToPlanetGenerationSettingsRepository  extends GenericJSONRepositoryConverter<PlanetGenerationSettingsRepository, PlanetGenerationSettings> {

    public JSONToPlanetGenerationSettingsRepository(DataManager loader) {
        super(loader);
        // The converter is fetched once here, so the DataManager must be able to supply it when
        // this object is constructed.
        setInstanceConverter(loader.getConverter(JSONToPlanetGenerationSettings.class));
        setRepositoryClass(PlanetGenerationSettingsRepository.class);
    }

}
