/*
 * Carries a data pack's configuration, filled from JSON through the class named in the annotation,
 * with defaults for name, version, location, atlas and an empty key-mapping map.
 */
package com.ixvibex.astrax.app.datapack;

import com.ixvibex.astrax.app.CreationSettings;
import com.ixvibex.astrax.app.KeyMappingSettings;
import com.ixvibex.astrax.io.FileHandler;
import com.ixvibex.astrax.io.json.config.JSONSettingSource;
import com.ixvibex.astrax.io.json.config.app.JSONToDataPackSettings;
import com.ixvibex.astrax.sfx.SoundSettings;

import java.util.LinkedHashMap;
import java.util.Map;

@JSONSettingSource(JSONToDataPackSettings.class)
public class DataPackSettings implements CreationSettings {

    public String name;
    public String version;
    public FileHandler.FileLocation fileLocation;
    public String textureAtlas;

    public RepositoryLoaderSettings repositoryLoaderSettings;

    public SoundSettings soundSettings;

    /**
     * A LinkedHashMap keeps mappings in insertion order; adding an existing name replaces its
     * value but keeps its place.
     */
    public Map<String, KeyMappingSettings> keyMappings;

    public DataPackSettings() {
        this.name = "Untitled Datapack";
        this.version = "1.0";
        this.fileLocation = FileHandler.FileLocation.LOCAL;
        this.textureAtlas = "";
        this.keyMappings = new LinkedHashMap<>();
    }

    public void addKeyMappings(String name, KeyMappingSettings keyMappingSettings) {
        // A null name or mapping is ignored rather than stored.
        if (keyMappingSettings == null) return;
        if (name == null) return;

        keyMappings.put(name, keyMappingSettings);
    }

    /**
     * Unknown names give null.
     */
    public KeyMappingSettings getKeyMapping(String name) {
        return keyMappings.get(name);
    }
}
