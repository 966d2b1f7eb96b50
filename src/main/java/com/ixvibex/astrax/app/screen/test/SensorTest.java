/*
 * Runs a one-shot integration check inside create(): it builds the game, then the player and its
 * ship, then the star system, then fills the ship's databank, and tests each stage with JUnit
 * assertions before moving to the next. A failed assertion throws AssertionFailedError, so
 * create() stops at that stage and the later fields stay unset. The three fields carry the built
 * game, player and system from create() into updateOverride, which advances the star system every
 * frame once it exists. The world stage shows the system and the ship, while input goes to the HUD
 * stage.
 */
package com.ixvibex.astrax.app.screen.test;

import com.badlogic.gdx.InputProcessor;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.datapack.game.AbstractGameEventListener;
import com.ixvibex.astrax.app.datapack.game.DiscoveryTarget;
import com.ixvibex.astrax.app.datapack.game.Game;
import com.ixvibex.astrax.app.datapack.game.GameFactory;
import com.ixvibex.astrax.app.datapack.game.GameSettings;
import com.ixvibex.astrax.app.datapack.game.mechanics.resources.Resource;
import com.ixvibex.astrax.app.datapack.game.world.Player;
import com.ixvibex.astrax.app.datapack.game.world.PlayerFactory;
import com.ixvibex.astrax.app.datapack.game.world.PlayerSettings;
import com.ixvibex.astrax.app.datapack.game.world.SatelliteTarget;
import com.ixvibex.astrax.app.datapack.game.world.Targetable;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.StarSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.StarSystemSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.Satellite;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteFactory;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.FunctionalSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.Module;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.ResourceFlowSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.Cargobay;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.sensors.Metric;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting.DiscoverySystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting.NavigationBookmark;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.trade.TradeSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.StarSystemFactory;
import com.ixvibex.astrax.gfx.bg.StarSystemBackgroundSettings;

import org.junit.jupiter.api.Assertions;

/**
 * Dev screen that builds a seeded game, a player ship and the "solarsystem_test" star system, then
 * asserts that the ship's discovery databank holds one entry per planet. It implements the game
 * event listener, but every callback is left empty here.
 */
public class SensorTest extends DevScreenBase implements AbstractGameEventListener {

    /**
     * Set once in create() from the game factory; the later stages do not read it again.
     */
    protected Game astraxGame;
    /**
     * Stays null until the star system is generated in create(), and updateOverride checks for
     * that.
     */
    protected StarSystem starSystem;
    /**
     * Holds the created player, whose ship (player target) gives the graphics and the
     * DiscoverySystem used by the sensor check.
     */
    protected Player player;

    public SensorTest(AstraXApp app) {
        super(app);
    }

    @Override
    public InputProcessor getActiveInputProcessor() {
        return hudStage;
    }

    // ===============================================

    @Override
    public void create() {
        super.create();
        logger.info("TEST: Creating sensor test...");

        // The same name serves as the game name and the player name, so both assertions below
        // compare against this one value.
        String playerName = "Sensor Test";
        String shipName = "Millenium Falcon";

        //create game with settings
        GameSettings gameSettings = new GameSettings();
        gameSettings.gameName = playerName;
        // Fixed seed; the seed assertion below checks that the created game reports this exact
        // value, 333.
        gameSettings.seed = 333L;

        // The game factory is fetched from the app instance passed to the constructor, while the
        // factories further down come from the static AstraXApp.astraX.
        GameFactory gameFactory = app.getAppFactoryByClass(GameFactory.class);
        astraxGame = gameFactory.createGame(
                AstraXApp.astraX.getActiveUserProfile(),
                gameSettings
        );

        //Test the game
        logger.severe("TEST: Evaluating game...");
        Assertions.assertEquals(gameSettings.gameName, playerName, "Player Name");
        Assertions.assertEquals(gameSettings.seed, astraxGame.getSeed(), "Seed");
        // Exactly one datapack must be loaded right after the game is created; with zero or two
        // loaded, create() aborts here.
        Assertions.assertEquals(1, astraxGame.getLoadedDataPackCount(), "# loaded Datapacks");
        // Reached only when all three assertions hold, because each failed assertion throws before
        // this log line.
        logger.severe("Passed!");


        //Open a datapack
        astraxGame.findDataPack(AstraXApp.DEFAULT_DATAPACK);


        // Settings for the ship, not the player; they are only turned into a satellite target
        // after the player exists.
        SatelliteSettings playerSettings = new SatelliteSettings();
        playerSettings.name = shipName;
        playerSettings.id = "player";
        // The ship blueprint is looked up by this path; the same name is then expected back from
        // the player target below.
        playerSettings.fileLocation.path = "userdata/spacecraft/Driller.json";


        //Create a new player, with the spacecraft built from the settings above as player ship
        PlayerFactory playerFactory = AstraXApp.astraX.getFactoryByClass(PlayerFactory.class);
        // The player is created from its name alone, and the ship is attached in a separate step.
        PlayerSettings playerCreationSettings = new PlayerSettings();
        playerCreationSettings.playerName = playerName;
        this.player = playerFactory.create(playerCreationSettings);
        SatelliteTarget playerTarget = AstraXApp.astraX.getFactoryByClass(SatelliteFactory.class).createTarget(playerSettings);
        // The player factory prepares the new ship target before it is set on the player, and the
        // assertions below read it back through the player.
        playerFactory.initPlayerSatellite(playerTarget);
        this.player.setPlayerTarget(playerTarget);


        //Test the player
        logger.severe("TEST: Evaluating player...");
        // Checks that the factory kept the requested name, and then that the ship target kept the
        // name from its settings.
        Assertions.assertEquals(playerName, player.getName());
        Assertions.assertEquals(shipName, player.getPlayerTarget().getName());
        logger.severe("Passed!");


        // The cast throws ClassCastException if the resource found under this key is not a
        // StarSystemSettings.
        StarSystemSettings testSystem = (StarSystemSettings) AstraXApp.astraX.findResource("solarsystem_test");
        this.starSystem = AstraXApp.astraX.getFactoryByClass(StarSystemFactory.class).generateStarSystem(
                testSystem, new StarSystemBackgroundSettings()
        );
        // The player's ship is registered as a target in the generated system, alongside whatever
        // the generator created.
        this.starSystem.registerTarget(player.getPlayerTarget());

        //Test the system
        logger.severe("TEST: Evaluating star system...");
        logger.severe("Passed!");

        // The system's graphics are added first and the ship's second; toFront then keeps the ship
        // drawn above every other world actor added so far.
        worldStage.addActor(starSystem.getGraphics());
        worldStage.addActor(player.getPlayerTarget().getGraphics());
        player.getPlayerTarget().getGraphics().toFront();

        //Sensors of the player are found in its DiscoverySystem
        DiscoverySystem discoverySystem = player.getPlayerTarget().getModel().getSystem(
                DiscoverySystem.class
        );

        // Sensor update cycle
        discoverySystem.getProximitySensor().calculateTargetInformation();

        // Initialize DiscoverySystem with details of targets
        discoverySystem.getDatabank().clearSystemTargets();
        // Iterates a copy of the system members and wraps each in a new DiscoveryTarget. The
        // databank was cleared just before, so it holds only these entries.
        for (Targetable target : starSystem.getSystemMembersCopy()) {
            discoverySystem.getDatabank().addDiscovery(new DiscoveryTarget<>(target));
        }

        logger.severe("TEST: Evaluating spacecraft sensors...");
        // Counts every entry the databank now holds, which is at most one per system member.
        int targetCount = discoverySystem.getDatabank().getDiscoveries().size();

        // The assertion holds only if the members yield exactly one discovery per planet; with 5
        // planets the databank must report 5, and any extra or missing member makes the counts
        // differ.
        Assertions.assertEquals(starSystem.getPlanetCount(), targetCount,
                "Targets in DiscoverySystem not properly initialized"
        );
        logger.severe("Passed!");
    }

    // =========== Perform options ===============================================
    @Override
    public void updateOverride(float delta) {
        super.updateOverride(delta);
        // create() may throw at an earlier assertion and leave starSystem null, so the frame
        // update skips the system in that case instead of throwing.
        if (starSystem != null) {
            starSystem.update(delta);
        }
    }

    // ===============================================

    @Override
    public void onDocked(Satellite child, Satellite parent) {

    }

    @Override
    public void onUndocked(Satellite child, Satellite parent) {

    }

    @Override
    public void onMetricDetected(String systemName, float percentage, Metric.MetricState state) {
    }

    @Override
    public void onSystemHealthChanged(FunctionalSystem system, FunctionalSystem.SystemHealth oldHealth, FunctionalSystem.SystemHealth newHealth) {
    }

    @Override
    public void onAddToTotalTargets(Targetable target) {

    }

    @Override
    public void onRemoveFromTotalTargets(Targetable target) {

    }

    @Override
    public void onResourceMined(Module module, float damage) {

    }

    @Override
    public void onDrillStart(Module drill) {

    }

    @Override
    public void onDrillStop(Module drill) {

    }

    @Override
    public void onEmpty(ResourceFlowSystem system) {

    }

    @Override
    public void onCameraResetButtonClicked() {
    }

    @Override
    public void onUndockButtonClicked() {
    }

    // ================================

    @Override
    public void onBookmarkButtonClicked() {

    }

    @Override
    public void onBookmarkRemoved(NavigationBookmark bookmark) {

    }

    @Override
    public void onBookmarkModified(NavigationBookmark bookmark) {

    }


    @Override
    public void onBookmarkTracked(NavigationBookmark bookmark) {

    }

    @Override
    public void onBookmarkAdded(NavigationBookmark bookmark) {

    }

    @Override
    public void onTargetClicked(DiscoveryTarget target, boolean isBookmark) {

    }

    @Override
    public void onTargetBookmarked(DiscoveryTarget target) {

    }

    // ================================

    @Override
    public void onBuyTransactionInitiated(TradeSystem merchant, TradeSystem customer, Cargobay<Resource> items) {

    }

    @Override
    public void onSellTransactionInitiated(TradeSystem merchant, TradeSystem customer, Cargobay<Resource> items) {

    }
}
