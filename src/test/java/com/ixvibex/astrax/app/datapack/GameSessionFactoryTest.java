/*
 * Plays one full session round trip through GameSessionFactory. A new game is started for a
 * profile, the starter sector is generated and stored, and the player's money, points, cargo,
 * position, an asteroid's deposit and a trader's money are changed. The game is then saved, the
 * world disposed and the game loaded into a fresh SpaceScreen. The sector is generated again and
 * synchronised from the database before the values are compared. The app is built once in a static
 * field and shared by every test in the class, while users.json is captured and restored around
 * each test.
 */
package com.ixvibex.astrax.app.datapack;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.ApplicationSettings;
import com.ixvibex.astrax.app.UserProfile;
import com.ixvibex.astrax.app.UserProfileFactory;
import com.ixvibex.astrax.app.datapack.game.Game;
import com.ixvibex.astrax.app.datapack.game.GameSettings;
import com.ixvibex.astrax.app.datapack.game.mechanics.resources.Resource;
import com.ixvibex.astrax.app.datapack.game.world.AsteroidTarget;
import com.ixvibex.astrax.app.datapack.game.world.NPCTrader;
import com.ixvibex.astrax.app.datapack.game.world.Player;
import com.ixvibex.astrax.app.datapack.game.world.PlayerSettings;
import com.ixvibex.astrax.app.datapack.game.world.SatelliteTarget;
import com.ixvibex.astrax.app.datapack.game.world.Targetable;
import com.ixvibex.astrax.app.datapack.game.world.World;
import com.ixvibex.astrax.app.datapack.game.world.WorldSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.GalaxyDistributionSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.GalaxySettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.GalaxyTypeRepository;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.Sector;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.SectorStream;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.StarSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.CargoSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.InventoryUtils;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.trade.TradeSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.StarSystemHeader;
import com.ixvibex.astrax.app.main.SavedGame;
import com.ixvibex.astrax.app.repository.ResourceRepository;
import com.ixvibex.astrax.app.screen.SpaceScreen;
import com.ixvibex.astrax.io.AstraXFiles;
import com.ixvibex.astrax.io.BlueprintLoader;
import com.ixvibex.astrax.io.FileHandler;
import com.ixvibex.astrax.util.AstraXUtil;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.ixvibex.astrax.GameTestSupport.glThatDoesNothing;

/**
 * A game is started, played a little, saved the way "Exit to main menu" saves it and loaded the
 * way the Load game page loads it, on a headless libGDX whose GL draws nothing. The profile's
 * folder lies in a temp folder; userdata/users.json of the working directory, which the profiles
 * are saved to, is put back afterwards.
 */
class GameSessionFactoryTest {

    private static final String ORE = "hematite";

    @TempDir
    Path profileFolder;

    /**
     * Static so the headless application, skin and core data pack are set up once; startApp
     * returns early once it is set.
     */
    private static SessionApp app;

    private File users = new File("userdata/users.json");
    /**
     * Null when users.json did not exist, in which case restoreUsers deletes the file.
     */
    private byte[] usersBefore;

    /**
     * Gives the test the app's own start step that hands over the core data pack.
     */
    private static class SessionApp extends AstraXApp {
        void loadCoreDataPack() {
            applicationConfigurationHandler.loadCoreDataPack();
        }
    }

    /**
     * Stands for the stream after it entered the given sector.
     */
    private static class SectorStreamAt extends SectorStream {
        /**
         * The only sector this stream ever reports; all other SectorStream behaviour is inherited.
         */
        private final Sector<StarSystem> sector;

        SectorStreamAt(Sector<StarSystem> sector) {
            this.sector = sector;
        }

        @Override
        public Sector<StarSystem> getCurrentSector() {
            return sector;
        }
    }

    @BeforeEach
    void startApp() throws Exception {
        // Taken before the early return, so every test restores its own snapshot, not only the
        // first.
        usersBefore = users.exists() ? Files.readAllBytes(users.toPath()) : null;
        if (app != null) {
            return;
        }
        new HeadlessApplication(new ApplicationAdapter() {
        });
        // Set after the headless application exists, so the skin and data pack loads below use
        // this GL.
        Gdx.gl = Gdx.gl20 = glThatDoesNothing();
        app = new SessionApp();
        // The JSON repository is initialised first; the settings read next supply the skin
        // settings, and the core data pack is loaded last.
        app.initJSONRepository();
        ApplicationSettings settings = app.getApplicationSettings();
        app.getComponentFactory().loadSkin(settings.skinSettings);
        app.loadCoreDataPack();
    }

    @AfterEach
    void restoreUsers() throws Exception {
        if (usersBefore != null) {
            Files.write(users.toPath(), usersBefore);
        } else {
            users.delete();
        }
    }

    @Test
    void savedGameIsLoadedAsItWasLeft() throws Exception {
        UserProfileFactory profiles = app.getAppFactoryByClass(UserProfileFactory.class);
        UserProfile profile = profiles.createUserProfile("Tester");
        // local files resolve against the working directory
        profile.resourcePath = Paths.get("").toAbsolutePath().relativize(profileFolder.toAbsolutePath()).toString();
        profiles.addUserProfileToRepository(profile);
        app.setActiveUserProfile(profile);

        GameSessionFactory sessions = app.getFactoryByClass(GameSessionFactory.class);
        SpaceScreen screen = new SpaceScreen(app);
        // newGame fills the screen with the new game, which is read back from the screen on the
        // next line.
        sessions.newGame(screen, profile, newGameSettings());
        Game game = screen.getAstraxGame();
        World world = game.getWorld();

        // the starter sector entered for the first time, as the SectorStream does it
        Sector<StarSystem> sector = world.getGalaxyMapContext().getStarSystemSectorFactory().generateSector(0, 0);
        // The asteroids, NPC satellites and a header for the sector are stored; that header is
        // what the lookup after loading finds again.
        sessions.saveAsteroids(sector);
        sessions.saveNPCSatellites(sector.getChunk().getSystemMembers());
        world.getGalaxyMapContext().getStarSystemHeaderDAO().insert(new StarSystemHeader(sector));
        // Anything that asks the world's stream for the current sector during saving gets this
        // sector.
        world.setSectorStream(new SectorStreamAt(sector));

        // play: earn, mine, trade and fly
        Player player = world.getLocalPlayer();
        // Distinct values make a swap between chips and discovery points visible in both the saved
        // game and the loaded player.
        player.setChips(4321);
        player.setDiscoveryPoints(77);
        Resource ore = app.getRepository(ResourceRepository.class).find(ORE);
        // Twelve units of hematite go into the ship's cargo and are expected back as 12f after
        // loading.
        player.getPlayerTarget().getModel().getSystem(CargoSystem.class).add(InventoryUtils.resourceToItem(ore, 12));
        player.getPlayerTarget().getGraphics().setPosition(1234, 567);
        AsteroidTarget asteroid = AstraXUtil.filterTargets(sector.getChunk().getSystemMembers(), AsteroidTarget.class).get(0);
        // Integer division halves the deposit, e.g. 25 becomes 12, and that value must come back
        // after the sector is entered again.
        int mined = asteroid.getModel().getResourceDeposit().getDepositSize() / 2;
        asteroid.getModel().getResourceDeposit().setDepositSize(mined);
        NPCTrader trader = stationTrader(sector);
        trader.changeMoney(-500);
        // Read after the change rather than computed, so the check does not depend on the trader's
        // starting money.
        float traderMoney = trader.getMoney();

        // Exit to main menu
        sessions.saveGame(game, world);
        world.dispose();

        // Index 0 is valid because this fresh profile has had exactly one game saved.
        SavedGame savedGame = profile.savedGames.get(0);
        assertEquals(4321, savedGame.chipcoin);
        assertEquals(77, savedGame.discoveryPoints);

        SpaceScreen loadedScreen = new SpaceScreen(app);
        sessions.loadGame(loadedScreen, profile, savedGame);
        World loadedWorld = loadedScreen.getAstraxGame().getWorld();
        Player loaded = loadedWorld.getLocalPlayer();

        assertEquals(4321, loaded.getChips());
        assertEquals(77, loaded.getDiscoveryPoints());
        assertEquals("Round Trip Ship", loaded.getPlayerTarget().getName());
        assertEquals(12f, loaded.getPlayerTarget().getModel().getSystem(CargoSystem.class).getItemOf(ore).getAmount());
        assertEquals(1234f, loaded.getPlayerTarget().getWorldPosition().x);
        assertEquals(567f, loaded.getPlayerTarget().getWorldPosition().y);
        assertNotNull(loaded.getDiscoveryTarget().discovery, "the ship's discovery is found again");

        // the sector entered again, as the SectorStream does it
        StarSystemHeader header = loadedWorld.getGalaxyMapContext().getStarSystemHeaderDAO().getByLocation(
                loadedWorld.getGalaxy().getWidth() / 2, loadedWorld.getGalaxy().getHeight() / 2);
        Sector<StarSystem> entered = loadedWorld.getGalaxyMapContext().getStarSystemSectorFactory().generateSector(0, 0);
        // Giving the regenerated sector the stored header's id ties it to the rows saved for it,
        // which the two calls below read.
        entered.setTileID(header.id);
        sessions.synchronizeAsteroidsWithDatabase(entered);
        sessions.loadMerchants(AstraXUtil.filterTargets(entered.getChunk().getSystemMembers(), SatelliteTarget.class));

        // The original asteroid's ID finds a member only if regeneration gives the asteroid the
        // same ID it had before saving.
        AsteroidTarget enteredAsteroid = (AsteroidTarget) entered.getChunk().findMember(asteroid.getID());
        assertEquals(mined, enteredAsteroid.getModel().getResourceDeposit().getDepositSize());
        // Money is a float, so it is compared within 0.01.
        assertEquals(traderMoney, stationTrader(entered).getMoney(), 0.01f);

        // saved twice, each satellite still has one row
        try (Statement query = loadedWorld.getGalaxyMapContext().getDatabase().getConnection().createStatement();
             ResultSet rows = query.executeQuery("select count(*), count(distinct uuid) from Satellite")) {
            // A count query always returns one row, so this only guards the read.
            assertTrue(rows.next());
            // Equal total and distinct counts mean no uuid appears in more than one row.
            assertEquals(rows.getInt(2), rows.getInt(1));
        }

        loadedWorld.dispose();
    }

    /**
     * What the New game page hands over: the starter system sol at sector 0/0 and the Driller,
     * picked in its file dialog.
     */
    private GameSettings newGameSettings() throws Exception {
        GameSettings gameSettings = new GameSettings();
        gameSettings.gameName = "Round Trip";
        // A fixed seed keeps the generated galaxy and sector contents the same on every run.
        gameSettings.seed = 4242;

        // galaxy_spiral comes from the repository the core data pack filled in startApp.
        GalaxySettings galaxySettings = new GalaxySettings(app.getRepository(GalaxyTypeRepository.class).find("galaxy_spiral"));
        galaxySettings.galaxyName = "Test Galaxy";
        galaxySettings.starterSystem = "solarsystem_sol";
        galaxySettings.xSectorStartPos = 0;
        galaxySettings.ySectorStartPos = 0;
        galaxySettings.galaxyDistributionSettings = new GalaxyDistributionSettings();

        PlayerSettings playerSettings = new PlayerSettings();
        playerSettings.playerName = "Tester";
        playerSettings.shipName = "Round Trip Ship";
        // The blueprint path is relative to the working directory, like users.json.
        playerSettings.satelliteGridFile = new AstraXFiles.AstraXFile(new File("userdata/spacecraft/Driller.json"),
                "userdata/spacecraft", FileHandler.FileLocation.LOCAL);
        playerSettings.satelliteGrid = new BlueprintLoader().load(playerSettings.satelliteGridFile);

        WorldSettings worldSettings = new WorldSettings();
        worldSettings.setGalaxySettings(galaxySettings);
        worldSettings.setPlayerSettings(playerSettings);
        gameSettings.worldSettings = worldSettings;
        return gameSettings;
    }

    /**
     * Returns the trader of the first satellite in the sector whose TradeSystem holds an
     * NPCTrader, and fails the test with an AssertionError when none does.
     */
    private NPCTrader stationTrader(Sector<StarSystem> sector) {
        List<SatelliteTarget> satellites = AstraXUtil.filterTargets(sector.getChunk().getSystemMembers(), SatelliteTarget.class);
        for (Targetable satellite : satellites) {
            TradeSystem tradeSystem = ((SatelliteTarget) satellite).getModel().getSystem(TradeSystem.class);
            if (tradeSystem.getTrader() instanceof NPCTrader) {
                return (NPCTrader) tradeSystem.getTrader();
            }
        }
        throw new AssertionError("the starter system has a trade station");
    }
}
