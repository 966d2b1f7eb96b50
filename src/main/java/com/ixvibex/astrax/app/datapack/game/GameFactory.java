/*
 * Creates new games and reloads saved ones. createGame builds a Game from the given settings,
 * loads the core data pack and each pack listed in the settings, and writes the settings as
 * game.json into a save folder under the user profile. loadGame reads that file back from a save
 * folder and rebuilds the pack list from it. Each pack is linked back to the game it serves.
 */
package com.ixvibex.astrax.app.datapack.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.AbstractApplicationFactory;
import com.ixvibex.astrax.app.UserProfile;
import com.ixvibex.astrax.app.datapack.DataPack;
import com.ixvibex.astrax.app.datapack.DataPackFactory;
import com.ixvibex.astrax.app.datapack.DataPackSettings;
import com.ixvibex.astrax.app.generator.GenericFactory;
import com.ixvibex.astrax.io.json.config.JSONToGameSettings;
import com.ixvibex.astrax.util.date.Timespan;

import java.io.IOException;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public class GameFactory extends AbstractApplicationFactory implements GenericFactory<Game, GameSettings> {

    private Logger logger = Logger.getLogger(getClass().getCanonicalName());

    public GameFactory(AstraXApp game){
        super(game);
    }

    @Override
    public Game create(GameSettings gameSettings) {
        return null;
    }

    public Game createGame(UserProfile userProfile, GameSettings gameSettings){
        logger.log(Level.INFO, "Creating new Game \"{0}\", seed: {1}", new Object[]{gameSettings.gameName, gameSettings.seed});

        //Fetch the datapack factory to load and map datapacks
        DataPackFactory dataPackFactory = gameContainer.getAppFactoryByClass(DataPackFactory.class);

        Game game = new Game();
        game.setGameSettings(gameSettings);
        // The core pack is added before the listed packs, so findDataPack returns it first when
        // names clash.
        game.addLoadedDataPack(AstraXApp.astraX.getCoreDataPack());
        AstraXApp.astraX.getCoreDataPack().setGame(game);

        for(DataPackSettings settings : game.getGameSettings().dataPackList){
            DataPack dataPack = dataPackFactory.create(settings);
            dataPack.setGame(game);
            game.addLoadedDataPack(dataPack);
        }

        //save game settings into the game directory
        logger.log(Level.INFO, "Creating directory for game");

        // The save folder is resourcePath/saves/gameName in local storage; mkdirs also creates any
        // missing parent folders.
        FileHandle gameDirectory = Gdx.files.local(userProfile.resourcePath).child("saves").child(gameSettings.gameName);
        gameDirectory.mkdirs();

        JSONToGameSettings jsonToGameSettings = gameContainer.getRepositoryFactory().getDataManager().getConverter(JSONToGameSettings.class);
        // Saving as game.json in this folder produces the file that loadGame reads back.
        gameContainer.getRepositoryFactory().save(gameSettings, jsonToGameSettings, gameDirectory.path(), "game.json", true);

        game.setGameDirectory(gameDirectory);

        return game;
    }

    public Game loadGame(FileHandle gameDirectory){
        Game game = new Game();
        // The core pack is loaded first. The packs listed in the saved settings are created
        // once the settings are read.
        game.addLoadedDataPack(AstraXApp.astraX.getCoreDataPack());

        JSONToGameSettings jsonToGameSettings = gameContainer.getRepositoryFactory().getDataManager().getConverter(JSONToGameSettings.class);

        FileHandle gameSettingsFile = gameDirectory.child("game.json");
        GameSettings settings;
        try {
            settings = (GameSettings) gameContainer.getRepositoryFactory().load(gameSettingsFile.path(), jsonToGameSettings);
            // lastPlayed is reset to the moment of loading before the played time is updated.
            settings.lastPlayed = new Date();
            Timespan timespan = new Timespan( settings.lastPlayed.getTime()/60 - settings.lastPlayed.getTime()/60 );
            settings.timePlayed.add(timespan);
            game.setGameSettings(settings);

            DataPackFactory dataPackFactory = gameContainer.getAppFactoryByClass(DataPackFactory.class);
            // Packs are created in the order listed in the saved settings, after the core pack.
            for(DataPackSettings dataPackSettings : settings.dataPackList){
                DataPack dataPack = dataPackFactory.create(dataPackSettings);
                dataPack.setGame(game);
                game.addLoadedDataPack(dataPack);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The core pack is linked to the game even when loading failed.
        AstraXApp.astraX.getCoreDataPack().setGame(game);

        game.setGameDirectory(gameDirectory);

        return game;
    }
}
