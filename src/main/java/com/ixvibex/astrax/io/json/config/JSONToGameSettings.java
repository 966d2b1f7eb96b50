package com.ixvibex.astrax.io.json.config;

import com.ixvibex.astrax.app.datapack.DataPackSettings;
import com.ixvibex.astrax.app.datapack.game.GameDifficulty;
import com.ixvibex.astrax.app.datapack.game.GameSettings;
import com.ixvibex.astrax.io.JSONConverterBase;
import com.ixvibex.astrax.io.json.config.app.JSONToDataPackSettings;
import com.ixvibex.astrax.io.json.game.DataManager;
import com.ixvibex.astrax.util.JSONUtils;
import com.ixvibex.astrax.util.date.Timespan;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Converts between GameSettings and JSON: seed, name, difficulty, optional play time and a list of
 * data pack name and version pairs.
 */
public class JSONToGameSettings extends JSONConverterBase<GameSettings, JSONObject> {

  /**
   * Field initializers run after the superclass constructor returns, so this lookup happens after
   * super(loader) has finished.
   */
  private JSONToDataPackSettings jsonToDataPackSettings = getLoader().getConverter(JSONToDataPackSettings.class);

  public JSONToGameSettings(DataManager loader) {
    super(loader);
  }

  /**
   * The keys seed, gameName, gameDifficulty and dataPackList are required, because JSONObject.get
   * throws JSONException when a key is absent. timePlayed is optional and otherwise keeps the
   * GameSettings default.
   */
  @Override
  public GameSettings convert(JSONObject input) {
    GameSettings gameSettings = new GameSettings();

    gameSettings.seed = JSONUtils.toLong(input.get("seed"));
    gameSettings.gameName = (String) input.get("gameName");
    gameSettings.gameDifficulty = JSONUtils.toEnum(GameDifficulty.class, input.get("gameDifficulty"));
    if (input.has("timePlayed")) {
      gameSettings.timePlayed = new Timespan(JSONUtils.toLong(input.get("timePlayed")));
    }

    JSONArray dataPacks = (JSONArray) input.get("dataPackList");
    // Each entry is read as a JSONObject, which is what the JSON library iterates.
    for (Object dataPack : dataPacks) {
      JSONObject dataPackMap = (JSONObject) dataPack;
      DataPackSettings dataPackSettings = new DataPackSettings();
      // opt returns null for an absent key, so a pack entry like {"name":"core"} produces name
      // "core" and version null rather than failing.
      dataPackSettings.name = (String) dataPackMap.opt("name");
      dataPackSettings.version = (String) dataPackMap.opt("version");

      gameSettings.dataPackList.add(dataPackSettings);
    }

    return gameSettings;
  }

  @Override
  public JSONObject convertToJSON(GameSettings gameSettings) {
    JSONObject jsonObject = new JSONObject();

    jsonObject.put("seed", gameSettings.seed);
    jsonObject.put("gameName", gameSettings.gameName);
    jsonObject.put("gameDifficulty", gameSettings.gameDifficulty.name());
    jsonObject.put("timePlayed", gameSettings.timePlayed.totalSeconds);

    List<JSONObject> datapacks = new ArrayList<>();
    for (DataPackSettings dataPackSettings : gameSettings.dataPackList) {
      JSONObject dataPackJson = new JSONObject();
      dataPackJson.put("name", dataPackSettings.name);
      dataPackJson.put("version", dataPackSettings.version);

      datapacks.add(dataPackJson);
    }
    // org.json wraps a Collection in a JSONArray on put, which is what lets convert cast
    // dataPackList back to JSONArray.
    jsonObject.put("dataPackList", datapacks);

    return jsonObject;
  }

}
