/*
 * Configures the generic repository converter to build a PlanetCreationSettingsRepository, turning
 * each JSON entry into PlanetCreationSettings with the JSONToPlanetCreationSettings converter from
 * the DataManager.
 */
package com.ixvibex.astrax.io.json.game.repository;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.planet.PlanetCreationSettingsRepository;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.PlanetCreationSettings;
import com.ixvibex.astrax.app.repository.GenericJSONRepositoryConverter;
import com.ixvibex.astrax.io.json.game.DataManager;
import com.ixvibex.astrax.io.json.game.generator.JSONToPlanetCreationSettings;

public class JSONToPlanetCreationSettingsRepository  extends GenericJSONRepositoryConverter<PlanetCreationSettingsRepository, PlanetCreationSettings> {

    public JSONToPlanetCreationSettingsRepository(DataManager loader) {
        super(loader);
        // The converter is fetched once here, so the DataManager must be able to supply it when
        // this object is constructed.
        setInstanceConverter(loader.getConverter(JSONToPlanetCreationSettings.class));
        setRepositoryClass(PlanetCreationSettingsRepository.class);
    }

}
