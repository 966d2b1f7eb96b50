/*
 * Fills a PlanetGenerationSettings from a JSON object. convert(Map) creates a fresh instance and
 * delegates to convert(destination, data), which writes the fields in place, so callers can also
 * populate an object they already hold. No key is validated; only useShadowMask is read
 * conditionally, and traits go through the JSONToTechTree converter obtained at construction.
 */
package com.ixvibex.astrax.io.json.game.generator;

import com.ixvibex.astrax.app.datapack.game.world.Discovery;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.planet.PlanetClass;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.planet.PlanetGenerationSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.planet.PlanetType;
import com.ixvibex.astrax.io.json.game.DataManager;
import com.ixvibex.astrax.io.json.game.GameDataJSONConverter;
import com.ixvibex.astrax.io.json.game.JSONToTechTree;
import com.ixvibex.astrax.util.JSONUtils;

import java.util.Map;

public class JSONToPlanetGenerationSettings extends GameDataJSONConverter<PlanetGenerationSettings, Map>{
	
	JSONToPlanetTextureSettings textureSettingConverter;
	JSONToTechTree techTreeConverter;

	/**
	 * Both converters are requested from the loader here, once per instance, and reused by every
	 * convert call.
	 */
	public JSONToPlanetGenerationSettings(DataManager loader) {
		super(loader);
		textureSettingConverter = loader.getConverter(JSONToPlanetTextureSettings.class);
		techTreeConverter = loader.getConverter(JSONToTechTree.class);
	}

	@Override
	public PlanetGenerationSettings convert(Map data) {
		PlanetGenerationSettings settings = new PlanetGenerationSettings();
		
		convert(settings, data);
		
		return settings;
	}

	@Override
	public void convert(PlanetGenerationSettings destination, Map data) {
		// Every field except useShadowMask is overwritten on each call, so reusing a destination
		// replaces its earlier values rather than merging them.
		destination.name = (String) data.get("name");

		destination.icon = (String) data.get("icon");

		destination.planetClass = JSONUtils.toEnum(PlanetClass.class, data.get("planetClass"));

		destination.planetType = JSONUtils.toEnum(PlanetType.class, data.get("planetType"));

		destination.maxAxisTilt = JSONUtils.toFloat(data.get("maxAxisTilt"));

		destination.maxAxisTilt = JSONUtils.toFloat(data.get("maxAxisTilt"));

		destination.minScale = JSONUtils.toFloat(data.get("minScale"));

		destination.maxScale = JSONUtils.toFloat(data.get("maxScale"));

		destination.rarity = JSONUtils.toEnum(Discovery.Rarity.class, data.get("rarity"));

		destination.discoveryPoints = JSONUtils.toInteger(data.get("discoveryPoints"));

		if(data.containsKey("useShadowMask")) {
			destination.useShadowMask = (boolean) data.get("useShadowMask");
		}
		
		// traits is a nested object converted by the tech-tree converter, unlike the string list
		// that the creation settings use for traits.
		destination.traits = techTreeConverter.convert((Map)data.get("traits"));
		destination.tags = JSONUtils.toStringList(data.get("tags"));
	}
}
