/*
 * Converts audio settings between an AudioSettings object and JSON: convertToJSON writes the
 * music, sfx and ui volumes under fixed keys, and convert reads those same three keys back from a
 * parsed map.
 */
package com.ixvibex.astrax.io.json.config.app;

import com.ixvibex.astrax.app.AudioSettings;
import com.ixvibex.astrax.io.JSONConverterBase;
import com.ixvibex.astrax.io.json.game.DataManager;

import java.util.Map;

import org.json.JSONObject;

public class JSONToAudioSettings extends JSONConverterBase<AudioSettings,Map> {

    protected JSONToAudioSettings(DataManager loader) {
        super(loader);
    }

    @Override
    public JSONObject convertToJSON(AudioSettings object){
        JSONObject audioJSON = new JSONObject();

        audioJSON.put("musicVolume",object.musicVolume);
        audioJSON.put("sfxVolume",object.sfxVolume);
        audioJSON.put("uiVolume",object.uiVolume);

        return audioJSON;
    }

    @Override
    public AudioSettings convert(final Map input){
        AudioSettings audioSettings = new AudioSettings();

        // Each value is cast to Number, so integer and decimal JSON numbers both become floats; a
        // missing key gives null and the floatValue call then throws.
        audioSettings.musicVolume = ((Number)input.get("musicVolume")).floatValue();
        audioSettings.sfxVolume = ((Number)input.get("sfxVolume")).floatValue();
        audioSettings.uiVolume = ((Number)input.get("uiVolume")).floatValue();

        return audioSettings;
    }
}
