/*
 * Wires space screens into a playable state. initializeSpaceScreen creates a new Game from the
 * settings, generates its world, sets render contexts on shared graphics and UI factories,
 * registers the screen as listener on the player craft's systems and on sector loads, and adds a
 * parallax; it then sets up sound, HUD, game UI and input. The deprecated path skips game creation
 * and sound and uses the game the screen already holds. Order matters: the HUD, UI and input steps
 * read spaceScreen.getAstraxGame(), which only the actors step sets.
 */
package com.ixvibex.astrax.game.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.ixvibex.astrax.AstraXGame;
import com.ixvibex.astrax.app.AbstractApplicationFactory;
import com.ixvibex.astrax.game.DataPack;
import com.ixvibex.astrax.game.Game;
import com.ixvibex.astrax.game.PanningCamera;
import com.ixvibex.astrax.game.Player;
import com.ixvibex.astrax.game.World;
import com.ixvibex.astrax.game.galaxy.Sector;
import com.ixvibex.astrax.game.galaxy.SectorManager;
import com.ixvibex.astrax.game.galaxy.SectorManagerListener;
import com.ixvibex.astrax.game.galaxy.StarSystem;
import com.ixvibex.astrax.game.galaxy.starsystem.Satellite;
import com.ixvibex.astrax.game.generator.GameFactory;
import com.ixvibex.astrax.game.generator.WorldFactory;
import com.ixvibex.astrax.game.settings.GameSettings;
import com.ixvibex.astrax.game.structures.systems.ResourceFlowSystem;
import com.ixvibex.astrax.game.structures.systems.docking.DockingSystem;
import com.ixvibex.astrax.game.structures.systems.sensors.MonitoringSystem;
import com.ixvibex.astrax.game.structures.systems.targeting.DiscoverySystem;
import com.ixvibex.astrax.gfx.AstraXRenderContext;
import com.ixvibex.astrax.gfx.Parallax;
import com.ixvibex.astrax.gfx.factories.PlanetGraphicsFactory;
import com.ixvibex.astrax.gfx.factories.SatelliteGraphicsFactory;
import com.ixvibex.astrax.input.InputProcessor;
import com.ixvibex.astrax.input.SpaceScreenActions;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.game.GameOverOverlay;
import com.ixvibex.astrax.ui.game.menu.TabbedGameMenu;
import com.ixvibex.astrax.ui.game.trade.ServicePanel;
import com.ixvibex.astrax.ui.game.trade.ServicePanelController;
import com.ixvibex.astrax.ui.hud.HUD;
import com.ixvibex.astrax.ui.hud.MiningHUD;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The providing Screen Factory does all the initialization of Screen based
 * object. Whilst some initialization steps are performed in the Screen
 * directly, the more complex initialization is delegated to this factory.
 */
public class ScreenFactory extends AbstractApplicationFactory {


    private Logger logger = Logger.getLogger(getClass().getCanonicalName());
    /**
     * Application container supplying the ComponentFactory, UI sound manager and application
     * settings.
     */
    private AstraXGame gameContainer;
    /**
     * Builds the Game object for each new space screen from its GameSettings.
     */
    private GameFactory gameFactory;

    public ScreenFactory(AstraXGame gameContainer, GameFactory gameFactory) {
        super(gameContainer);
        this.gameContainer = gameContainer;
        this.gameFactory = gameFactory;
    }

    /**
     * Just for test & dev screens
     */
    @Deprecated
    public void initializAbstracteSpaceScreen(AbstractSpaceGameScreen spaceScreen, GameSettings gameSettings) {
        // Runs in order HUD, dev UI, input; the HUD step reads the screen's existing game, so one
        // must be set before this call.
        initializeHUD(spaceScreen);
        initializeDevGameUI(spaceScreen);
        initializeInput(spaceScreen);
    }

    public void initializeSpaceScreen(SpaceScreen spaceScreen, GameSettings gameSettings) {
        // Must run first: it puts the new game on the screen, and every later step reads the local
        // player through it.
        initializeGameActors(spaceScreen, gameSettings);

        spaceScreen.initSound();

        initializeHUD(spaceScreen);
        initializeGameUI(spaceScreen);
        // Input comes last so key mappings are applied once every action is registered.
        initializeInput(spaceScreen);
    }

    private void initializeGameActors(SpaceScreen spaceScreen, GameSettings gameSettings) {
        logger.log(Level.INFO, "Init Game Actors...");

        // The planet and satellite graphics factories come from the application's core data pack,
        // not the new game's, so the render contexts set on them below are shared and replaced by
        // each later initialization.
        ComponentFactory factory = gameContainer.getFactoryByClass(ComponentFactory.class);
        PlanetGraphicsFactory planetGraphicsFactory = AstraXGame.astraX
                .getCoreDataPack().getFactoryByClass(PlanetGraphicsFactory.class);
        
        SatelliteGraphicsFactory satelliteGraphicsFactory = AstraXGame.astraX
                .getCoreDataPack().getFactoryByClass(SatelliteGraphicsFactory.class);

        Game newgame = gameFactory.createGame(gameSettings);
        spaceScreen.setAstraxGame(newgame);

        // The new game's default data pack supplies the world factory, star atlas regions and
        // number generator used below.
        DataPack defaultDataPack = newgame.findDataPack(AstraXGame.DEFAULT_DATAPACK);
        
        // World generation
        WorldFactory worldFactory = defaultDataPack.getFactoryByClass(WorldFactory.class);
        World world = worldFactory.create(gameSettings.worldSettings);

        newgame.setWorld(world);
        // Three contexts each wrap one of the screen's stages with the same skin region: planet
        // and satellite graphics draw into the world stage, the component factory gets the HUD and
        // UI contexts.
        AstraXRenderContext worldStageRenderContext = new AstraXRenderContext(spaceScreen.getWorldStage(), factory.getSkin().getRegion("star_1"));
        planetGraphicsFactory.setWorldRenderContext(worldStageRenderContext);
        satelliteGraphicsFactory.setWorldRenderContext(worldStageRenderContext);
        
        AstraXRenderContext hudStageRenderContext = new AstraXRenderContext(spaceScreen.getHudStage(), factory.getSkin().getRegion("star_1"));
		factory.setHudRenderContext(hudStageRenderContext);
		
        AstraXRenderContext uiStageRenderContext = new AstraXRenderContext(spaceScreen.getUiStage(), factory.getSkin().getRegion("star_1"));
		factory.setUiRenderContext(uiStageRenderContext);
		

        // Taken from the world's local player; every listener below reports to the screen, so the
        // screen must implement each listener type.
        Satellite playerSpaceCraft = world.getLocalPlayer().getPlayerTarget().getModel();
        // TODO: assign listeners to the active spacecraft
        playerSpaceCraft.getSystem(MonitoringSystem.class).addListener(spaceScreen);
        playerSpaceCraft.getSystem(DiscoverySystem.class).getTargetComputer().addListener(spaceScreen);
        playerSpaceCraft.getSystem(DiscoverySystem.class).getScanner().addDiscoveryListener(spaceScreen);
        playerSpaceCraft.getSystem(DiscoverySystem.class).getSonar().addListener(spaceScreen);
        playerSpaceCraft.getSystem(DockingSystem.class).addListener(spaceScreen);
        playerSpaceCraft.getMiningDrill().addListener(spaceScreen);
        
        // Each of the craft's resource flow systems reports to the screen.
        for (ResourceFlowSystem resourceFlowSystem : playerSpaceCraft.getFlowSystems()) {
            resourceFlowSystem.setResourceFlowSystemListener(spaceScreen);
        }

        // Listen for sector changes

        SectorManager<StarSystem> sectorManager = world.getSectorManager();
        sectorManager.getSectorBoundsX();
        sectorManager.getSectorBoundsY();
        
        // Only onSectorLoaded does work; the listener holds spaceScreen, so it keeps updating this
        // screen for as long as the sector manager keeps it.
        sectorManager.addListener(new SectorManagerListener<StarSystem>() {
        	
            @Override
            public void onSectorPreChange(int oldSX, int oldSY, int newSX, int newSY) {}

            @Override
            public void onSectorPostChange(int oldSX, int oldSY, int newSX, int newSY) {}

            @Override
            public void onNewSectorGenerated(Sector<StarSystem> sector) {}

            @Override
            public void onSectorLoaded(Sector<StarSystem> sector, int sx, int sy, float x, float y) {
                logger.info("Sector Loaded, updating SpaceScreen & UI");
            	// Switches the displayed star system first, then refreshes the tab menu and star
            	// map; both come from initializeGameUI, which runs after this method, so they must
            	// be set before any sector load reaches here.
            	spaceScreen.switchStarSystemTo(sector.getChunk());
                
                // Update the information about the sector
                spaceScreen.getTabMenu().setSectorCoordinates(sx, sy);
                spaceScreen.getStarMapTab().updateSectorDetails(sector);
            }

            @Override
            public void onSectorSaved(Sector<StarSystem> sector) {}
            
        });

        Array<TextureAtlas.AtlasRegion> starRegions = defaultDataPack.getTextureAtlas().findRegions("env/particle_star_large");
        // Second star field, built like the main menu's but from the game data pack's regions and
        // number generator, anchored at (0,0) and stored on the screen as well as its parallax
        // stage.
        Parallax parallax = new Parallax(5, starRegions.toArray(), defaultDataPack.getNumberGenerator());
        parallax.setPosition(0, 0);
        parallax.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        spaceScreen.setParallax(parallax);
        spaceScreen.getParallaxStage().addActor(parallax);

        // The player craft's graphics join the world stage so it is drawn with the world.
        spaceScreen.getWorldStage().addActor(world.getLocalPlayer().getPlayerTarget().getGraphicsContainer());
        
        spaceScreen.setInputMultiplexer(new InputMultiplexer());
    }


    /**
     * Sets up the mining HUD bound to the player's drill, the general HUD and a panning camera;
     * requires the screen to already hold a game with a local player.
     */
    private void initializeHUD(AbstractSpaceGameScreen spaceScreen) {
        logger.log(Level.INFO, "Init HUD...");

        ComponentFactory factory = gameContainer.getFactoryByClass(ComponentFactory.class);

        MiningHUD miningHUD = new MiningHUD(factory.getSkin());
        miningHUD.setMiningDrill(
                spaceScreen.getAstraxGame()
                        .getLocalPlayer()
                        .getPlayerTarget()
                        .getModel()
                        .getMiningDrill());
        spaceScreen.setMiningHUD(miningHUD);
        spaceScreen.getHudStage().addActor(miningHUD);

        HUD hud = new HUD(factory, gameContainer.getUiSoundManager());
        spaceScreen.setHudComponent(hud);
        spaceScreen.getHudStage().addActor(hud);

        // The casts need both the world and background stages to use OrthographicCamera, otherwise
        // a ClassCastException is thrown.
        PanningCamera camera = new PanningCamera(
                (OrthographicCamera) spaceScreen.getWorldStage().getCamera()
                , (OrthographicCamera) spaceScreen.getBackgroundStage().getCamera());

        // The camera follows the player's target.
        camera.setFocusedActor(spaceScreen.getAstraxGame().getLocalPlayer().getPlayerTarget());

        spaceScreen.setPanningCamera(camera);
    }

    private void initializeInput(AbstractSpaceGameScreen spaceScreen) {
        logger.log(Level.INFO, "Initialize Input...");

        // Actions are registered under astrax: ids; keys are bound to them afterwards by
        // applyKeyMappingsToScreen.
        InputProcessor<AbstractSpaceGameScreen> inputProcessor = new InputProcessor<>(spaceScreen);

        inputProcessor.addAction("astrax:pause", SpaceScreenActions.getPause());
        inputProcessor.addAction("astrax:cameraZoomIn", SpaceScreenActions.getZoomIn());
        inputProcessor.addAction("astrax:cameraZoomReset", SpaceScreenActions.getZoomReset());
        inputProcessor.addAction("astrax:cameraZoomOut", SpaceScreenActions.getZoomOut());
        inputProcessor.addAction("astrax:toggleDrill", SpaceScreenActions.getToggleDrill());
        inputProcessor.addAction("astrax:exitTabMenu", SpaceScreenActions.getExitMenu());
        inputProcessor.addAction("astrax:changeTarget", SpaceScreenActions.getChangeTarget());
        inputProcessor.addAction("astrax:contextAction", SpaceScreenActions.getGameContextAction());
        inputProcessor.addAction("astrax:showGalaxyTab", SpaceScreenActions.getShowGalaxyTab());
        inputProcessor.addAction("astrax:showMapTab", SpaceScreenActions.getShowMapTab());
        inputProcessor.addAction("astrax:showInventoryTab", SpaceScreenActions.getShowInventoryTab());
        inputProcessor.addAction("astrax:showHelpTab", SpaceScreenActions.getShowHelpTab());

        inputProcessor.addAction("astrax:showDebug", SpaceScreenActions.getShowDebugDraw());
        spaceScreen.setInputProcessor(inputProcessor);

        // Runs after setInputProcessor, with every action already registered on the stored
        // processor.
        AstraXGame.astraX.applyKeyMappingsToScreen(spaceScreen);
    }

    private void initializeGameUI(SpaceScreen spaceScreen) {
        logger.log(Level.INFO, "Init UI...");

        // Replaces the multiplexer set at the end of initializeGameActors with a new one.
        spaceScreen.setInputMultiplexer(new InputMultiplexer());
        ComponentFactory factory = gameContainer.getFactoryByClass(ComponentFactory.class);
        factory.getSkin();

        // Full-screen root table on the UI stage, sized to the window at setup time.
        Table uiLayout = new Table();
        uiLayout.setPosition(0, 0);
        uiLayout.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        spaceScreen.setUiLayout(uiLayout);
        spaceScreen.getUiStage().addActor(uiLayout);

        Player localPlayer = spaceScreen.getAstraxGame().getLocalPlayer();
        TabbedGameMenu tabMenu = new TabbedGameMenu(factory);
        // Stored on the screen before construct, so the sector listener and getTabMenu callers get
        // this instance.
        spaceScreen.setTabMenu(tabMenu);

        tabMenu.construct();
        tabMenu.setVisible(false);

        // The star map reads discovery data straight from the player craft's DiscoverySystem; the
        // cast requires the model to be a Satellite.
        tabMenu.getStarMapTab2().setDiscoverySystem
                (((Satellite) localPlayer.getPlayerTarget().getModel()).getSystem(DiscoverySystem.class));

        // The settings tab starts out showing the current application settings.
        tabMenu.getSettingsTab().applyStarterValues(gameContainer.getApplicationSettings());

        spaceScreen.getUiStage().addActor(tabMenu);
        spaceScreen.getTabMenu().setGalaxy(spaceScreen.getGalaxy());


        // Trade Panel
        ServicePanel tradePanel = new ServicePanel(factory);
        // construct builds the panel before update fills it from the local player.
        tradePanel.construct();
        tradePanel.update(spaceScreen.getAstraxGame().getLocalPlayer());

        // With Align.center the given point is the panel's centre, so it sits in the middle of the
        // screen.
        tradePanel.setPosition(Gdx.graphics.getWidth() / 2f, Gdx.graphics.getHeight() / 2f, Align.center);
        tradePanel.setVisible(false);
        // The controller links the panel to the screen's service bay and the local player.
        tradePanel.setServicePanelListener(
                new ServicePanelController()
                        .withTradePanel(tradePanel)
                        .withServiceBay(spaceScreen.getServiceBay())
                        .withPlayer(spaceScreen.getAstraxGame().getLocalPlayer())
        );
        spaceScreen.getHudStage().addActor(tradePanel);
        spaceScreen.setTradePanel(tradePanel);
        
        
        // Created and stored on the screen but not added to any stage here.
        GameOverOverlay gameOverOverlay = new GameOverOverlay(factory.getSkin());
        spaceScreen.setGameOverOverlay(gameOverOverlay);

        // Focus moves to the player only after every UI piece exists.
        spaceScreen.gainFocusPlayer();
    }
   
    /**
     * Lighter UI for dev screens: no trade panel, settings or galaxy, but the inventory tab is
     * bound to the player's inventory and the tab menu is laid out inside the root table.
     */
    private void initializeDevGameUI(AbstractSpaceGameScreen spaceScreen) {
        logger.log(Level.INFO, "Init UI...");
        ComponentFactory factory = gameContainer.getFactoryByClass(ComponentFactory.class);

        spaceScreen.setInputMultiplexer(new InputMultiplexer());

        Table uiLayout = new Table();
        uiLayout.setPosition(0, 0);
        uiLayout.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        spaceScreen.setUiLayout(uiLayout);
        spaceScreen.getUiStage().addActor(uiLayout);

        TabbedGameMenu tabMenu = new TabbedGameMenu(factory);
        tabMenu.construct();
        tabMenu.setVisible(false);
        spaceScreen.setTabMenu(tabMenu);
        spaceScreen.getUiStage().addActor(tabMenu);

        // The inventory tab shows the player craft's inventory directly.
        tabMenu.getInventoryTab().setInventory(spaceScreen.getAstraxGame()
                .getLocalPlayer()
                .getPlayerTarget()
                .getModel()
                .getInventory());

        tabMenu.getStarMapTab2().setDiscoverySystem
                (((Satellite) spaceScreen.getAstraxGame()
                        .getLocalPlayer()
                        .getPlayerTarget()
                        .getModel())
                        .getSystem(DiscoverySystem.class));

        GameOverOverlay gameOverOverlay = new GameOverOverlay(factory.getSkin());
        spaceScreen.setGameOverOverlay(gameOverOverlay);

        // Adding to a table cell reparents the tab menu from the UI stage root into uiLayout, so
        // the table then controls its size and position.
        uiLayout.add(tabMenu).fill().center();
        
        spaceScreen.gainFocusPlayer();
    }

}
