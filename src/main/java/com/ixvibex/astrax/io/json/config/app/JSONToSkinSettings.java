/*
 * Converts UI skin settings between SkinSettings and a flat JSON map. The map holds the language,
 * the skin location and file paths, translation bundle details and a palette of UI colours. Locale
 * and enum values are written as strings and the palette as a nested object, and each is parsed
 * back when reading.
 */
package com.ixvibex.astrax.io.json.config.app;

import com.ixvibex.astrax.app.SkinSettings;
import com.ixvibex.astrax.io.FileHandler;
import com.ixvibex.astrax.io.JSONConverterBase;
import com.ixvibex.astrax.io.json.game.DataManager;
import com.ixvibex.astrax.util.JSONUtils;

import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class JSONToSkinSettings extends JSONConverterBase<SkinSettings, Map> {

    public JSONToSkinSettings(DataManager loader) {
        super(loader);
    }

    @Override
    public JSONObject convertToJSON(SkinSettings object) {
        JSONObject audioJSON = new JSONObject();
        // The locale is written as an IETF BCP 47 tag, so Locale.US becomes "en-US". The location
        // is written as its enum constant name.
        audioJSON.put("language", object.language.toLanguageTag());
        audioJSON.put("baseDirectory", object.baseDirectory);
        audioJSON.put("skinLocation", object.skinLocation.name());
        audioJSON.put("soundsFile", object.soundsFile);
        audioJSON.put("stylesJsonFile", object.stylesJsonFile);
        audioJSON.put("stylesAtlasFile", object.stylesAtlasFile);
        audioJSON.put("translationsPath", object.translationsPath);
        audioJSON.put("translationsBundleName", object.translationsBundleName);
        audioJSON.put("uiColors", JSONUtils.toJSONObject(object.uiColors));
        return audioJSON;
    }

    @Override
    public SkinSettings convert(Map input) {
        SkinSettings skinSettings = new SkinSettings();
        // forLanguageTag reverses toLanguageTag, so "en-US" reads back as an equal Locale. The
        // language key must be present, because a null tag throws NullPointerException.
        skinSettings.language = Locale.forLanguageTag((String) input.get("language"));
        skinSettings.baseDirectory = (String) input.get("baseDirectory");
        skinSettings.skinLocation = JSONUtils.toEnum(FileHandler.FileLocation.class, input.get("skinLocation"));
        skinSettings.soundsFile = (String) input.get("soundsFile");
        skinSettings.stylesJsonFile = (String) input.get("stylesJsonFile");
        skinSettings.stylesAtlasFile = (String) input.get("stylesAtlasFile");
        skinSettings.translationsPath = (String) input.get("translationsPath");
        skinSettings.translationsBundleName = (String) input.get("translationsBundleName");
        // JSONUtils rebuilds the palette from the nested object that convertToJSON writes.
        skinSettings.uiColors = JSONUtils.toColorPalette(input.get("uiColors"));
        return skinSettings;
    }
}
