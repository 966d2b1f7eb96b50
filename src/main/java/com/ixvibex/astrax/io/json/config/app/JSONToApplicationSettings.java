/*
 * Converts the application-wide configuration between a JSON string and an ApplicationSettings
 * object, in both directions. Both methods fetch the general, video, key-mapping and skin
 * converters from the shared DataManager and hand each nested section to them. The startup data
 * pack's path and location are handled here as a small nested object. Reading accepts input
 * without the general, skin and profile sections, but rejects input that lacks the startup data
 * pack, video or key-mapping section.
 */
package com.ixvibex.astrax.io.json.config.app;

import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.app.ApplicationSettings;
import com.ixvibex.astrax.io.FileHandler;
import com.ixvibex.astrax.io.JSONConverterBase;
import com.ixvibex.astrax.io.json.game.DataManager;

import java.util.Map;

import org.json.JSONObject;

public class JSONToApplicationSettings extends JSONConverterBase<ApplicationSettings, String> {

    protected JSONToApplicationSettings(DataManager loader) {
        super(loader);
    }

    @Override
    public JSONObject convertToJSON(ApplicationSettings object) {
        // The converters are looked up from the loader on each call. All four sections are written
        // unconditionally, so the general, key-mapping and skin objects must be non-null, because
        // their converters read fields from them.
        JSONToKeyMappingSettings keyMappingConverter = getLoader().getConverter(JSONToKeyMappingSettings.class);
        JSONToVideoSettings jsonToVideoSettings = getLoader().getConverter(JSONToVideoSettings.class);
        JSONToGeneralSettings jsonToGeneralSettings = getLoader().getConverter(JSONToGeneralSettings.class);
        JSONToSkinSettings jsonToSkinSettings = getLoader().getConverter(JSONToSkinSettings.class);

        JSONObject applicationJSON = new JSONObject();
        applicationJSON.put("generalSettings", jsonToGeneralSettings.convertToJSON(object.generalSettings));
        applicationJSON.put("activeUserProfileID", object.activeUserProfileID);
        // The data pack is written as a nested object of the form {"path": ..., "location": ...},
        // which is the shape convert reads back under startupDatapack.
        JSONObject startupDatapackJson = new JSONObject();
        startupDatapackJson.put("path", object.startupDataPackPath);
        startupDatapackJson.put("location", object.startupDataPackLocation);
        applicationJSON.put("startupDatapack", startupDatapackJson);
        applicationJSON.put("videoSettings", jsonToVideoSettings.convertToJSON(object.videoSettings));
        applicationJSON.put("keyMappingSettings", keyMappingConverter.convertToJSON(object.keyMappingSettings));
        applicationJSON.put("skinSettings", jsonToSkinSettings.convertToJSON(object.skinSettings));
        return applicationJSON;
    }

    @SuppressWarnings("unchecked")
    @Override
    public ApplicationSettings convert(String input) {
        // JSONObject throws on malformed text. toMap then turns nested objects into Maps and
        // arrays into Lists, which is why each section is cast to Map before it is passed to a
        // sub-converter.
        JSONObject jsonConfig = new JSONObject(input);
        Map inputMap = jsonConfig.toMap();

        JSONToKeyMappingSettings keyMappingConverter = getLoader().getConverter(JSONToKeyMappingSettings.class);
        JSONToVideoSettings jsonToVideoSettings = getLoader().getConverter(JSONToVideoSettings.class);
        JSONToGeneralSettings jsonToGeneralSettings = getLoader().getConverter(JSONToGeneralSettings.class);
        JSONToSkinSettings jsonToSkinSettings = getLoader().getConverter(JSONToSkinSettings.class);

        ApplicationSettings applicationSettings = new ApplicationSettings();

        // These sections are optional: when a key is absent, the field keeps whatever the
        // ApplicationSettings constructor assigned.
        if (inputMap.containsKey("generalSettings"))
            applicationSettings.generalSettings = jsonToGeneralSettings.convert((Map) inputMap.get("generalSettings"));

        if (inputMap.containsKey("skinSettings"))
            applicationSettings.skinSettings = jsonToSkinSettings.convert((Map) inputMap.get("skinSettings"));

        if (inputMap.containsKey("activeUserProfileID"))
            applicationSettings.activeUserProfileID = (String) inputMap.get("activeUserProfileID");

        // The three required sections are checked in this order before video and key mappings are
        // converted, so input missing several of them reports only the first. General and skin
        // settings have already been converted by this point.
        if (!inputMap.containsKey("startupDatapack"))
            throw new AstraXException(AstraXException.ErrorCode.E2000, "Property 'startupDatapack' is missing!");

        if (!inputMap.containsKey("videoSettings"))
            throw new AstraXException(AstraXException.ErrorCode.E2000, "Property 'videoSettings' is missing!");

        if (!inputMap.containsKey("keyMappingSettings"))
            throw new AstraXException(AstraXException.ErrorCode.E2000, "Property 'keyMappingSettings' is missing!");

        applicationSettings.videoSettings = jsonToVideoSettings.convert((Map) inputMap.get("videoSettings"));
        applicationSettings.keyMappingSettings = keyMappingConverter.convert((Map) inputMap.get("keyMappingSettings"));

        Map startupDatapack = (Map) inputMap.get("startupDatapack");
        String modpath = (String) startupDatapack.get("path");
        // valueOf needs the exact name of an enum constant. An unknown name raises
        // IllegalArgumentException and a missing location raises NullPointerException; neither is
        // wrapped in AstraXException. A missing path simply leaves the path null.
        FileHandler.FileLocation location = FileHandler.FileLocation.valueOf((String) startupDatapack.get("location"));

        applicationSettings.startupDataPackPath = modpath;
        applicationSettings.startupDataPackLocation = location;

        return applicationSettings;
    }

}
