/*
 * Converts a UserProfile to and from a JSON-style map: the profile's id, name, resource path and
 * avatar index arrays, plus optional key mappings and saved games. Key mappings and each saved
 * game are delegated to two other converters that are fetched from the loader when this object is
 * constructed. Those converters must therefore already be instantiated in the loader before this
 * one, since DataManager.getConverter returns null for a class it has not created.
 */
package com.ixvibex.astrax.io.json.config.app;

import com.ixvibex.astrax.app.UserProfile;
import com.ixvibex.astrax.app.main.SavedGame;
import com.ixvibex.astrax.io.JSONConverterBase;
import com.ixvibex.astrax.io.json.game.DataManager;
import com.ixvibex.astrax.util.JSONUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONToUserProfile extends JSONConverterBase<UserProfile, Map> {
    JSONToKeyMappingSettings jsonToKeyMappingSettings = getLoader().getConverter(JSONToKeyMappingSettings.class);
    JSONToSavedGame jsonToSavedGame = getLoader().getConverter(JSONToSavedGame.class);

    protected JSONToUserProfile(DataManager loader) {
        super(loader);
    }

    @Override
    public JSONObject convertToJSON(UserProfile object) {
        Map values = new LinkedHashMap<>();

        values.put("uuid", object.id);
        values.put("playerName", object.playerName);
        values.put("resourcePath", object.resourcePath);
        values.put("avatarTextureIndices", JSONUtils.toJSONArray(object.avatarTextureIndices));
        values.put("avatarColorIndices", JSONUtils.toJSONArray(object.avatarColorIndices));

        // "keyMappings" is left out entirely when null, and "savedGames" when null or empty, so
        // convert has to treat both keys as optional.
        if(object.keyMappings != null){
            values.put("keyMappings", jsonToKeyMappingSettings.convertToJSON(object.keyMappings));
        }

        if(object.savedGames != null && !object.savedGames.isEmpty()){
            JSONArray savedGamesJson = new JSONArray();
            for (SavedGame savedGame : object.savedGames) {
                savedGamesJson.put(jsonToSavedGame.convertToJSON(savedGame));
            }
            values.put("savedGames", savedGamesJson);
        }


        return new JSONObject(values);
    }

    @Override
    public UserProfile convert(Map input) {
        // A key that is absent leaves the field as UserProfile's constructor set it. The three
        // string fields are plain casts, so a missing key gives null.
        UserProfile profile = new UserProfile();
        profile.id = (String) input.get("uuid");
        profile.playerName = (String)input.get("playerName");
        profile.resourcePath = (String)input.get("resourcePath");

        if(input.containsKey("avatarTextureIndices")) {
            profile.avatarTextureIndices = JSONUtils.toIntegerArray((List) input.get("avatarTextureIndices"));
        }
        if(input.containsKey("avatarColorIndices")) {
            profile.avatarColorIndices = JSONUtils.toIntegerArray((List) input.get("avatarColorIndices"));
        }

        if(input.containsKey("keyMappings")){
            profile.keyMappings = jsonToKeyMappingSettings.convert((Map) input.get("keyMappings"));
        }

        // Each saved game is appended to the list the new profile already holds, so this relies on
        // UserProfile creating that list itself.
        if(input.containsKey("savedGames")){
            List savedGamesJson = (List)input.get("savedGames");
            for(Object savedGameMap : savedGamesJson){
                profile.savedGames.add(jsonToSavedGame.convert((Map)savedGameMap));
            }
        }

        return profile;
    }
}
