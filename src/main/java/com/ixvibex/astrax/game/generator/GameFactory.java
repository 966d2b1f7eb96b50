package com.ixvibex.astrax.game.generator;

import com.ixvibex.astrax.AstraXGame;
import com.ixvibex.astrax.app.AbstractApplicationFactory;
import com.ixvibex.astrax.app.DataPackFactory;
import com.ixvibex.astrax.app.datapack.DataPackSettings;
import com.ixvibex.astrax.game.DataPack;
import com.ixvibex.astrax.game.Game;
import com.ixvibex.astrax.game.settings.GameSettings;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Builds a Game from its settings and attaches the data packs it uses.
 */
public class GameFactory extends AbstractApplicationFactory implements GenericFactory<Game, GameSettings> {
    private Logger logger;

    public GameFactory(AstraXGame astraXGame) {
        super(astraXGame);
        this.logger = Logger.getLogger(getClass().getCanonicalName());
    }

    @Override
    public Game create(GameSettings target) {
        return createGame(target);
    }

    /**
     * Creates a new game object and loads all configurations, i.e. the data packs configured in this save file
     * through the Game settings.
     *
     * @return the new game.
     */
    public Game createGame(GameSettings settings) {
        logger.log(Level.INFO, "Creating new Game \"{0}\", seed: {1}", new Object[]{settings.gameName, settings.seed});
        DataPackFactory dataPackFactory = gameContainer.getFactoryByClass(DataPackFactory.class);
        Game newgame = new Game();
        newgame.setGameSettings(settings);

        // The core data pack is always added first, before the packs listed in the settings, and
        // is bound to the new game.
        newgame.addLoadedDataPack(AstraXGame.astraX.getCoreDataPack());
        AstraXGame.astraX.getCoreDataPack().setGame(newgame);

		/*
		Creating the data packs listed in the game settings, after the core data pack.
		 */


        for (DataPackSettings dataPackSettings : newgame.getGameSettings().dataPackList) {
            DataPack dataPack = dataPackFactory.create(dataPackSettings);
            dataPack.setGame(newgame);

            newgame.addLoadedDataPack(dataPack);
        }

        return newgame;
    }

}
