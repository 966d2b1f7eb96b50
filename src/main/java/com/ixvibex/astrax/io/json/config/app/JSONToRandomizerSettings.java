/*
 * Reads name randomizer settings from a map that holds two word lists and a spacing flag. Unlike
 * the other converters here, it derives from GameDataJSONConverter.
 */
package com.ixvibex.astrax.io.json.config.app;

import com.ixvibex.astrax.app.datapack.NameRandomizerSettings;
import com.ixvibex.astrax.io.json.game.DataManager;
import com.ixvibex.astrax.io.json.game.GameDataJSONConverter;

import java.util.List;
import java.util.Map;

public class JSONToRandomizerSettings extends GameDataJSONConverter<NameRandomizerSettings, Map> {

    protected JSONToRandomizerSettings(DataManager loader) {
        super(loader);
    }

    @Override
    @SuppressWarnings("unchecked")
    public NameRandomizerSettings convert(Map input) {
        NameRandomizerSettings settings = new NameRandomizerSettings();

        // Each key is optional. An absent key leaves the value the NameRandomizerSettings
        // constructor set, and the lists from the input map are passed to the setters as they are.
        if (input.containsKey("firstSet"))
            settings.setFirstSet((List<String>) input.get("firstSet"));

        if (input.containsKey("secondSet"))
            settings.setSecondSet((List<String>) input.get("secondSet"));

        if (input.containsKey("useSpacing"))
            settings.setUseSpacing((Boolean) input.get("useSpacing"));

        return settings;
    }
}
