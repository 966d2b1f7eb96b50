/*
 * Turns a parsed JSON object into CustomSatelliteSettings, requiring four keys: id, name,
 * blueprint and blueprintLocation.
 */
package com.ixvibex.astrax.io.json.game.generator;

import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.game.generator.CustomSatelliteSettings;
import com.ixvibex.astrax.io.FileHandler;
import com.ixvibex.astrax.io.json.game.GameDataJSONConverter;
import com.ixvibex.astrax.io.json.game.RepositoryLoader;
import com.ixvibex.astrax.util.JSONUtils;

import java.util.Map;

public class JSONToCustomSatelliteSettings extends GameDataJSONConverter<CustomSatelliteSettings, Map> {
	protected JSONToCustomSatelliteSettings(RepositoryLoader loader) {
		super(loader);
	}

	@Override
	public CustomSatelliteSettings convert(Map input) {
		// A null map yields null instead of an exception, so callers must handle a null result.
		if (input == null) {
			return null;
		}
		
		CustomSatelliteSettings customSatelliteSettings = new CustomSatelliteSettings();
		
		// Keys are checked in this order, and the first missing one aborts with E2005 naming that
		// key. A key present with a null value passes the check and stores null. A non-string
		// value fails with ClassCastException.
		if (input.containsKey("id")) {
			customSatelliteSettings.setId((String) input.get("id"));
		} else {
			throw new AstraXException(AstraXException.ErrorCode.E2005, "id");
		}
		
		if (input.containsKey("name")) {
			customSatelliteSettings.setName((String) input.get("name"));
		} else {
			throw new AstraXException(AstraXException.ErrorCode.E2005, "name");
		}
		
		if (input.containsKey("blueprint")) {
			customSatelliteSettings.blueprint = (String) input.get("blueprint");
		} else {
			throw new AstraXException(AstraXException.ErrorCode.E2005, "blueprint");
		}
		
		if (input.containsKey("blueprintLocation")) {
			// The location value goes through JSONUtils.toEnum to become a
			// FileHandler.FileLocation constant.
			customSatelliteSettings.blueprintLocation = (FileHandler.FileLocation) JSONUtils.toEnum(FileHandler.FileLocation.class, input.get("blueprintLocation"));
		} else {
			throw new AstraXException(AstraXException.ErrorCode.E2005, "blueprintLocation");
		}
		
		return customSatelliteSettings;
	}
}
