/*
 * Converts a JSON map into DiscoverableSettings, delegating nested objects to converters fetched
 * from the loader. Two rules throw E3102. The first is that orbitSettings or orbitalBeltSettings
 * must be present. The second is that at least one payload must be present: customPlanet,
 * customSatellite, namespace, orbitalBeltSettings or set. Payloads are not exclusive, so every one
 * present is converted and stored. probability and maxSpecimens are optional.
 */
package com.ixvibex.astrax.io.json.game.generator;

import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.CustomPlanetSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.OrbitSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.OrbitalBeltSettings;
import com.ixvibex.astrax.io.json.game.DataManager;
import com.ixvibex.astrax.io.json.game.GameDataJSONConverter;
import com.ixvibex.astrax.io.json.game.JSONToProbabilitySet;
import com.ixvibex.astrax.util.DiscoverableSettings;
import com.ixvibex.astrax.util.collections.ProbabilitySet;

import java.util.Map;

public class JSONToDiscoverableSettings extends GameDataJSONConverter<DiscoverableSettings, Map> {

	protected JSONToDiscoverableSettings(DataManager loader) {
		super(loader);
	}

	@Override
	public DiscoverableSettings convert(Map input) {
		if ( input == null ) return null;
        // Fetched before any check, even when the map only carries orbitalBeltSettings.
        JSONToOrbitSettings orbitConverter = getLoader().getLoadedConverter(JSONToOrbitSettings.class);
        DiscoverableSettings settings = new DiscoverableSettings();
		if ( input.containsKey( "probability" ) )
			settings.setProbability(((Number) input.get("probability")).floatValue());
		// For example, a map holding only orbitalBeltSettings passes this check and also the
		// payload check, because that key counts for both.
		if (!(input.containsKey("orbitSettings") || input.containsKey("orbitalBeltSettings"))) {
			throw new AstraXException(AstraXException.ErrorCode.E3102, "If no field 'orbitalBeltSettings' is present, 'orbitSettings' must be set!");
		}
		if (input.containsKey("orbitSettings")) {
			OrbitSettings orbitSettings = orbitConverter.convert((Map)input.get("orbitSettings"));
			settings.setOrbitSettings(orbitSettings);
		}
        // orbitSettings and set are converted before the payload check, so errors inside them
        // surface before a missing-payload error.
        if ( input.containsKey("set")) {
            JSONToProbabilitySet probabilitySetConverter = getLoader().getLoadedConverter(JSONToProbabilitySet.class);
			ProbabilitySet<String> probabilitySet = probabilitySetConverter.convert((Map) input.get("set"));
			settings.set = probabilitySet;
        }
        // intValue truncates toward zero, so 3.7 becomes 3.
        if (input.containsKey("maxSpecimens"))
            settings.setMaxSpecimens(((Number) input.get("maxSpecimens")).intValue());
		boolean validPayload = input.containsKey( "customPlanet" ) || input.containsKey( "customSatellite" ) || input.containsKey( "namespace" ) || input.containsKey( "orbitalBeltSettings") || input.containsKey( "set");
		if ( !validPayload ) {
			throw new AstraXException(AstraXException.ErrorCode.E3102, "Payload must be set! Must be either a valid NameSpace (object:archetype:subtype | planet:solid:continental) or" +
            "a valid custom settings object (customPlanet, customSatellite, orbitalBeltSettings), or a valid probability set that contains NameSpaces");
		}
		// Each payload below is handled independently, so a map with both customPlanet and
		// namespace sets both.
		if ( input.containsKey( "customPlanet")) {
            JSONToCustomPlanetSettings customPlanetConverter = getLoader().getLoadedConverter(JSONToCustomPlanetSettings.class);
			CustomPlanetSettings customPlanetSettings = customPlanetConverter.convert((Map) input.get("customPlanet"));
            settings.setCustomPlanet( customPlanetSettings);
        }
        if ( input.containsKey( "customSatellite")) {
			JSONToSatelliteSettings satelliteConverter = getLoader().getLoadedConverter(JSONToSatelliteSettings.class);
			settings.customSatellite = satelliteConverter.convert((Map) input.get("customSatellite"));
        }
		if ( input.containsKey("namespace")) {
			settings.setNamespace((String) input.get("namespace"));
		}
        if ( input.containsKey( "orbitalBeltSettings" ) ) {
            JSONToOrbitalBeltSettings jsonToOrbitalBeltSettings = getLoader().getLoadedConverter(JSONToOrbitalBeltSettings.class);
			OrbitalBeltSettings orbitalBeltSettings = jsonToOrbitalBeltSettings.convert((Map)input.get("orbitalBeltSettings"));
            settings.setOrbitalBeltSettings(orbitalBeltSettings);
        }
        return settings;
    }
}
