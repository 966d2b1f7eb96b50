/*
 * Builds World instances, either freshly generated with create or restored with load. Each world
 * gets a new GalaxyMapContext backed by a per-galaxy SQLite database, plus a SpawnManager that
 * shares that context. create seeds every loaded AbstractFactory from one Random built from the
 * game seed, generates and saves the galaxy, and adds a starter region. Both paths then
 * instantiate the default GameLogic classes by reflection and pass the galaxy's distribution
 * settings to the star system factory. loadPlayerSpacecraft needs a world whose local player is
 * already set, since it stores the spawned craft on that player.
 */
package com.ixvibex.astrax.app.datapack.game.world;

import com.badlogic.gdx.files.FileHandle;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.DataContext;
import com.ixvibex.astrax.app.Factory;
import com.ixvibex.astrax.app.datapack.DataPack;
import com.ixvibex.astrax.app.datapack.GameSessionFactory;
import com.ixvibex.astrax.app.datapack.game.DiscoveryFactory;
import com.ixvibex.astrax.app.datapack.game.Game;
import com.ixvibex.astrax.app.datapack.game.GameLogic;
import com.ixvibex.astrax.app.datapack.game.mechanics.resources.ResourceCollectionManager;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.Galaxy;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.GalaxyFactory;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.GalaxyRegionFactory;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.StarSystemSectorFactory;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.docking.Docking;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting.DiscoverySystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.StarSystemFactory;
import com.ixvibex.astrax.app.generator.AbstractFactory;
import com.ixvibex.astrax.app.main.SavedGame;
import com.ixvibex.astrax.io.FileHandler;
import com.ixvibex.astrax.io.sql.AsteroidDAO;
import com.ixvibex.astrax.io.sql.DiscoveryDAO;
import com.ixvibex.astrax.io.sql.GalaxyRegionDAO;
import com.ixvibex.astrax.io.sql.GameDatabase;
import com.ixvibex.astrax.io.sql.MerchantDAO;
import com.ixvibex.astrax.io.sql.NavigationBookmarkDAO;
import com.ixvibex.astrax.io.sql.SatelliteDAO;
import com.ixvibex.astrax.io.sql.StarSystemHeaderDAO;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

public class WorldFactory extends AbstractFactory {

    /**
     * Shared by every world built here; each listed class needs a constructor taking a DataPack,
     * and a fresh instance of each is made per world.
     */
    private static List<Class<? extends GameLogic>> defaultGameLogic = new ArrayList<>();

    static {
        defaultGameLogic.add(Docking.class);
        defaultGameLogic.add(ResourceCollectionManager.class);
    }

    private Logger logger = Logger.getLogger(getClass().getCanonicalName());
    private GalaxyFactory galaxyFactory;
    private PlayerFactory playerFactory;
    private StarSystemFactory starSystemFactory;

    public WorldFactory() {
        // This constructor resolves its factories from the global application registry, while the
        // DataContext constructor below asks the given context instead.
        galaxyFactory = AstraXApp.astraX.getFactoryByClass(GalaxyFactory.class);
        playerFactory = AstraXApp.astraX.getFactoryByClass(PlayerFactory.class);
        starSystemFactory = AstraXApp.astraX.getFactoryByClass(StarSystemFactory.class);
    }

    public WorldFactory(DataContext dataContext) {
        super(dataContext);
        galaxyFactory = dataContext.getFactory(GalaxyFactory.class);
        playerFactory = dataContext.getFactory(PlayerFactory.class);
        starSystemFactory = dataContext.getFactory(StarSystemFactory.class);
    }

    public World create(Game game, WorldSettings worldSettings) {
        logger.log(Level.INFO, "Creating new world...");
        logger.log(Level.FINEST, "Seeding factories...");
        // One seeded Random hands out the per-factory seeds, so the same game seed gives each
        // factory the same seed, provided the factories come back in the same iteration order.
        Random seeder = new Random(game.getSeed());
        // Only factories which have a seed (i.e. inherit AbstractFactory) are seeded.
        Collection<Factory> factories = AstraXApp.astraX.getAllLoadedFactories();
        for (Factory factory : factories) {
            if (factory instanceof AbstractFactory) {
                ((AbstractFactory) factory).setSeed(seeder.nextLong());
            }
        }

        logger.log(Level.FINEST, "Creating galaxy context...");
        World world = new World();

        // Passing true makes the database create its tables, as this is a new galaxy.
        GalaxyMapContext galaxyMapContext = newGalaxyMapContext(game.getGameDirectory(), worldSettings.getGalaxySettings().galaxyName, true);
        world.setGalaxyMapContext(galaxyMapContext);
        SpawnManager spawnManager = new SpawnManager(galaxyMapContext, world);
        world.setSpawnManager(spawnManager);

        dataContext.getFactory(GameSessionFactory.class).setGalaxyMapContext(galaxyMapContext);

        logger.log(Level.FINEST, "Creating galaxy...");
        // Set a different seed each time
        galaxyFactory.setSeed(seeder.nextLong());

        Galaxy galaxy = galaxyFactory.createGalaxy(worldSettings.getGalaxySettings());
        // setGalaxy also forwards the galaxy to the map context, so the context must be set on the
        // world before this call.
        world.setGalaxy(galaxy);

        // Save galaxy
        FileHandler.State state = AstraXApp.astraX.getAstraXFiles().saveFileBinary(galaxy, galaxy.getName() + ".dat", game.getGameDirectory());
        // The save result is only logged; a failed save does not stop world creation.
        logger.log(Level.INFO, "Saving Galaxy: " + state);

        logger.log(Level.INFO, "Theoretical amount of galaxies for this galaxy: " + galaxy.getTheoreticalAmountOfSystems());

        // Create a starter region for a new player
        logger.log(Level.FINEST, "Creating starter region...");
        // Runs after the galaxy's .dat file has been written.
        galaxyFactory.createStarterRegion(galaxy);


        // Tell the world about its GameLogic
        instantiateGameLogic(world, defaultGameLogic);

        starSystemFactory.setGalaxyDistributionSettings(galaxy.getGalaxySettings().galaxyDistributionSettings);

        return world;
    }

    public World load(SavedGame savedGame, Game game) {
        logger.log(Level.INFO, "Loading world...");
        World world = new World();
        // Passing false opens the existing database without creating tables; this path also skips
        // the factory seeding done in create.
        GalaxyMapContext galaxyMapContext = newGalaxyMapContext(game.getGameDirectory(), savedGame.currentGalaxyName, false);


        SpawnManager spawnManager = new SpawnManager(galaxyMapContext, world);

        world.setGalaxyMapContext(galaxyMapContext);
        world.setSpawnManager(spawnManager);

        dataContext.getFactory(GameSessionFactory.class).setGalaxyMapContext(galaxyMapContext);
        // Load the galaxy
        Galaxy galaxy = galaxyFactory.loadGalaxy(savedGame.currentGalaxyName, game.getGameDirectory());
        world.setGalaxy(galaxy);

        starSystemFactory.setGalaxyDistributionSettings(galaxy.getGalaxySettings().galaxyDistributionSettings);

        // Tell the world about its GameLogic
        instantiateGameLogic(world, defaultGameLogic);

        return world;
    }

    public SatelliteTarget loadPlayerSpacecraft(World world) {
        SatelliteTarget playerTarget = null;
        // Loads the player's satellite from the database and spawns it into the world.
        try {
            // Loads the satellite record with id 1, which is taken to be the player's craft. It
            // must be set on world.getLocalPlayer(), so the player must already exist.
            playerTarget = world.getSpawnManager().loadAndSpawnSatellite(1);

            // Initialize the player's satellite
            playerFactory.initPlayerSatellite(playerTarget);

            // Load the player target into the world as the local player's satellite.
            world.getLocalPlayer().setPlayerTarget(playerTarget);

            // Set the scanner galaxy map context
            playerTarget.getModel().getSystem(DiscoverySystem.class).getScanner().setGalaxyMapContext(world.getGalaxyMapContext());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // If loadAndSpawnSatellite throws an SQLException, playerTarget is still null here, and
        // callers get null after the stack trace is printed.
        return playerTarget;
    }

    private void instantiateGameLogic(World world, List<Class<? extends GameLogic>> gameLogicList) {
        logger.log(Level.INFO, "Instantiating Game Logic Objects...");
        for (Class<? extends GameLogic> gameLogicClass : gameLogicList) {
            try {
                // Each GameLogic is built through its DataPack constructor, using the dataPack
                // inherited from AbstractFactory.
                Constructor<? extends GameLogic> constructor = gameLogicClass.getDeclaredConstructor(DataPack.class);
                GameLogic gameLogic = constructor.newInstance(dataPack);
                world.addGameLogic(gameLogic);
                // The logic is registered under its runtime class; a second instance of the same
                // class would replace the first in the world's map.
                gameLogic.setParentWorld(world);
                logger.log(Level.INFO, "..." + gameLogicClass.getCanonicalName());
            } catch (NoSuchMethodException | InvocationTargetException | InstantiationException | IllegalAccessException e) {
                // A failing class is logged and skipped, and the remaining classes are still
                // instantiated; getGameLogic then returns null for the skipped one.
                logger.log(Level.WARNING, "Could not instantiate GameLogic Object", e);
            }
        }
    }


    /**
     * Creates a new GalaxyMapContext to hold the galaxy and initializes all its components.
     * In this method we open the SQLite database for this particular map, creating its tables
     * when {@code create} is set.
     */
    public GalaxyMapContext newGalaxyMapContext(FileHandle gameDirectory, String galaxyName, boolean create) {
        logger.log(Level.INFO, "Create Galaxy Map Context...");
        GalaxyMapContext galaxyMapContext = new GalaxyMapContext();

        // Resolve the database file for the galaxy.
        logger.log(Level.FINEST, "... Creating directory and database for world");
        // The database file is named after the galaxy and lives in the game directory; for
        // example, a galaxy named Alpha maps to Alpha.db there.
        FileHandle databaseFile = gameDirectory.child(galaxyName + ".db");

        // Instantiate the database
        GameDatabase database = new GameDatabase("jdbc:sqlite:" + databaseFile.file().getAbsolutePath());
        database = new GameDatabase("jdbc:sqlite:" + databaseFile.file().getAbsolutePath());
        // Create the initial connection to the database
        database.openConnection();
        // The connection is opened before table creation, which uses it.
        if (create) database.createTables();

        galaxyMapContext.setDatabase(database);

        logger.log(Level.FINEST, "... Instantiating DAOs");
        // Now instantiate all of the DAOs.
        galaxyMapContext.galaxyRegionDAO = new GalaxyRegionDAO(database);
        galaxyMapContext.starSystemHeaderDAO = new StarSystemHeaderDAO(database);
        galaxyMapContext.satelliteDAO = new SatelliteDAO(database);
        galaxyMapContext.asteroidDAO = new AsteroidDAO(database);
        galaxyMapContext.discoveryDAO = new DiscoveryDAO(database);
        galaxyMapContext.navigationBookmarkDAO = new NavigationBookmarkDAO(database);
        galaxyMapContext.merchantDAO = new MerchantDAO(database);

        logger.log(Level.FINEST, "... Instantiating Map Factories");
        // Instantiate factories
        galaxyMapContext.galaxyFactory = AstraXApp.astraX.getFactoryByClass(GalaxyFactory.class);
        // The galaxy, star system, sector and region factories fetched from the registry are each
        // pointed back at this context so they can reach its DAOs.
        galaxyMapContext.galaxyFactory.setGalaxyMapContext(galaxyMapContext);
        galaxyMapContext.starSystemFactory = AstraXApp.astraX.getFactoryByClass(StarSystemFactory.class);
        galaxyMapContext.starSystemFactory.setGalaxyMapContext(galaxyMapContext);
        galaxyMapContext.discoveryFactory = AstraXApp.astraX.getFactoryByClass(DiscoveryFactory.class);
        galaxyMapContext.starSystemSectorFactory = AstraXApp.astraX.getFactoryByClass(StarSystemSectorFactory.class);
        galaxyMapContext.starSystemSectorFactory.setGalaxyMapContext(galaxyMapContext);
        galaxyMapContext.galaxyRegionFactory = AstraXApp.astraX.getFactoryByClass(GalaxyRegionFactory.class);
        galaxyMapContext.galaxyRegionFactory.setGalaxyMapContext(galaxyMapContext);

        return galaxyMapContext;
    }
}
