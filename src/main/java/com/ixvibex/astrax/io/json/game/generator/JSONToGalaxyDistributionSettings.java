/*
 * Copies every entry of a flat JSON object into a GalaxyDistributionSettings, using each key as
 * the parameter name and its value converted to float by JSONUtils.toFloat.
 */
package com.ixvibex.astrax.io.json.game.generator;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.GalaxyDistributionSettings;
import com.ixvibex.astrax.io.json.game.DataManager;
import com.ixvibex.astrax.io.json.game.GameDataJSONConverter;
import com.ixvibex.astrax.util.JSONUtils;

import java.util.Map;

public class JSONToGalaxyDistributionSettings extends GameDataJSONConverter<GalaxyDistributionSettings, Map> {

	public JSONToGalaxyDistributionSettings(DataManager loader) {
		super(loader);
	}

	@Override
	public GalaxyDistributionSettings convert(Map data) {
		GalaxyDistributionSettings distSettings = new GalaxyDistributionSettings();
		// Entries are added in the map's own key order, and a non-String key fails the cast.
		for (Object key : data.keySet()) {
			distSettings.addDistributionParameter((String) key, JSONUtils.toFloat(data.get(key)));
		}
		return distSettings;

	}

}
