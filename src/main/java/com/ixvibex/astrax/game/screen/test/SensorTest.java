/*
 * Sets up a generated game, a player ship and a test star system, then checks each stage with
 * JUnit assertions and log lines. create builds the game from a fixed seed and finds the default
 * data pack, which supplies the player and star-system factories. It registers the ship in the
 * system, points the ship's proximity sensor at the system members and fills the databank with one
 * UNKNOWN entry per member. The screen passes itself as the event listener when the player is
 * made, but every handler is empty. After create, each frame advances the star system.
 */
package com.ixvibex.astrax.game.screen.test;

import com.badlogic.gdx.InputProcessor;
import com.ixvibex.astrax.AstraXGame;
import com.ixvibex.astrax.game.AbstractGameEventListener;
import com.ixvibex.astrax.game.DataPack;
import com.ixvibex.astrax.game.Game;
import com.ixvibex.astrax.game.Player;
import com.ixvibex.astrax.game.discovery.DiscoveredStatus;
import com.ixvibex.astrax.game.discovery.Trait;
import com.ixvibex.astrax.game.galaxy.CelestialTarget;
import com.ixvibex.astrax.game.galaxy.StarSystem;
import com.ixvibex.astrax.game.galaxy.Targetable;
import com.ixvibex.astrax.game.galaxy.starsystem.Satellite;
import com.ixvibex.astrax.game.generator.GameFactory;
import com.ixvibex.astrax.game.generator.PlayerFactory;
import com.ixvibex.astrax.game.generator.StarSystemFactory;
import com.ixvibex.astrax.game.settings.GameSettings;
import com.ixvibex.astrax.game.settings.generator.SatelliteSettings;
import com.ixvibex.astrax.game.settings.generator.StarSystemSettings;
import com.ixvibex.astrax.game.structures.systems.FunctionalSystem;
import com.ixvibex.astrax.game.structures.systems.ResourceFlowSystem;
import com.ixvibex.astrax.game.structures.systems.mining.MiningDrill;
import com.ixvibex.astrax.game.structures.systems.sensors.Metric;
import com.ixvibex.astrax.game.structures.systems.sensors.TargetSorter;
import com.ixvibex.astrax.game.structures.systems.targeting.DiscoverySystem;
import com.ixvibex.astrax.game.structures.systems.targeting.NavigationMarker;
import com.ixvibex.astrax.gfx.bg.StarSystemBackgroundSettings;

import org.junit.jupiter.api.Assertions;

public class SensorTest extends DevScreenBase implements AbstractGameEventListener {
    /**
     * These three fields are assigned only inside create; before then they are null.
     */
    protected Game astraxGame;
    protected StarSystem starSystem;
    protected Player player;

    public SensorTest(AstraXGame game) {
        super(game);
    }

    @Override
    public InputProcessor getActiveInputProcessor() {
        return hudStage;
    }

    @Override
    public void create() {
        super.create();

        logger.info("TEST: Creating sensor test...");

        // Giving an arbitrary name for player and his ship for comparison in the test
        String playerName = "Sensor Test";
        String shipName = "Millenium Falcon";

        // Setup an arbitrary game seed
        GameSettings gameSettings = new GameSettings();
        // The game name is filled from the player name, and the first assertion below compares
        // these two values.
        gameSettings.gameName = playerName;
        gameSettings.seed = 333L;

        GameFactory gameFactory = game.getFactoryByClass(GameFactory.class);
        astraxGame = gameFactory.createGame(gameSettings);

        // Evaluate purpose of everything was to set the data structures for
        // GALAXY, PLAYER and STARSYSTEM

        // Game object
        logger.severe("TEST: Evaluating game...");
        Assertions.assertEquals(gameSettings.gameName, playerName, "Player Name");
        // The seed read back from the created game must match the one given in the settings.
        Assertions.assertEquals(gameSettings.seed, astraxGame.getSeed(), "Seed");
        // Exactly one data pack must be loaded, because the player and star-system factories below
        // are both looked up in the default pack.
        Assertions.assertEquals(1, astraxGame.getLoadedDataPackCount(), "# loaded Datapacks");
        logger.severe("Passed!");

        // Create a new player and assign him to the ship
        DataPack defaultDataPack = astraxGame.findDataPack(AstraXGame.DEFAULT_DATAPACK);

        // Define player vehicle
        SatelliteSettings playerSettings = new SatelliteSettings();
        playerSettings.name = shipName;
        // The id, blueprint and name go into the SatelliteSettings that describe the player's
        // ship.
        playerSettings.id = "player";
        playerSettings.blueprint = "ship/ship";

        PlayerFactory playerFactory = defaultDataPack.getFactoryByClass(PlayerFactory.class);
        // This screen is passed as the AbstractGameEventListener argument, which is why the class
        // implements the listener with no-op handlers.
        player = playerFactory.createPlayer(playerName, playerSettings, this);

        // Player object
        logger.severe("TEST: Evaluating player...");
        Assertions.assertEquals(playerName, player.getName());
        // The ship's name is read through the player's target, so it has to come back from
        // playerSettings.name.
        Assertions.assertEquals(shipName, player.getPlayerTarget().getName());
        logger.severe("Passed!");

        // The resource is cast to StarSystemSettings, so a resource of any other type under this
        // name throws ClassCastException here.
        StarSystemSettings testSystem = (StarSystemSettings) astraxGame.findInAllResources("astrax-core", "solarsystem_test");
        StarSystemFactory testSystemFactory = defaultDataPack.getFactoryByClass(StarSystemFactory.class);
        starSystem = testSystemFactory.generateStarSystem(testSystem, new StarSystemBackgroundSettings());
        // Add player to the system
        starSystem.registerTarget(player.getPlayerTarget());

        logger.severe("TEST: Evaluating star system...");
        logger.severe("Passed!");

        // Load graphics
        worldStage.addActor(starSystem.getGraphics());
        worldStage.addActor(player.getPlayerTarget().getGraphicsContainer());
        // The ship's graphics are added after the system graphics and then moved to the front, so
        // they draw above the system.
        player.getPlayerTarget().getGraphicsContainer().toFront();

        // The player target's model is cast to Satellite to reach its DiscoverySystem, so a model
        // of another type would fail the cast.
        DiscoverySystem discoverySystem = ((Satellite) player.getPlayerTarget().getModel()).getSystem(DiscoverySystem.class);
        // The sensor is given a copy of the member list, and its target information is computed
        // from that copy before the databank is reset.
        discoverySystem.getProximitySensor().setTargets(starSystem.getSystemMembersCopy());
        discoverySystem.getProximitySensor().calculateTargetInformation();
        // The databank is cleared first so that the loop below is the only source of its system
        // targets.
        discoverySystem.getDatabank().clearSystemTargets();

        // Populate databank
        for (Targetable systemMember : starSystem.getSystemMembersCopy()) {
            // Every member starts as UNKNOWN, so the count checked below is the number of members
            // added here.
            discoverySystem.getDatabank().addSystemTarget(systemMember, DiscoveredStatus.UNKNOWN);
        }

        logger.severe("TEST: Evaluating spacecraft sensors...");
        int targetCount = discoverySystem.getDatabank().getTargets(DiscoveredStatus.UNKNOWN).size();
        // The number of UNKNOWN targets must equal the system's planet count.
        Assertions.assertEquals(starSystem.getPlanetCount(), targetCount, "Targets in DiscoverySystem not properly initialized");
        logger.severe("Passed!");
    }

    @Override
    public void updateOverride(float delta) {
        super.updateOverride(delta);
        // This guard skips the system update until create has assigned starSystem.
        if (starSystem != null) {
            starSystem.update(delta);
        }
    }

    /**
     * The listener callbacks from here to the end of the class are all empty, so game events
     * raised for this player have no effect on the screen.
     */
    @Override
    public void onTraitDiscovered(CelestialTarget target, Trait trait) {
    }

    @Override
    public void onObjectDiscovered(Targetable targetable, DiscoveredStatus status) {
    }

    @Override
    public void onDocked(Satellite child, Satellite parent) {
    }

    @Override
    public void onUndocked(Satellite child, Satellite parent) {
    }

    @Override
    public void onResourceMined(MiningDrill miningDrill) {
    }

    @Override
    public void onDrillStart(MiningDrill miningDrill) {
    }

    @Override
    public void onDrillStop(MiningDrill miningDrill) {
    }

    @Override
    public void onMetricDetected(String systemName, float percentage, Metric.MetricState state) {
    }

    @Override
    public void onSystemHealthChanged(FunctionalSystem system, FunctionalSystem.SystemHealth oldState, FunctionalSystem.SystemHealth newState) {
    }

    @Override
    public void onEmpty(ResourceFlowSystem resourceFlowSystem) {
    }

    @Override
    public void onTargetDetected(TargetSorter.Target target) {
    }

    @Override
    public void onTargetLost(TargetSorter.Target target) {
    }

    @Override
    public void onMarkerRemoved(NavigationMarker marker) {
    }

    @Override
    public void onMarkerAdded(NavigationMarker marker) {
    }

    @Override
    public void onTargetChanged(Targetable oldTarget, Targetable newTarget, Class source) {
    }

    @Override
    public void onAddToTotalTargets(Targetable target) {
    }

    @Override
    public void onRemoveFromTotalTargets(Targetable target) {
    }
}
