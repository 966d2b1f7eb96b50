/*
 * Configures the generic repository converter to build a SatelliteSettingsRepository, turning each
 * JSON entry into SatelliteSettings with the JSONToSatelliteSettings converter from the
 * DataManager.
 */
package com.ixvibex.astrax.io.json.game.repository;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteSettingsRepository;
import com.ixvibex.astrax.app.repository.GenericJSONRepositoryConverter;
import com.ixvibex.astrax.io.json.game.DataManager;
import com.ixvibex.astrax.io.json.game.generator.JSONToSatelliteSettings;

public class JSONToSatelliteSettingsRepository  extends GenericJSONRepositoryConverter<SatelliteSettingsRepository, SatelliteSettings> {

    public JSONToSatelliteSettingsRepository(DataManager loader) {
        super(loader);
        // The converter is fetched once here, so the DataManager must be able to supply it when
        // this object is constructed.
        setInstanceConverter(loader.getConverter(JSONToSatelliteSettings.class));
        setRepositoryClass(SatelliteSettingsRepository.class);
    }

}
