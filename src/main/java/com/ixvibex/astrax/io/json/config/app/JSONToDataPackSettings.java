/*
 * Builds DataPackSettings from a data pack's JSON descriptor string. Every top-level key is
 * optional. Scalar values are copied directly, while the sound, repository and key-mapping
 * sections go to converters fetched from the shared DataManager, each only when its key exists.
 */
package com.ixvibex.astrax.io.json.config.app;

import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.app.KeyMappingSettings;
import com.ixvibex.astrax.app.datapack.DataPackSettings;
import com.ixvibex.astrax.app.datapack.RepositoryLoaderSettings;
import com.ixvibex.astrax.io.FileHandler;
import com.ixvibex.astrax.io.JSONConverterBase;
import com.ixvibex.astrax.io.json.config.JSONToSoundSettings;
import com.ixvibex.astrax.io.json.game.DataManager;
import com.ixvibex.astrax.sfx.SoundSettings;

import java.util.Map;

import org.json.JSONObject;

public class JSONToDataPackSettings extends JSONConverterBase<DataPackSettings, String> {

    protected JSONToDataPackSettings(DataManager loader) {
        super(loader);
    }

    @SuppressWarnings("unchecked")
    @Override
    public DataPackSettings convert(String inputString) {
        JSONObject jsonConfig = new JSONObject(inputString);
        Map input = jsonConfig.toMap();

        DataPackSettings settings = new DataPackSettings();
        if (input.containsKey("name"))
            settings.name = (String) input.get("name");
        if (input.containsKey("version"))
            settings.version = (String) input.get("version");
        // Any failure while resolving the location is rethrown as an E3102 AstraXException
        // carrying the cause. This covers an unknown constant name, a null value and a non-string
        // value.
        if (input.containsKey("fileLocation")) {
            try {
                FileHandler.FileLocation fileLocation = FileHandler.FileLocation.valueOf((String) input.get("fileLocation"));
                settings.fileLocation = fileLocation;
            } catch (Exception e) {
                throw new AstraXException(AstraXException.ErrorCode.E3102, "FileLocation not found", e);
            }
        }

        if (input.containsKey("soundSettings")) {
            Map soundGroups = (Map) input.get("soundSettings");
            JSONToSoundSettings loadedConverter = getLoader().getConverter(JSONToSoundSettings.class);
            SoundSettings soundSettings = loadedConverter.convert(soundGroups);
            settings.soundSettings = soundSettings;
        }

        // This section holds the repository, factory, converter and translation declarations,
        // which JSONToRepositoryLoaderSettings parses.
        if (input.containsKey("repositorySettings")) {
            JSONToRepositoryLoaderSettings repositoryLoaderConverter = getLoader().getConverter(JSONToRepositoryLoaderSettings.class);
            RepositoryLoaderSettings repositorySettings = repositoryLoaderConverter.convert((Map) input.get("repositorySettings"));
            settings.repositoryLoaderSettings = repositorySettings;
        }

        if (input.containsKey("textureAtlas"))
            settings.textureAtlas = (String) input.get("textureAtlas");

        // keyMappings is a map of named mapping groups. Each entry's value is converted on its own
        // and registered under its key, so {"a": {...}, "b": {...}} leads to two calls to
        // addKeyMappings, one with "a" and one with "b".
        if (input.containsKey("keyMappings")) {
            Map<String, Map> keyMappings = (Map) input.get("keyMappings");
            JSONToKeyMappingSettings jsonToKeyMappingSettings = getLoader().getConverter(JSONToKeyMappingSettings.class);
            for (Map.Entry<String, Map> mappingEntry : keyMappings.entrySet()) {
                KeyMappingSettings satelliteKeyMappings = jsonToKeyMappingSettings.convert(mappingEntry.getValue());
                settings.addKeyMappings(mappingEntry.getKey(), satelliteKeyMappings);
            }
        }

        return settings;
    }
}
