/*
 * Deprecated converter from one parsed JSON trait entry to a SatelliteTrait. Scalar fields are
 * copied directly and modifiers are required. Docking and resource settings are optional and
 * delegated to other converters fetched from the repository loader.
 */
package com.ixvibex.astrax.io.json.game.generator;

import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.game.discovery.TraitType;
import com.ixvibex.astrax.game.galaxy.starsystem.SatelliteTrait;
import com.ixvibex.astrax.game.resources.ResourceSettings;
import com.ixvibex.astrax.game.structures.systems.docking.DockingSettings;
import com.ixvibex.astrax.io.json.game.GameDataJSONConverter;
import com.ixvibex.astrax.io.json.game.JSONToDockingSettings;
import com.ixvibex.astrax.io.json.game.JSONToProbabilitySet;
import com.ixvibex.astrax.io.json.game.RepositoryLoader;
import com.ixvibex.astrax.util.Modifiers;
import com.ixvibex.astrax.util.collections.ProbabilitySet;

import java.util.Map;

/**
 * Marked for Deletion
 * @deprecated
 */
@Deprecated
public class JSONToSatelliteTrait extends GameDataJSONConverter<SatelliteTrait, Map<String, Object>> {
	protected JSONToSatelliteTrait(RepositoryLoader repositoryLoader) {
		super(repositoryLoader);
	}
	
	@Override
	public SatelliteTrait convert(Map<String, Object> input) {
		JSONToPlanetTextureSettings textureSettingsConverter = ((RepositoryLoader) loader).getLoadedConverter(JSONToPlanetTextureSettings.class);
		SatelliteTrait trait = new SatelliteTrait();
		
		// The id and the other text fields are set first, so the modifiers error below can name
		// the entry by its id.
		trait.setId((String) input.get("id"));
		trait.setName((String) input.get("name"));
		trait.setIcon((String) input.get("icon"));
		trait.setDiscoveryDescription((String) input.get("discoveryDescription"));
		// discoveryPoints is mandatory: a missing value throws NullPointerException, and a
		// fractional one is truncated, so 2.7 becomes 2.
		trait.setDiscoveryPoints(((Number) input.get("discoveryPoints")).intValue());
		
		if (input.containsKey("category")) {
			String category = (String) input.get("category");
			// The category text must match a TraitType constant name exactly, case included, or
			// valueOf throws IllegalArgumentException.
			trait.setCategory(TraitType.valueOf(category));
		}
		
		// A missing modifiers key also fails this instanceof test, so every trait needs a
		// modifiers object or loading stops with E2010.
		if (input.get("modifiers") instanceof Map) {
			Modifiers modifiers = new Modifiers(4.0F, 0.0F);
			Map<Object, Number> modifierMap = (Map<Object, Number>)input.get("modifiers");
			
			// Each key is passed by its string form and each value narrowed to float, so {"speed":
			// 1} calls addToModifier with "speed" and 1.0.
			for (Object key : modifierMap.keySet()) {
				Number value = modifierMap.get(key);
				modifiers.addToModifier((key).toString(), value.floatValue());
			}
			
			trait.setModifiers(modifiers);
		} else {
			throw new AstraXException(AstraXException.ErrorCode.E2010, "Expected a Map for field 'modifiers' in entry:  " + trait.getId());
		}
		
		if (input.containsKey("dockingSettings")) {
			Map dockingSettingsMap = (Map)input.get("dockingSettings");
			JSONToDockingSettings jsonToDockingSettings = ((RepositoryLoader) loader).getLoadedConverter(JSONToDockingSettings.class);
			DockingSettings dockingSettings = jsonToDockingSettings.convert(dockingSettingsMap);
			trait.setDockingSettings(dockingSettings);
		}
		
		// The resourceSettings object is read as a probability set of strings and wrapped in a new
		// ResourceSettings.
		if (input.containsKey("resourceSettings")) {
			JSONToProbabilitySet jsonToProbabilitySet = ((RepositoryLoader) loader).getLoadedConverter(JSONToProbabilitySet.class);
			ResourceSettings resourceSettings = new ResourceSettings();
			ProbabilitySet<String> set = jsonToProbabilitySet.convert((Map)input.get("resourceSettings"));
			resourceSettings.setResources(set);
			trait.setResourceSettings(resourceSettings);
		}
		
		return trait;
	}
}
