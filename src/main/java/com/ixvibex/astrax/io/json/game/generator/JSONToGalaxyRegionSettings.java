/*
 * Builds a GalaxyRegionSettings from a JSON object. typeName, sizeFactor and
 * galaxyDistributionSettings are always read, while backgroundSettings and pregenStarSystems are
 * taken only when present. Nested objects go to sibling converters obtained from the loader.
 */
package com.ixvibex.astrax.io.json.game.generator;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.GalaxyRegionSettings;
import com.ixvibex.astrax.io.json.game.DataManager;
import com.ixvibex.astrax.io.json.game.GameDataJSONConverter;

import java.util.Map;

public class JSONToGalaxyRegionSettings extends GameDataJSONConverter<GalaxyRegionSettings, Map> {

	public JSONToGalaxyRegionSettings(DataManager loader) {
		super(loader);
	}

	@Override
	public GalaxyRegionSettings convert(Map data) {
		GalaxyRegionSettings regionSettings = new GalaxyRegionSettings();
		
		regionSettings.typeName = (String) data.get("typeName");
		// sizeFactor is required in practice: without it the cast yields null and floatValue
		// throws NullPointerException.
		regionSettings.sizeFactor = ((Number) data.get("sizeFactor")).floatValue();
		
		if (data.containsKey("backgroundSettings")) {
			regionSettings.backgroundSettings = getLoader().getConverter(JSONToStarSystemBackgroundSettings.class).convert((Map) data.get("backgroundSettings"));
		}
		
		regionSettings.galaxyDistributionSettings = getLoader().getConverter(JSONToGalaxyDistributionSettings.class).convert((Map) data.get("galaxyDistributionSettings"));
		
		if (data.containsKey("pregenStarSystems")) {
			// Stored as the raw map, without conversion.
			regionSettings.pregenStarSystems = (Map) data.get("pregenStarSystems");
		}
		
		return regionSettings;
	}

}
