/*
 * Builds SatelliteSubtypeSettings from a parsed JSON object. It copies the blueprint name and the
 * tilt and scale ranges, and hands the traits object to the loader's JSONToTechTree converter.
 */
package com.ixvibex.astrax.io.json.game.generator;

import com.ixvibex.astrax.game.settings.generator.SatelliteSubtypeSettings;
import com.ixvibex.astrax.io.json.game.GameDataJSONConverter;
import com.ixvibex.astrax.io.json.game.JSONToTechTree;
import com.ixvibex.astrax.io.json.game.RepositoryLoader;
import com.ixvibex.astrax.util.TechTree;

import java.util.Map;

public class JSONToSatelliteSubtypeSettings extends GameDataJSONConverter<SatelliteSubtypeSettings, Map> {
	protected JSONToSatelliteSubtypeSettings(RepositoryLoader loader) {
		super(loader);
	}

	@Override
	public SatelliteSubtypeSettings convert(Map input) {
		// The tech tree converter is looked up from the loader on every call, so it must already
		// be loaded before any subtype is converted.
		JSONToTechTree jsonToTechTree = ((RepositoryLoader) getLoader()).getLoadedConverter(JSONToTechTree.class);
		
		SatelliteSubtypeSettings satelliteSubtypeSettings = new SatelliteSubtypeSettings();
		satelliteSubtypeSettings.setBlueprint((String)input.get("blueprint"));
		// Any JSON number is accepted and narrowed to float. A missing numeric key throws
		// NullPointerException, as does a null input map at the line above.
		satelliteSubtypeSettings.setMinAxisTilt(((Number)input.get("minAxisTilt")).floatValue());
		satelliteSubtypeSettings.setMaxAxisTilt(((Number)input.get("maxAxisTilt")).floatValue());
		satelliteSubtypeSettings.setMinScale(((Number)input.get("minScale")).floatValue());
		satelliteSubtypeSettings.setMaxScale(((Number)input.get("maxScale")).floatValue());
		
		Map traits = (Map) input.get("traits");
		TechTree techTree = jsonToTechTree.convert(traits);
		satelliteSubtypeSettings.setTraits(techTree);
		
		return satelliteSubtypeSettings;
	}
}
