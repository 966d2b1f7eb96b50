/*
 * Converts general audio and display preferences between GeneralSettings and a flat JSON map that
 * holds three volumes and two visibility flags.
 */
package com.ixvibex.astrax.io.json.config.app;

import com.ixvibex.astrax.app.GeneralSettings;
import com.ixvibex.astrax.io.JSONConverterBase;
import com.ixvibex.astrax.io.json.game.DataManager;

import java.util.Map;

import org.json.JSONObject;

public class JSONToGeneralSettings extends JSONConverterBase<GeneralSettings, Map> {

    protected JSONToGeneralSettings(DataManager loader) {
        super(loader);
    }

    @Override
    public JSONObject convertToJSON(GeneralSettings object) {
        // Writes the same five keys that convert reads, so a written object can be read back.
        JSONObject audioJSON = new JSONObject();
        audioJSON.put("musicVolume", object.musicVolume);
        audioJSON.put("sfxVolume", object.sfxVolume);
        audioJSON.put("uiVolume", object.uiVolume);
        audioJSON.put("showVersion", object.showVersion);
        audioJSON.put("showFPS", object.showFPS);
        return audioJSON;
    }

    @Override
    public GeneralSettings convert(Map input) {
        GeneralSettings generalSettings = new GeneralSettings();
        // Volumes are read through Number because toMap may yield an Integer or a BigDecimal
        // depending on how the value was written, for example 1 versus 0.5; floatValue turns both
        // into a float. All five keys are read without presence checks.
        generalSettings.musicVolume = ((Number) input.get("musicVolume")).floatValue();
        generalSettings.sfxVolume = ((Number) input.get("sfxVolume")).floatValue();
        generalSettings.uiVolume = ((Number) input.get("uiVolume")).floatValue();
        generalSettings.showVersion = (Boolean) input.get("showVersion");
        generalSettings.showFPS = (Boolean) input.get("showFPS");
        return generalSettings;
    }
}
