/*
 * Mutable defaults for starting a new game: fields are public and set directly, with a seed, name,
 * save directory, medium difficulty, zero play time and an empty data pack list, while lastPlayed
 * and worldSettings start null.
 */
package com.ixvibex.astrax.app.datapack.game;

import com.ixvibex.astrax.app.CreationSettings;
import com.ixvibex.astrax.app.datapack.DataPackSettings;
import com.ixvibex.astrax.app.datapack.game.world.WorldSettings;
import com.ixvibex.astrax.util.date.Timespan;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Definition of a new game. Used to setup a new game
 */
public class GameSettings implements CreationSettings {
    public long seed = -1;
    public Date lastPlayed;
    public Timespan timePlayed = new Timespan(0);
    public String gameName = "New Game";
    public String gameBaseDirectory = "userdata/saves/";
    public GameDifficulty gameDifficulty = GameDifficulty.MEDIUM;
    public List<DataPackSettings> dataPackList = new ArrayList<>();

    public WorldSettings worldSettings;

    /**
     * Appends in call order with no checks, so duplicates and null entries are kept.
     */
    public void addDataPack(final DataPackSettings dataPack) {
        dataPackList.add(dataPack);
    }
}
