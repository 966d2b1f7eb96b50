/*
 * Top-level settings for a new game: seed, world settings, name, difficulty and a list of data
 * packs.
 */
package com.ixvibex.astrax.game.settings;

import com.ixvibex.astrax.app.datapack.DataPackSettings;
import com.ixvibex.astrax.game.GameDifficulty;
import com.ixvibex.astrax.game.WorldSettings;

import java.util.ArrayList;
import java.util.List;

public class GameSettings implements CreationSettings {

    public long seed = -1;
    /**
     * No initializer, so worldSettings is null until assigned.
     */
    public WorldSettings worldSettings;
    public String gameName = "New Game";
    public GameDifficulty gameDifficulty = GameDifficulty.MEDIUM;

    public List<DataPackSettings> dataPackList = new ArrayList<>();

    public void addDataPack(DataPackSettings dataPack){
        // Appends in call order; an ArrayList keeps duplicates.
        dataPackList.add(dataPack);
    }


}
