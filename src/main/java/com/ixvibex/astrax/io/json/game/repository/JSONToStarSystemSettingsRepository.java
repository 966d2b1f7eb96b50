/*
 * Parses a JSON text with org.json into maps and turns each top-level entry into a
 * StarSystemSettings, stored under its key, which also becomes the settings' id. The member tree
 * is handed to the JSONToTree converter and each belt entry to JSONToOrbitalBeltSettings, both
 * fetched from the shared DataManager. convert fills a fresh repository, while convertAndStore
 * adds to an existing one.
 */
package com.ixvibex.astrax.io.json.game.repository;

import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.StarSystemSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.StarSystemSettingsRepository;
import com.ixvibex.astrax.io.json.game.DataManager;
import com.ixvibex.astrax.io.json.game.JSONToTree;
import com.ixvibex.astrax.io.json.game.RepositoryJSONConverter;
import com.ixvibex.astrax.io.json.game.generator.JSONToOrbitalBeltSettings;
import com.ixvibex.astrax.util.JSONUtils;

import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.json.JSONObject;

/**
 * Loads star system templates keyed by their ID. Each entry needs "name" and "systemMembers" (a
 * tree of {"object": target settings, "children": [...]}, the root being the star) and raises E2005
 * naming the missing key; "icon", "iconColor", "excludeFromGeneration", "spacing" and
 * "beltSettings" (a list of belt settings) are optional.
 */
public class JSONToStarSystemSettingsRepository extends RepositoryJSONConverter<StarSystemSettingsRepository, String> {

    protected JSONToStarSystemSettingsRepository(DataManager loader) {
        super(loader);
    }

    @Override
    public StarSystemSettingsRepository convert(String input) {
        StarSystemSettingsRepository repository = new StarSystemSettingsRepository();
        convertAndStore(repository, input);
        return repository;
    }

    @Override
    public void convertAndStore(StarSystemSettingsRepository repositoryStore, String input) {
        // Malformed JSON throws a JSONException here, before any system is stored.
        Map<String, Object> systemMap = new JSONObject(input).toMap();
        int loaded = 0;
        for (String systemID : systemMap.keySet()) {
            // Entries are stored as they are converted, so a failing entry stops the loop and
            // leaves the earlier ones in the repository.
            StarSystemSettings settings = toStarSystemSettings(systemID, (Map) systemMap.get(systemID));
            repositoryStore.add(systemID, settings);
            loaded++;
        }
        logger.log(Level.INFO, "Loaded {0} Star System Settings", loaded);
    }

    private StarSystemSettings toStarSystemSettings(String systemID, Map data) {
        // Both required keys are checked before anything is built, and the message names the
        // system: a system "sol" without a name raises E2005 with "name in 'sol'".
        if (!data.containsKey("name")) {
            throw new AstraXException(AstraXException.ErrorCode.E2005, String.format("name in '%s'", systemID));
        }
        if (!data.containsKey("systemMembers")) {
            throw new AstraXException(AstraXException.ErrorCode.E2005, String.format("systemMembers in '%s'", systemID));
        }

        StarSystemSettings settings = new StarSystemSettings((String) data.get("name"));
        settings.setId(systemID);

        if (data.containsKey("icon")) {
            settings.icon = (String) data.get("icon");
        }
        if (data.containsKey("iconColor")) {
            settings.iconColor = JSONUtils.toColor(data.get("iconColor"));
        }
        if (data.containsKey("excludeFromGeneration")) {
            // The flag is cast to Boolean, so it must be a JSON true or false.
            settings.setExcludeFromGeneration((Boolean) data.get("excludeFromGeneration"));
        }
        if (data.containsKey("spacing")) {
            settings.spacing = JSONUtils.toFloat(data.get("spacing"));
        }

        JSONToTree treeConverter = getLoader().getConverter(JSONToTree.class);
        // systemMembers is converted without a presence check because the check above guarantees
        // the key is there.
        settings.setSystemMembers(treeConverter.convert((Map) data.get("systemMembers")));

        if (data.containsKey("beltSettings")) {
            JSONToOrbitalBeltSettings beltConverter = getLoader().getConverter(JSONToOrbitalBeltSettings.class);
            // Each list entry is converted in order and appended to the settings' existing belt
            // list.
            for (Map beltMap : (List<Map>) data.get("beltSettings")) {
                settings.getBeltSettings().add(beltConverter.convert(beltMap));
            }
        }

        return settings;
    }
}
