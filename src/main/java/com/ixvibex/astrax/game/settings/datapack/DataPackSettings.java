/*
 * Mutable configuration for one data pack: its name, version and file location, the texture atlas
 * path, the repository, factory and sound settings, and key mappings kept by name.
 */
package com.ixvibex.astrax.game.settings.datapack;

import com.ixvibex.astrax.game.generator.FactorySettings;
import com.ixvibex.astrax.game.settings.CreationSettings;
import com.ixvibex.astrax.game.settings.KeyMappingSettings;
import com.ixvibex.astrax.io.FileHandler;
import com.ixvibex.astrax.io.json.config.JSONSettingSource;
import com.ixvibex.astrax.io.json.config.app.JSONToDataPackSettings;
import com.ixvibex.astrax.sfx.SoundSettings;

import java.util.LinkedHashMap;
import java.util.Map;

@JSONSettingSource(JSONToDataPackSettings.class)
public class DataPackSettings implements CreationSettings {
	public String name = "Untitled Datapack";
	public String version = "1.0";
	public FileHandler.FileLocation fileLocation = FileHandler.FileLocation.LOCAL;
	
	public String textureAtlas = "";
	public RepositoryLoaderSettings repositoryLoaderSettings;
	public FactorySettings factorySettings;
	public SoundSettings soundSettings;
	
	/**
	 * LinkedHashMap keeps the mappings in the order they were added, so iteration follows that
	 * order.
	 */
	public Map<String, KeyMappingSettings> keyMappings = new LinkedHashMap<>();
	
	/**
	 * Silently ignores a null key or null settings; adding an existing key replaces its earlier
	 * settings.
	 */
	public void addKeyMappings(String key, KeyMappingSettings settings) {
		if (settings == null) {
			return;
		}
		
		if (key == null) {
			return;
		}
		
		keyMappings.put(key, settings);
	}
	
	/**
	 * Returns null when no mapping exists for the key.
	 */
	public KeyMappingSettings getKeyMapping(String key) {
		return keyMappings.get(key);
	}
}
