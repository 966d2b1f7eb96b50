/*
 * Converts a saved game's summary between SavedGame and a flat JSON map. The map holds the game
 * name, the galaxy, the last-played time, the play time, and the chipcoin and discovery point
 * counts.
 */
package com.ixvibex.astrax.io.json.config.app;

import com.ixvibex.astrax.app.main.SavedGame;
import com.ixvibex.astrax.io.JSONConverterBase;
import com.ixvibex.astrax.io.json.game.DataManager;
import com.ixvibex.astrax.util.JSONUtils;
import com.ixvibex.astrax.util.date.Timespan;

import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

public class JSONToSavedGame extends JSONConverterBase<SavedGame, Map> {

    public JSONToSavedGame(DataManager loader) {
        super(loader);
    }

    @Override
    public SavedGame convert(Map input) {
        SavedGame savedGame = new SavedGame();
        savedGame.gameName = (String) input.get("gameName");
        savedGame.currentGalaxyName = (String) input.get("currentGalaxyName");
        // lastPlayed is stored as epoch milliseconds: convertToJSON writes Date.getTime, and this
        // line wraps the number back into a Date.
        savedGame.lastPlayed = new Date(JSONUtils.toLong(input.get("lastPlayed")));
        // playTime is optional when reading, so input without it keeps the value the SavedGame
        // constructor gives.
        if (input.containsKey("playTime")) {
            savedGame.playTime = new Timespan(JSONUtils.toLong(input.get("playTime")));
        }
        savedGame.chipcoin = JSONUtils.toInteger(input.get("chipcoin"));
        savedGame.discoveryPoints = JSONUtils.toInteger(input.get("discoveryPoints"));
        return savedGame;
    }

    @Override
    public JSONObject convertToJSON(SavedGame object) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("gameName", object.gameName);
        jsonObject.put("currentGalaxyName", object.currentGalaxyName);
        // Both lastPlayed and playTime are dereferenced, so they must be set before writing.
        // playTime is written as its totalSeconds field.
        jsonObject.put("lastPlayed", object.lastPlayed.getTime());
        jsonObject.put("playTime", object.playTime.totalSeconds);
        jsonObject.put("chipcoin", object.chipcoin);
        jsonObject.put("discoveryPoints", object.discoveryPoints);
        return jsonObject;
    }
}
