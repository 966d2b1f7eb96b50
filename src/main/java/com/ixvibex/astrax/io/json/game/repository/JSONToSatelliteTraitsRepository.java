/*
 * Builds a SatelliteTraitRepository from a JSON text whose "traitList" array holds one trait
 * object per element. Each element is converted with JSONToSatelliteTrait and stored by its id.
 */
package com.ixvibex.astrax.io.json.game.repository;

import com.ixvibex.astrax.game.galaxy.starsystem.SatelliteTrait;
import com.ixvibex.astrax.game.repository.SatelliteTraitRepository;
import com.ixvibex.astrax.io.json.game.RepositoryJSONConverter;
import com.ixvibex.astrax.io.json.game.RepositoryLoader;
import com.ixvibex.astrax.io.json.game.generator.JSONToSatelliteTrait;

import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONToSatelliteTraitsRepository extends RepositoryJSONConverter<SatelliteTraitRepository, String> {

	protected JSONToSatelliteTraitsRepository(RepositoryLoader loader) {
		super(loader);
	}
	
	@Override
	public SatelliteTraitRepository convert(String input) {
		int loaded = 0;
		
		SatelliteTraitRepository traitRepository = new SatelliteTraitRepository();
		
		JSONToSatelliteTrait jsonToSatelliteTrait = ((RepositoryLoader) loader).getLoadedConverter(JSONToSatelliteTrait.class);
		
		JSONArray objects = new JSONArray();
		// org.json's getJSONArray throws JSONException when "traitList" is missing or isn't an
		// array, so the whole load fails.
		objects = new JSONObject(input).getJSONArray("traitList");
		List<Object> traits = objects.toList();

		for (Object trait : traits) {
			// Each element must be a JSON object; anything else fails this cast with
			// ClassCastException.
			Map traitMap = (Map)trait;			
			SatelliteTrait satelliteTrait = jsonToSatelliteTrait.convert(traitMap);
			// A null conversion is skipped without logging and isn't counted in the total logged
			// below.
			if (satelliteTrait != null) {
				traitRepository.add(satelliteTrait.getId(), satelliteTrait);
				loaded++;
			}
		}
		
		logger.log(Level.INFO, "Loaded {0} Manmade Traits", loaded);
		
		return traitRepository;
	}

	@Override
	public void convertAndStore(SatelliteTraitRepository repositoryStore, String input) {
		
	}
}
