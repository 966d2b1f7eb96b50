/*
 * Loads wreck archetypes from a JSON text whose top-level object maps each archetype name to its
 * properties. convert makes a fresh repository and fills it through convertAndStore, which passes
 * each entry to JSONToSatelliteArchetypeSettings.
 */
package com.ixvibex.astrax.io.json.game.repository;

import com.ixvibex.astrax.game.repository.SatelliteArchetypeSettingsRepository;
import com.ixvibex.astrax.game.settings.generator.SatelliteArchetypeSettings;
import com.ixvibex.astrax.io.json.game.RepositoryJSONConverter;
import com.ixvibex.astrax.io.json.game.RepositoryLoader;
import com.ixvibex.astrax.io.json.game.generator.JSONToSatelliteArchetypeSettings;

import java.util.Map;
import java.util.logging.Level;

import org.json.JSONObject;

public class JSONToSatelliteArchetypeSettingsRepository extends RepositoryJSONConverter<SatelliteArchetypeSettingsRepository, String> {
	protected JSONToSatelliteArchetypeSettingsRepository(RepositoryLoader loader) {
		super(loader);
	}

	@Override
	public SatelliteArchetypeSettingsRepository convert(String input) {
		SatelliteArchetypeSettingsRepository repository = new SatelliteArchetypeSettingsRepository();
		convertAndStore(repository, input);
		return repository;
	}

	@Override
	public void convertAndStore(SatelliteArchetypeSettingsRepository repositoryStore, String input) {
		int loaded = 0;
		
		JSONToSatelliteArchetypeSettings jsonToSatelliteArchetypeSettings = ((RepositoryLoader) loader).getLoadedConverter(JSONToSatelliteArchetypeSettings.class);
		// Every top-level value must itself be a JSON object, because it is cast to Map below; any
		// other value throws ClassCastException.
		Map<String, Object> archetypeMap = new JSONObject(input).toMap();
		
		for (String archetypeName : archetypeMap.keySet()) {
			Map archetypeProperties = (Map)archetypeMap.get(archetypeName);	
			SatelliteArchetypeSettings settings = jsonToSatelliteArchetypeSettings.convert(archetypeProperties);
			if(settings != null) {
				// Entries are stored under the id of the converted settings, not under their JSON
				// key.
				repositoryStore.add(settings.getId(), settings);
				loaded++;
			}
			else
			{
				// A failed entry is logged and skipped, so the remaining archetypes still load;
				// the message prints the whole parsed map.
				logger.log(Level.WARNING, "Could not load wreck archetype: " + archetypeMap);
			}
		}
		
		// The {0} placeholder is filled with the number of stored entries, which excludes skipped
		// ones.
		logger.log(Level.INFO, "Loaded {0} Manmade Archetypes", loaded);
	}
}
