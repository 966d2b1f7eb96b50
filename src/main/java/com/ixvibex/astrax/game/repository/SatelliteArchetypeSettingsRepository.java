/*
 * Typed repository of SatelliteArchetypeSettings, annotated with the "wreck" name space and with
 * JSONToSatelliteArchetypeSettingsRepository as its JSON source; all storage behaviour is
 * inherited from GenericRepository.
 */
package com.ixvibex.astrax.game.repository;

import com.ixvibex.astrax.game.generator.ForNameSpace;
import com.ixvibex.astrax.game.settings.generator.SatelliteArchetypeSettings;
import com.ixvibex.astrax.io.json.game.JSONDataSource;
import com.ixvibex.astrax.io.json.game.repository.JSONToSatelliteArchetypeSettingsRepository;

@ForNameSpace("wreck")
@JSONDataSource(JSONToSatelliteArchetypeSettingsRepository.class)
public class SatelliteArchetypeSettingsRepository extends GenericRepository<SatelliteArchetypeSettings> {
	
}
