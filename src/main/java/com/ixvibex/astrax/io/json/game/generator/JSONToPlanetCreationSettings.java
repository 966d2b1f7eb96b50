/*
 * Validates one planet entry and converts it into a PlanetCreationSettings. A null map yields
 * null. Otherwise each required key is checked just before it is read, and the first absent one
 * throws E2005 with a message naming the key and the entry id. Texture layers are converted one by
 * one by the JSONToTextureCreationSettings converter that the constructor obtains from the loader,
 * and they are appended in list order.
 */
package com.ixvibex.astrax.io.json.game.generator;

import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.app.datapack.game.world.Discovery;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.planet.PlanetClass;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.planet.PlanetType;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.PlanetCreationSettings;
import com.ixvibex.astrax.io.json.game.DataManager;
import com.ixvibex.astrax.io.json.game.GameDataJSONConverter;
import com.ixvibex.astrax.util.JSONUtils;

import java.util.List;
import java.util.Map;

import static com.ixvibex.astrax.AstraXException.ErrorCode.E2005;

public class JSONToPlanetCreationSettings extends GameDataJSONConverter<PlanetCreationSettings, Map>{
	
	/**
	 * Obtained once at construction and reused for every textureSettings element.
	 */
	protected JSONToTextureCreationSettings textureSettingsConverter;

	public JSONToPlanetCreationSettings(DataManager loader) {
		super(loader);
		textureSettingsConverter = getLoader().getConverter(JSONToTextureCreationSettings.class);
	}

	@Override
	public PlanetCreationSettings convert(Map data) {
		if(data == null) {
			return null;
		}
		
		PlanetCreationSettings planetGenSettings = new PlanetCreationSettings();
		
		// id is used only to label error messages; if it is absent, a message reads, for example,
		// scale in 'null'.
		String id = (String) data.get("id");
		if(!data.containsKey("name")) {
			throw new AstraXException(E2005, String.format("name in '%s'", id));
		}
		planetGenSettings.name = (String) data.get("name");

		if(data.containsKey("icon")) {
			planetGenSettings.icon = (String) data.get("icon");
		}
		
		// The JSON key is entityID, while the field is entityId.
		if(data.containsKey("entityID")) {
			planetGenSettings.entityId = (String) data.get("entityID");
		}

		if(data.containsKey("description")) {
			planetGenSettings.description = (String) data.get("description");
		}

		// Checks are interleaved with assignments, so a missing scale is detected only after name
		// and the optional fields are already set on the local object, which the throw then
		// discards.
		if(!data.containsKey("scale")) {
			throw new AstraXException(E2005, String.format("scale in '%s'", id));
		}

		planetGenSettings.setScale(((Number) data.get("scale")).floatValue());

		if(!data.containsKey("axisTilt")) {
			throw new AstraXException(E2005, String.format("axisTilt in '%s'", id));
		}

		planetGenSettings.setAxisTilt(((Number) data.get("axisTilt")).floatValue());

		if(!data.containsKey("planetClass")) {
			throw new AstraXException(E2005, String.format("planetClass in '%s'", id));
		}
		
		planetGenSettings.planetClass = JSONUtils.toEnum(PlanetClass.class, data.get("planetClass"));

		if(!data.containsKey("planetType")) {
			throw new AstraXException(E2005, String.format("planetType in '%s'", id));
		}

		planetGenSettings.planetType = JSONUtils.toEnum(PlanetType.class, data.get("planetType"));

		if(!data.containsKey("traits")) {
			throw new AstraXException(E2005, String.format("traits in '%s'", id));
		}
		// The cast is unchecked, so the list elements are not verified to be strings at this
		// point.
		List<String> traits = (List<String>) data.get("traits");
		planetGenSettings.setTraits(traits);

		if(!data.containsKey("rarity")) {
			throw new AstraXException(E2005, String.format("rarity in '%s'", id));
		}

		planetGenSettings.rarity = JSONUtils.toEnum(Discovery.Rarity.class, data.get("rarity"));

		if(!data.containsKey("discoveryPoints")) {
			throw new AstraXException(E2005, String.format("discoveryPoints in '%s'", id));
		}
		planetGenSettings.discoveryPoints = JSONUtils.toInteger(data.get("discoveryPoints"));

		if(!data.containsKey("textureSettings")) {
			throw new AstraXException(E2005, String.format("textureSettings in '%s'", id));
		}

		List<Map<String, Object>> tsData = (List<Map<String, Object>>) data.get("textureSettings");
		// An empty textureSettings list passes the check and leaves the texture list as created.
		for(Map<String, Object> tData : tsData) {
			planetGenSettings.textureSettings.add(textureSettingsConverter.convert(tData));
		}
		
		if(data.containsKey("useShadowMask")) {
			// The (boolean) cast unboxes, so a key that is present with a null value throws
			// NullPointerException.
			planetGenSettings.useShadowMask = (boolean) data.get("useShadowMask");
		}
		
		if(data.containsKey("tags")) {
			planetGenSettings.tags = JSONUtils.toStringList(data.get("tags"));
		}
		
		return planetGenSettings;
	}
}
