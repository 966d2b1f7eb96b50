/*
 * Builds, restores and saves a play session. newGame and loadGame each create or load a Game,
 * attach its World, set up the local Player and the player's spacecraft, and link the spacecraft's
 * trade and discovery systems to that player. saveGame writes the settings, the galaxy, the player
 * and the current sector's asteroids and NPC satellites. Satellites, merchants, asteroids and
 * discoveries go through the DAOs of the galaxyMapContext field. That field is not set by the
 * constructor, so setGalaxyMapContext must run before newGame or any of those helpers is used.
 */
package com.ixvibex.astrax.app.datapack;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.DataContext;
import com.ixvibex.astrax.app.RepositoryFactory;
import com.ixvibex.astrax.app.UserProfile;
import com.ixvibex.astrax.app.UserProfileFactory;
import com.ixvibex.astrax.app.datapack.game.DiscoveryTarget;
import com.ixvibex.astrax.app.datapack.game.Game;
import com.ixvibex.astrax.app.datapack.game.GameFactory;
import com.ixvibex.astrax.app.datapack.game.GameSettings;
import com.ixvibex.astrax.app.datapack.game.Trader;
import com.ixvibex.astrax.app.datapack.game.world.AsteroidTarget;
import com.ixvibex.astrax.app.datapack.game.world.Discovery;
import com.ixvibex.astrax.app.datapack.game.world.GalaxyMapContext;
import com.ixvibex.astrax.app.datapack.game.world.Merchant;
import com.ixvibex.astrax.app.datapack.game.world.NPCTrader;
import com.ixvibex.astrax.app.datapack.game.world.Player;
import com.ixvibex.astrax.app.datapack.game.world.PlayerFactory;
import com.ixvibex.astrax.app.datapack.game.world.SatelliteTarget;
import com.ixvibex.astrax.app.datapack.game.world.Targetable;
import com.ixvibex.astrax.app.datapack.game.world.World;
import com.ixvibex.astrax.app.datapack.game.world.WorldFactory;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.Sector;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.StarSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.asteroid.AsteroidData;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteHeader;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SavedSatellite;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting.DiscoverySystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.trade.TradeSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.StarSystemFactory;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.StarSystemHeader;
import com.ixvibex.astrax.app.generator.AbstractFactory;
import com.ixvibex.astrax.app.main.SavedGame;
import com.ixvibex.astrax.app.screen.SpaceScreen;
import com.ixvibex.astrax.io.FileHandler;
import com.ixvibex.astrax.io.json.config.JSONToGameSettings;
import com.ixvibex.astrax.util.date.Timespan;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class GameSessionFactory extends AbstractFactory {
    private UserProfileFactory userProfileFactory;
    private GameFactory gameFactory;
    private PlayerFactory playerFactory;
    private WorldFactory worldFactory;
    private RepositoryFactory repositoryFactory;
    /**
     * Null until setGalaxyMapContext is called; the satellite, merchant, asteroid and discovery
     * helpers and newGame read it directly.
     */
    private GalaxyMapContext galaxyMapContext;

    public GameSessionFactory(DataContext dataContext) {
        super(dataContext);

        gameFactory = dataContext.getFactory(GameFactory.class);
        playerFactory = dataContext.getFactory(PlayerFactory.class);
        worldFactory = dataContext.getFactory(WorldFactory.class);
        userProfileFactory = dataContext.getFactory(UserProfileFactory.class);
        // Taken from the global app instance, not from the DataContext; saveGame uses it to write
        // game.json.
        repositoryFactory = AstraXApp.astraX.getRepositoryFactory();
    }

    public void setGalaxyMapContext(GalaxyMapContext galaxyMapContext) {
        this.galaxyMapContext = galaxyMapContext;
    }

    public void newGame(SpaceScreen spaceScreen, UserProfile profile, GameSettings gameSettings) {
        // The game is handed to the screen before its world exists; the world is then built from
        // worldSettings and attached.
        Game game = gameFactory.createGame(profile, gameSettings);
        spaceScreen.setAstraxGame(game);
        World world = worldFactory.create(game, gameSettings.worldSettings);
        game.setWorld(world);

        // The cast requires the world stage to use an OrthographicCamera.
        AstraXApp.astraX.getSfxSoundManager().setCamera((OrthographicCamera) spaceScreen.getWorldStage().getCamera());

        Player player = playerFactory.create(gameSettings.worldSettings.getPlayerSettings());
        world.setLocalPlayer(player);

        // Ship name, grid file and grid all come from the same player settings object.
        SatelliteTarget playerSpacecraft = playerFactory.createPlayerSatellite(gameSettings.worldSettings.getPlayerSettings().shipName,
            gameSettings.worldSettings.getPlayerSettings().satelliteGridFile,
            gameSettings.worldSettings.getPlayerSettings().satelliteGrid);
        TradeSystem tradeSystem = playerSpacecraft.getModel().getSystem(TradeSystem.class);
        // Makes the player the trader of its own spacecraft's trade system.
        tradeSystem.setTrader(player);

        // Uses the galaxyMapContext field, so setGalaxyMapContext must already have been called.
        Discovery discovery = galaxyMapContext.getDiscoveryFactory().createDiscovery(playerSpacecraft);

        try {
            // loadGame later finds this discovery by the spacecraft's entity ID. An SQLException
            // is only printed, so a new game continues even if the row was not stored.
            world.getGalaxyMapContext().getDiscoveryDAO().insert(discovery);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // The following lines read the spacecraft model back through player.getPlayerTarget(), so
        // this must come first.
        player.setPlayerTarget(discovery, playerSpacecraft);

        DiscoverySystem discoverySystem = player.getPlayerTarget().getModel().getSystem(DiscoverySystem.class);
        // The scanner needs the world's map context before the player's own discovery target is
        // registered.
        discoverySystem.getScanner().setGalaxyMapContext(world.getGalaxyMapContext());
        discoverySystem.addDiscoveryTarget(player.getDiscoveryTarget());

        // The sector size is set here already (initSectorStreaming sets it again later), so the
        // spawn position below lies in the starter sector.
        world.getSectorTracker().setSectorBoundsX((int) (StarSystemFactory.maxExtent * 2.5f));
        world.getSectorTracker().setSectorBoundsY((int) (StarSystemFactory.maxExtent * 2.5f));
        // The spawn point is the start sector index times the sector size. For example, with
        // maxExtent 1000 the bounds are 2500, and start sector (2, 3) spawns at (5000, 7500).
        world.getSpawnManager().spawnTarget(player.getPlayerTarget(),
            gameSettings.worldSettings.getGalaxySettings().xSectorStartPos * world.getSectorTracker().getSectorBoundsY(),
            gameSettings.worldSettings.getGalaxySettings().ySectorStartPos * world.getSectorTracker().getSectorBoundsY());

        // The saved game is named after the game and the galaxy. It is added to the profile and
        // stored with the starting chips and discovery points from the player settings.
        SavedGame savedGame = new SavedGame(game.getName(), world.getGalaxy().getName());
        game.setSavedGame(savedGame);
        profile.savedGames.add(savedGame);
        AstraXApp.astraX.getAppFactoryByClass(UserProfileFactory.class).updateAndSaveSavedGame(savedGame,
            gameSettings.worldSettings.getPlayerSettings().chips,
            gameSettings.worldSettings.getPlayerSettings().discoveryPoints);
    }

    /**
     * Reads from <profile.resourcePath>/saves/<gameName>. Unlike newGame, an SQLException from the
     * discovery lookup is passed to the caller.
     */
    public void loadGame(SpaceScreen spaceScreen, UserProfile profile, SavedGame savedGame) throws SQLException {
        FileHandle gameDirectory = Gdx.files.local(profile.resourcePath).child("saves").child(savedGame.gameName);
        Game game = gameFactory.loadGame(gameDirectory);
        spaceScreen.setAstraxGame(game);
        World world = worldFactory.load(savedGame, game);
        game.setWorld(world);

        AstraXApp.astraX.getSfxSoundManager().setCamera((OrthographicCamera) spaceScreen.getWorldStage().getCamera());

        // Reads the same player.dat file that savePlayer writes.
        Player player = playerFactory.loadPlayer("player.dat", game.getGameDirectory());
        world.setLocalPlayer(player);

        SatelliteTarget playerSpacecraft = worldFactory.loadPlayerSpacecraft(world);
        // Finds the discovery inserted by newGame, using the spacecraft's entity ID as the key.
        Discovery discovery = world.getGalaxyMapContext().getDiscoveryDAO().getByEntityId(playerSpacecraft.getID().get());
        player.setPlayerTarget(discovery, playerSpacecraft);

        DiscoverySystem discoverySystem = player.getPlayerTarget().getModel().getSystem(DiscoverySystem.class);
        discoverySystem.getScanner().setGalaxyMapContext(world.getGalaxyMapContext());
        discoverySystem.addDiscoveryTarget(player.getDiscoveryTarget());

        // Linked after the discovery system here, the reverse of newGame's order; both links are
        // in place before the method returns.
        TradeSystem tradeSystem = player.getPlayerTarget().getModel().getSystem(TradeSystem.class);
        tradeSystem.setTrader(player);

        // Passes null for chips and discovery points, where newGame passes the starting values.
        AstraXApp.astraX.getAppFactoryByClass(UserProfileFactory.class).updateAndSaveSavedGame(savedGame, null, null);
        game.setSavedGame(savedGame);

    }

    /**
     * Does nothing beyond the log line when the world has no local player.
     */
    public void saveGame(Game game, World world) {
        logger.info("Saving game...");

        if(world.getLocalPlayer() != null) {
            Date now = new Date();
            // Adds the session length in whole seconds. For example, a session started at 10:00:00
            // and saved at 10:05:30 adds 330.
            Timespan timespan = new Timespan(now.getTime()/1000 - game.getSessionStart().getTime()/1000);
            game.getGameSettings().timePlayed.add(timespan);

            JSONToGameSettings jsonToGameSettings = repositoryFactory.getDataManager().getConverter(JSONToGameSettings.class);
            repositoryFactory.save(game.getGameSettings(), jsonToGameSettings, game.getGameDirectory().path(), "game.json", true);
            // Runs after timePlayed is updated, so the SavedGame's play time includes this
            // session.
            saveGameInfo(game, world.getLocalPlayer());

            // The galaxy is written again so its tile ID counter is kept; otherwise sectors first
            // entered after loading get the IDs of sectors already stored.
            AstraXApp.astraX.getAstraXFiles().saveFileBinary(world.getGalaxy(), world.getGalaxy().getName() + ".dat", game.getGameDirectory());

            // Writes player.dat and also stores the player's spacecraft as satellite ID 1.
            savePlayer(world.getLocalPlayer(), game.getGameDirectory());
            // The asteroids of the current sector are otherwise only stored when it is left.
            updateAsteroids(world.getSectorStream().getCurrentSector());

            // Only members of the current sector's chunk are saved; other sectors are not written
            // here.
            saveNPCSatellites(world.getSectorStream().getCurrentSector().getChunk().getSystemMembers());
        }
    }

    /**
     * Copies the last-played time, points, chips and play time into the SavedGame, then saves the
     * whole user repository. playTime refers to the same object as the settings' timePlayed.
     */
    public void saveGameInfo(Game game, Player player) {
        SavedGame savedGame = game.getSavedGame();
        savedGame.lastPlayed = new Date();
        savedGame.discoveryPoints = player.getDiscoveryPoints();
        savedGame.chipcoin = player.getChips();
        savedGame.playTime = game.getGameSettings().timePlayed;

        UserProfileFactory userProfileFactory = AstraXApp.astraX.getAppFactoryByClass(UserProfileFactory.class);
        userProfileFactory.saveUserRepository();
    }

    /**
     * For each satellite, fetches the merchant stored under its entity ID. The merchant is
     * attached only when the trader is an NPCTrader and a row exists. An SQLException for one
     * satellite is printed and the loop moves on to the next.
     */
    public void loadMerchants(List<SatelliteTarget> savedNPCSatelliteList) {
        int tradersLoaded = 0;
        for(SatelliteTarget satelliteTarget : savedNPCSatelliteList) {
            try {
                Merchant merchant = galaxyMapContext.getMerchantDAO().get(satelliteTarget.getID().get());
                TradeSystem tradeSystem = satelliteTarget.getModel().getSystem(TradeSystem.class);
                if(tradeSystem.getTrader() instanceof NPCTrader) {
                    if(merchant != null) {
                        ((NPCTrader)tradeSystem.getTrader()).setMerchant(merchant);
                        tradersLoaded++;
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        logger.finest("Loaded " + tradersLoaded + " Merchants into NPC Spacecraft!");
    }

    /**
     * If player.dat fails to save, an alert is shown but the spacecraft is still saved.
     */
    public void savePlayer(Player player, FileHandle gameDirectory) {
        FileHandler.State state = AstraXApp.astraX.getAstraXFiles().saveFileBinary(player, "player.dat", gameDirectory);
        if (Objects.equals(state, FileHandler.State.FAILED))
            AstraXApp.astraX.showErrorAlert("Error saving Player!");

        // The player's spacecraft always uses the fixed satellite ID 1.
        saveSatellite(player.getPlayerTarget(), 1);
    }

    /**
     * Saves the satellites among the given members
     * @param systemMembers existing members of the current System
     */
    public void saveNPCSatellites(Collection<Targetable> systemMembers) {
        for(Targetable targetable : systemMembers) {
            if(targetable instanceof SatelliteTarget) {
                // The ID is derived from the satellite's entity ID, so it can be negative and the
                // same satellite keeps its ID across saves, making the exists check in
                // saveSatellite update its row rather than insert a new one.
                saveSatellite((SatelliteTarget)targetable, Objects.hashCode(targetable.getID().get()));
            }
        }
    }

    /**
     * Position and rotation are cast to int, which drops the fraction toward zero: x 12.7 becomes
     * 12 and -3.9 becomes -3. An existing id leads to update plus updateMerchant; a new id leads
     * to insert plus saveMerchant.
     */
    public void saveSatellite(SatelliteTarget satellite, int id) {
        SatelliteHeader satelliteHeader = new SatelliteHeader();
        satelliteHeader.satelliteId = id;
        satelliteHeader.uuid = satellite.getID().get();
        satelliteHeader.name = satellite.getName();
        satelliteHeader.modelName = satellite.getModel().getSatelliteGrid().name;

        Vector2 worldPosition = satellite.getWorldPosition();
        satelliteHeader.x = (int)worldPosition.x;
        satelliteHeader.y = (int)worldPosition.y;
        satelliteHeader.rotation = (int)(satellite.getGraphics().getRotation());

        try {
            if(galaxyMapContext.getSatelliteDAO().exists(id)) {
                galaxyMapContext.getSatelliteDAO().update(satelliteHeader);
                updateMerchant(satellite);
            } else {
                galaxyMapContext.getSatelliteDAO().insert(satelliteHeader);
                saveMerchant(satellite);
            }
            // Runs on both branches, so the model binary is rewritten on every save under the same
            // id as the header.
            galaxyMapContext.getSatelliteDAO().storeBinary(satelliteHeader.satelliteId, new SavedSatellite(satellite.getModel()));

        } catch (SQLException e) {
            // Any SQLException is printed and the method ends, which can leave the header saved
            // but the merchant or binary not.
            e.printStackTrace();
        }
    }

    /**
     * Saves the Trader data of a Satellite
     * @param satelliteMerchant the Satellite with the NPCTrader to save to the GalaxyContext
     */
    public void saveMerchant(SatelliteTarget satelliteMerchant) throws SQLException {
        // Only NPCTrader traders are written; any other trader on the satellite is skipped.
        TradeSystem tradeSystem = satelliteMerchant.getModel().getSystem(TradeSystem.class);
        Trader trader = tradeSystem.getTrader();

        if(trader instanceof NPCTrader) {
            // The merchant is stored under the satellite's ID, which loadMerchants looks it up by.
            ((NPCTrader) trader).getMerchant().entityId = satelliteMerchant.getID().get();
            // Chooses between insert and update by whether a merchant already exists for the
            // satellite's entity ID.
            if(galaxyMapContext.getMerchantDAO().exists(satelliteMerchant.getID().get())) {
                galaxyMapContext.getMerchantDAO().update(((NPCTrader) trader).getMerchant());
            } else {
                galaxyMapContext.getMerchantDAO().insert(((NPCTrader) trader).getMerchant());
            }
        }
    }

    /**
     * Updates the Merchant of the given Satellite!
     * @param satelliteMerchant the Satellite with the NPCTrader to update
     */
    public void updateMerchant(SatelliteTarget satelliteMerchant) throws SQLException {
        TradeSystem tradeSystem = satelliteMerchant.getModel().getSystem(TradeSystem.class);
        Trader trader = tradeSystem.getTrader();

        if(trader instanceof NPCTrader) {
            ((NPCTrader) trader).getMerchant().entityId = satelliteMerchant.getID().get();
            // Updates without an exists check, so it relies on the caller having found an existing
            // satellite row.
            galaxyMapContext.getMerchantDAO().update(((NPCTrader) trader).getMerchant());
        }
    }

    /**
     * Tags each asteroid member with the sector's tile ID and inserts them all in one call; a
     * sector with no asteroids passes an empty list.
     */
    public void saveAsteroids(Sector<StarSystem> sector) {
        List<AsteroidData> asteroidDataList = new ArrayList<>();
        for(Targetable targetable : sector.getChunk().getSystemMembers()) {
            if(targetable instanceof AsteroidTarget) {
                asteroidDataList.add(new AsteroidData(sector.getTileID(), (AsteroidTarget) targetable));
            }
        }

        try {
            galaxyMapContext.getAsteroidDAO().insertAll(asteroidDataList);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same collection as saveAsteroids but calls updateAll; saveGame uses it for the sector the
     * player is still in.
     */
    public void updateAsteroids(Sector<StarSystem> sector) {
        List<AsteroidData> asteroidDataList = new ArrayList<>();
        for(Targetable targetable : sector.getChunk().getSystemMembers()) {
            if(targetable instanceof AsteroidTarget) {
                asteroidDataList.add(new AsteroidData(sector.getTileID(), (AsteroidTarget) targetable));
            }
        }

        try {
            galaxyMapContext.getAsteroidDAO().updateAll(asteroidDataList);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the stored rows for the sector's tile and copies each row's remaining deposit onto the
     * matching asteroid. A null result ends the method with a warning, and a row with no matching
     * asteroid is logged and skipped.
     */
    public void synchronizeAsteroidsWithDatabase(Sector<StarSystem> sector) {
        try {
            List<AsteroidData> asteroidDataList = galaxyMapContext.getAsteroidDAO().getAll(sector.getTileID());
            if(asteroidDataList == null) { logger.warning("Could not synchronize Asteroids: none were saved!"); return; }

            for(AsteroidData asteroidData : asteroidDataList) {
                Targetable targetable = sector.getChunk().findMember(new EntityID(asteroidData.entityID));
                if(targetable instanceof AsteroidTarget) {
                    AsteroidTarget target = (AsteroidTarget) targetable;
                    target.getModel().getResourceDeposit().setDepositSize(asteroidData.remainingDeposit);
                } else {
                    logger.warning("Could not synchronize Asteroid of entityID "+asteroidData.entityID+" with database contents!");
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Produces one DiscoveryTarget per member, in iteration order, each with a null discovery.
     */
    public List<DiscoveryTarget> createEmptyDiscoveryTargetList(Collection<Targetable> systemMembers) {
        List<DiscoveryTarget> discoveryTargetList = new ArrayList<>();
        for(Targetable target : systemMembers) {
            discoveryTargetList.add(new DiscoveryTarget(null, target));
        }
        return discoveryTargetList;
    }

    public List<DiscoveryTarget> loadAndCreateDiscoveryTargets(StarSystemHeader starSystem, Collection<Targetable> systemMembers) throws SQLException {
        logger.finest("Load target Discoveries available for this sector & apply visibility...");
        List<DiscoveryTarget> discoveryTargetList = new ArrayList<>();
        // Filters by the star system id and five classification ordinals; the map is keyed by
        // entity ID string.
        Map<String, Discovery> discoveryMap =
                galaxyMapContext.getDiscoveryDAO().getByFilter(starSystem.id,
                    Discovery.Classification.STAR.ordinal(),
                    Discovery.Classification.ASTEROID.ordinal(),
                    Discovery.Classification.SPACECRAFT.ordinal(),
                    Discovery.Classification.BELT.ordinal(),
                    Discovery.Classification.WRECK.ordinal()); // get only matching targets

        for(Targetable target : systemMembers) {
            // A member with no matching stored discovery gets a DiscoveryTarget with a null
            // discovery.
            discoveryTargetList.add(new DiscoveryTarget(discoveryMap.get(target.getID().get()), target));
        }
        return discoveryTargetList;
    }

}
