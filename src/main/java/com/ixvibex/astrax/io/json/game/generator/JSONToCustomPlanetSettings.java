/*
 * Builds CustomPlanetSettings from a parsed JSON map. It throws AstraXException E2005 with the key
 * name when any of id, name, archetype, subtype, scale, traits or textureSettings is absent;
 * description and axisTilt are optional. Each entry of textureSettings is converted by the
 * JSONToPlanetTextureSettings converter taken from the loader, and the resulting array keeps the
 * JSON list order.
 */
package com.ixvibex.astrax.io.json.game.generator;

import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.planet.PlanetTextureSetting;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.CustomPlanetSettings;
import com.ixvibex.astrax.io.json.game.DataManager;
import com.ixvibex.astrax.io.json.game.GameDataJSONConverter;

import java.util.List;
import java.util.Map;

public class JSONToCustomPlanetSettings extends GameDataJSONConverter<CustomPlanetSettings, Map<String, ?>> {

    protected JSONToCustomPlanetSettings(DataManager loader) {
	super(loader);
    }

    @Override
    public CustomPlanetSettings convert(Map<String, ?> input) {
        // Null input returns null instead of throwing.
        if ( input == null ) return null;
        JSONToPlanetTextureSettings textureSettingsConverter = getLoader().getLoadedConverter(JSONToPlanetTextureSettings.class);

        CustomPlanetSettings settings = new CustomPlanetSettings();
        // Keys are checked in this order, so only the first missing one is reported. For example,
        // a map lacking both name and scale fails with "name".
        if ( input.containsKey("id"))
            settings.setId((String) input.get("id"));
        else
            throw new AstraXException(AstraXException.ErrorCode.E2005, "id");
        if ( input.containsKey("name"))
            settings.setName((String) input.get("name"));
        else
            throw new AstraXException(AstraXException.ErrorCode.E2005, "name");
        if ( input.containsKey("description"))
            settings.setDescription((String) input.get("description"));
        if (input.containsKey("archetype"))
            settings.setArchetype((String) input.get("archetype"));
        else
            throw new AstraXException(AstraXException.ErrorCode.E2005, "archetype");
        if ( input.containsKey("subtype") )
            settings.setSubtype((String) input.get("subtype"));
        else
            throw new AstraXException(AstraXException.ErrorCode.E2005, "subtype");
        // Any Number is accepted: an integer 2 becomes 2.0f. A non-numeric value throws
        // ClassCastException rather than E2005.
        if ((input.containsKey("scale")))
            settings.setScale(((Number) input.get("scale")).floatValue());
        else
            throw new AstraXException(AstraXException.ErrorCode.E2005, "scale");
        if (input.containsKey("axisTilt"))
            settings.setAxisTilt(((Number) input.get("axisTilt")).floatValue());
        if (input.containsKey("traits")) {
			// The cast is unchecked, so the list elements are not verified to be strings here.
			List<String> traitList = (List<String>) input.get("traits");
			settings.setTraits(traitList);
		}
        else
            throw new AstraXException(AstraXException.ErrorCode.E2005, "traits");
        if (input.containsKey("textureSettings")) {
            List<Map<String, ?>> settingMaps = (List<Map<String, ?>>) input.get("textureSettings");
            PlanetTextureSetting[] textureSettings = new PlanetTextureSetting[settingMaps.size()];
            // i tracks the array slot, so texture setting n in the JSON lands at index n.
            int i = 0;
            for ( Map<String, ?> settingMap : settingMaps ) {
                textureSettings[i] = textureSettingsConverter.convert(settingMap);
                i++;
            }
            settings.setTextureSettings(textureSettings);
        }
        else
            throw new AstraXException(AstraXException.ErrorCode.E2005, "textureSettings");
        return settings;
    }
}
