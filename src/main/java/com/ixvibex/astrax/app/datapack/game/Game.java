/*
 * Holds the state of one running game: its settings, the data packs loaded for it, the world, the
 * save directory and the saved-game object, plus the time this object was created. GameFactory
 * fills in the settings, packs and directory. The settings must be set before the seed or name are
 * read, and the world before the local player is read.
 */
package com.ixvibex.astrax.app.datapack.game;

import com.badlogic.gdx.files.FileHandle;
import com.ixvibex.astrax.app.datapack.DataPack;
import com.ixvibex.astrax.app.datapack.game.world.Player;
import com.ixvibex.astrax.app.datapack.game.world.World;
import com.ixvibex.astrax.app.main.SavedGame;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.logging.Logger;

public class Game {

    private Logger logger = Logger.getLogger(getClass().getCanonicalName());

    private GameSettings gameSettings;
    private List<DataPack> loadedDataPacks = new ArrayList<>();
    private World world;
    private FileHandle gameDirectory;
    private SavedGame savedGame = null; //the game save object, for saving or loading a game
    private Date sessionStart = new Date();

    public static Game get(String name, long seed){
        return null;
    }

    public Date getSessionStart() {
        return sessionStart;
    }

    public SavedGame getSavedGame() {
        return savedGame;
    }

    public void setSavedGame(SavedGame savedGame) {
        this.savedGame = savedGame;
    }

    public FileHandle getGameDirectory() {
        return gameDirectory;
    }

    public void setGameDirectory(FileHandle gameDirectory) {
        this.gameDirectory = gameDirectory;
    }

    public Player getLocalPlayer(){
        return world.getLocalPlayer();
    }

    public World getWorld(){
        return world;
    }

    public void setWorld(World world){
        this.world = world;
    }

    public int getLoadedDataPackCount(){
        return loadedDataPacks.size();
    }

    public void addLoadedDataPack(DataPack loadedDataPack){
        // Null packs are skipped, so the count reflects only packs actually added.
        if(loadedDataPack != null)
            loadedDataPacks.add(loadedDataPack);
    }

    public void setGameSettings(GameSettings gameSettings){
        this.gameSettings = gameSettings;
    }

    public GameSettings getGameSettings(){
        return gameSettings;
    }

    public long getSeed(){
        return gameSettings.seed;
    }

    public String getName(){
        return gameSettings.gameName;
    }

    public DataPack findDataPack(String datapackName){
        for(DataPack dataPack : loadedDataPacks){
            // Packs are searched in load order and the first with an equal name wins;
            // Objects.equals lets a null name match a pack whose name is null.
            if(Objects.equals(datapackName, dataPack.getName()))
                return dataPack;
        }
        return null;
    }
}
