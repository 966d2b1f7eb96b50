/*
 * Configures the generic repository converter to build a DressupSettingsRepository whose entries
 * are converted by JSONToDressupSettings.
 */
package com.ixvibex.astrax.io.json.config.app;

import com.ixvibex.astrax.app.DressupSettings;
import com.ixvibex.astrax.app.repository.DressupSettingsRepository;
import com.ixvibex.astrax.app.repository.GenericJSONRepositoryConverter;
import com.ixvibex.astrax.io.json.game.DataManager;

/**
 * @see GenericJSONRepositoryConverter
 */
public class JSONToDressupSettingsRepository
        extends GenericJSONRepositoryConverter<DressupSettingsRepository, DressupSettings> {

    public JSONToDressupSettingsRepository(DataManager loader) {
        super(loader);
        // The instance converter comes from the same loader, so every dressup entry is parsed
        // exactly as JSONToDressupSettings.convert parses it.
        setInstanceConverter(getLoader().getConverter(JSONToDressupSettings.class));
        setRepositoryClass(DressupSettingsRepository.class);
    }

}
