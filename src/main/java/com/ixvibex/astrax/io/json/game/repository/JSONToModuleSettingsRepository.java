/*
 * Fills a ModuleSettingsRepository from a JSON object whose values each describe one module,
 * converting each with the JSONToModuleSettings converter fetched from the DataManager. convert
 * makes a fresh repository and delegates to convertAndStore, which can also add into an existing
 * one.
 */
package com.ixvibex.astrax.io.json.game.repository;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.ModuleSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.ModuleSettingsRepository;
import com.ixvibex.astrax.io.json.game.DataManager;
import com.ixvibex.astrax.io.json.game.RepositoryJSONConverter;
import com.ixvibex.astrax.io.json.game.generator.JSONToModuleSettings;

import java.util.Map;
import java.util.logging.Level;

import org.json.JSONObject;

public class JSONToModuleSettingsRepository extends RepositoryJSONConverter<ModuleSettingsRepository, String> {
    public JSONToModuleSettingsRepository(DataManager loader) {
        super(loader);
    }

    @Override
    public ModuleSettingsRepository convert(String input) {
        ModuleSettingsRepository repository = new ModuleSettingsRepository();
        convertAndStore(repository, input);
        return repository;
    }

    @Override
    public void convertAndStore(ModuleSettingsRepository repository, String input) {
        // The count only feeds the info log at the end.
        int loaded = 0;
        JSONToModuleSettings moduleSettingsConverter = getLoader().getConverter(JSONToModuleSettings.class);
        Map<String, Object> settingsMap = new JSONObject(input).toMap();
        for (String settingsName : settingsMap.keySet()) {
            Map settingsProperties = (Map) settingsMap.get(settingsName);
            ModuleSettings moduleSettings = moduleSettingsConverter.convert(settingsProperties);
            // The repository key is the module's own id as set by the converter, while the outer
            // JSON key is only used to reach the entry; two entries with the same inner id both go
            // to add under that one key.
            repository.add(moduleSettings.id, moduleSettings);
            loaded++;
        }

        logger.log(Level.INFO, "Loaded {0} Module Settings", loaded);
    }

}
