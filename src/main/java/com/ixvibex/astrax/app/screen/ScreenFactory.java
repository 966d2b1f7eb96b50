/*
 * Builds ordered lists of deferred steps that prepare a SpaceScreen, either for a new game or for
 * a saved one. Each step is a ScreenLoadAction, which pairs an Executable with the screen and a
 * progress message, and nothing runs until its execute method is called. The first step starts or
 * loads the game session through the session factory, and later steps read the game and its world
 * back from the screen, so they are listed after it. Steps also pass results forward through the
 * screen: initHUD stores the panning camera that initUI hands to the camera focus manager. The
 * session factory is looked up when a list is built and kept in a field that the steps read only
 * when they execute.
 */
package com.ixvibex.astrax.app.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.AbstractApplicationFactory;
import com.ixvibex.astrax.app.CameraFocusManager;
import com.ixvibex.astrax.app.UserProfile;
import com.ixvibex.astrax.app.datapack.DataPack;
import com.ixvibex.astrax.app.datapack.GameSessionFactory;
import com.ixvibex.astrax.app.datapack.game.GameFactory;
import com.ixvibex.astrax.app.datapack.game.GameSettings;
import com.ixvibex.astrax.app.datapack.game.world.Player;
import com.ixvibex.astrax.app.datapack.game.world.World;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.SectorStream;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.CargoSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting.DiscoveryDatabank;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting.DiscoverySystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.StarSystemFactory;
import com.ixvibex.astrax.app.main.SavedGame;
import com.ixvibex.astrax.gfx.AsteroidGraphicsFactory;
import com.ixvibex.astrax.gfx.AstraXRenderContext;
import com.ixvibex.astrax.gfx.PanningCamera;
import com.ixvibex.astrax.gfx.Parallax;
import com.ixvibex.astrax.gfx.factories.PlanetGraphicsFactory;
import com.ixvibex.astrax.gfx.factories.SatelliteGraphicsFactory;
import com.ixvibex.astrax.input.InputProcessor;
import com.ixvibex.astrax.input.SpaceScreenActions;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.game.GameOverOverlay;
import com.ixvibex.astrax.ui.game.menu.TabbedGameMenu;
import com.ixvibex.astrax.ui.hud.HUD;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.junit.jupiter.api.function.Executable;

public class ScreenFactory extends AbstractApplicationFactory {

    private Logger logger = Logger.getLogger(getClass().getCanonicalName());
    private AstraXApp gameContainer;
    private GameFactory gameFactory;

    /**
     * Null until createNewSpaceGame or loadSpaceGame runs. The inner actions read this field when
     * they execute, not when they are built, so calling loadGame, initNewGame or
     * savePlayerSpacecraft directly needs one of those two methods to have run first.
     */
    private GameSessionFactory gameSessionFactory;

    public ScreenFactory(final AstraXApp gameContainer, final GameFactory gameFactory) {
        super(gameContainer);
        this.gameContainer = gameContainer;
        this.gameFactory = gameFactory;
    }

    /**
     * Base for every load step. Subclasses only implement execute, and each anonymous subclass
     * below reads the screen through this field even though the same object is also captured as a
     * parameter.
     */
    public abstract class ScreenLoadAction<S extends AbstractScreen> implements Executable {
        public S screen;
        public String logMessage;

        public ScreenLoadAction(final S s, final String logMsg) {
            screen = s;
            logMessage = logMsg;
        }
    }

    /**
     * Builds eight steps for a fresh game. It differs from loadSpaceGame in starting with
     * initNewGame and in the savePlayerSpacecraft step, which comes right after sector streaming
     * so that the newly created player is written to the game directory before the view and UI
     * steps.
     */
    public List<ScreenLoadAction> createNewSpaceGame(final SpaceScreen spaceScreen, GameSettings gameSettings) {

        // This lookup happens at list-build time. If a second list is built before the first has
        // finished running, the pending steps of the first list use the newer factory.
        gameSessionFactory = gameContainer.getFactoryByClass(GameSessionFactory.class);

        List<ScreenLoadAction> loadActions = new ArrayList<>();

        loadActions.add(initNewGame(spaceScreen, AstraXApp.astraX.getActiveUserProfile(), gameSettings));
        loadActions.add(initRenderContexts(spaceScreen));
        // Must come after initNewGame, because it reads the world from the screen's game.
        loadActions.add(initSectorStreaming(spaceScreen));
        loadActions.add(savePlayerSpacecraft(spaceScreen));
        loadActions.add(initParallax(spaceScreen));
        // Must come before initUI, because initHUD stores the panning camera that initUI reads
        // from the screen.
        loadActions.add(initHUD(spaceScreen));
        loadActions.add(initInput(spaceScreen));
        loadActions.add(initUI(spaceScreen));

        return loadActions;
    }

    /**
     * Same pipeline as createNewSpaceGame but seven steps long, with loadGame first and no save
     * step, since the player already exists in the saved game.
     */
    public List<ScreenLoadAction> loadSpaceGame(final SpaceScreen spaceScreen, UserProfile profile, SavedGame savedGame) {

        gameSessionFactory = gameContainer.getFactoryByClass(GameSessionFactory.class);

        List<ScreenLoadAction> loadActions = new ArrayList<>();

        loadActions.add(loadGame(spaceScreen, profile, savedGame));
        loadActions.add(initRenderContexts(spaceScreen));
        loadActions.add(initSectorStreaming(spaceScreen));
        loadActions.add(initParallax(spaceScreen));
        loadActions.add(initHUD(spaceScreen));
        loadActions.add(initInput(spaceScreen));
        loadActions.add(initUI(spaceScreen));

        return loadActions;
    }

    public ScreenLoadAction<SpaceScreen> loadGame(final SpaceScreen spaceScreen, UserProfile profile, SavedGame savedGame) {
        ScreenLoadAction<SpaceScreen> load = new ScreenLoadAction<SpaceScreen>(spaceScreen, "Loading Game...") {
            @Override
            public void execute() throws Throwable {
                gameSessionFactory.loadGame(spaceScreen, profile, savedGame);
            }
        };

        return load;
    }

    public ScreenLoadAction<SpaceScreen> initNewGame(final SpaceScreen spaceScreen, UserProfile profile, GameSettings gameSettings) {
        ScreenLoadAction<SpaceScreen> load = new ScreenLoadAction<SpaceScreen>(spaceScreen, "Init Game...") {
            @Override
            public void execute() throws Throwable {
                gameSessionFactory.newGame(spaceScreen, profile, gameSettings);
            }
        };

        return load;
    }

    /**
     * Creates three render contexts, one for each of the world, HUD and UI stages, all built from
     * the same skin region "star_1". The world context is shared by the planet, satellite and
     * asteroid graphics factories, while the HUD and UI contexts go to the component factory.
     */
    public ScreenLoadAction<SpaceScreen> initRenderContexts(final SpaceScreen spaceScreen) {
        ScreenLoadAction<SpaceScreen> load = new ScreenLoadAction<SpaceScreen>(spaceScreen, "Init render contexts...") {
            @Override
            public void execute() throws Throwable {

                ComponentFactory factory = AstraXApp.astraX.getAppFactoryByClass(ComponentFactory.class);
                PlanetGraphicsFactory planetGraphicsFactory = AstraXApp.astraX.getFactoryByClass(PlanetGraphicsFactory.class);
                AsteroidGraphicsFactory asteroidGraphicsFactory = AstraXApp.astraX.getFactoryByClass(AsteroidGraphicsFactory.class);
                SatelliteGraphicsFactory satelliteGraphicsFactory = AstraXApp.astraX.getFactoryByClass(SatelliteGraphicsFactory.class);

                final AstraXRenderContext worldStageRenderContext =
                        new AstraXRenderContext(factory, screen.getWorldStage(), factory.getSkin().getRegion("star_1"));

                planetGraphicsFactory.setWorldRenderContext(worldStageRenderContext);
                satelliteGraphicsFactory.setWorldRenderContext(worldStageRenderContext);
                asteroidGraphicsFactory.setWorldRenderContext(worldStageRenderContext);

                final AstraXRenderContext hudStageRenderContext =
                        new AstraXRenderContext(factory, screen.hudStage, factory.getSkin().getRegion("star_1"));

                factory.setHudRenderContext(hudStageRenderContext);

                final AstraXRenderContext uiStageRenderContext =
                        new AstraXRenderContext(factory, screen.uiStage, factory.getSkin().getRegion("star_1"));

                factory.setUiRenderContext(uiStageRenderContext);
            }
        };

        return load;
    }

    public ScreenLoadAction<SpaceScreen> initSectorStreaming(final SpaceScreen spaceScreen) {
        ScreenLoadAction<SpaceScreen> load = new ScreenLoadAction<SpaceScreen>(spaceScreen, "Init sector streaming from database...") {
            @Override
            public void execute() throws Throwable {

                final SectorStream sectorStream = new SectorStream();

                sectorStream.setSpaceScreen(screen);
                sectorStream.setGalaxyMapContext(screen.getAstraxGame().getWorld().getGalaxyMapContext());
                sectorStream.setGameSessionFactory(AstraXApp.astraX.getFactoryByClass(GameSessionFactory.class));

                // The stream is attached to the world before it is registered as a sector tracker
                // listener.
                screen.getAstraxGame().getWorld().setSectorStream(sectorStream);
                //
                // Setup spatial partition model listening to sector updates.
                //
                screen.getAstraxGame().getWorld().getSectorTracker().addListener(sectorStream);
                // Both axes use the same bound, which is maxExtent times 2.5 truncated to an int.
                // For example, a maxExtent of 1001 gives 2502.5, which becomes 2502.
                screen.getAstraxGame().getWorld().getSectorTracker().setSectorBoundsX((int)(StarSystemFactory.maxExtent * 2.5f));
                screen.getAstraxGame().getWorld().getSectorTracker().setSectorBoundsY((int)(StarSystemFactory.maxExtent * 2.5f));
            }
        };

        return load;
    }

    public ScreenLoadAction<SpaceScreen> initParallax(final SpaceScreen spaceScreen) {
        ScreenLoadAction<SpaceScreen> load = new ScreenLoadAction<SpaceScreen>(spaceScreen, "Init parallax...") {
            @Override
            public void execute() throws Throwable {
                // The star sprites come from the default data pack and not from any other loaded
                // pack. findRegions collects every atlas region named "env/particle_star_large",
                // and the pack's number generator is passed in as well.
                final DataPack defaultDataPack = screen.astraxGame.findDataPack(AstraXApp.DEFAULT_DATAPACK);

                final Array<TextureAtlas.AtlasRegion> starRegions =
                        defaultDataPack.getTextureAtlas().findRegions("env/particle_star_large");
                final Parallax parallax = new Parallax(5,
                        starRegions.toArray(), defaultDataPack.getNumberGenerator());

                parallax.setPosition(0f, 0f);
                // The ship's measured velocity is its direction, in units per second: the
                // nearest layer drifts a tenth of that (300 * 1/3000).
                parallax.setSpeed(1f / 3000f);
                // The parallax is sized to the window as it is when this step runs.
                parallax.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

                screen.setParallax(parallax);
                screen.getParallaxStage().addActor(parallax);
            }
        };

        return load;
    }

    public ScreenLoadAction<SpaceScreen> initHUD(final SpaceScreen spaceScreen) {
        ScreenLoadAction<SpaceScreen> load = new ScreenLoadAction<SpaceScreen>(spaceScreen, "Init HUD...") {
            @Override
            public void execute() throws Throwable {

                ComponentFactory factory = AstraXApp.astraX.getAppFactoryByClass(ComponentFactory.class);

                // Plays UI sounds through the application container's sound manager.
                final HUD hud = new HUD(factory, gameContainer.getUiSoundManager());

                // The player's satellite is assumed to have a DiscoverySystem. If it is missing,
                // this lookup fails and loading stops at this step.
                final DiscoveryDatabank databank = screen.
                        astraxGame.getLocalPlayer().getPlayerTarget().getModel().getSystem(DiscoverySystem.class).getDatabank();

                // The object HUD reads discovery data from the player satellite's databank.
                hud.getObjectHUD().setDiscoveryDatabank(databank);

                screen.setHudComponent(hud);

                screen.getHudStage().addActor(hud);

                // Both stage cameras are cast to OrthographicCamera, so either stage having
                // another camera type throws here and stops loading.
                PanningCamera camera =
                        new PanningCamera((OrthographicCamera) screen.getWorldStage().getCamera(),
                                (OrthographicCamera) screen.getBackgroundStage().getCamera());

                // The camera follows the local player's target actor from the start.
                camera.setFocusedActor(screen.astraxGame.getLocalPlayer().getPlayerTarget());
                screen.setPanningCamera(camera);
            }
        };

        return load;
    }

    public ScreenLoadAction<SpaceScreen> initInput(final SpaceScreen spaceScreen) {
        ScreenLoadAction<SpaceScreen> load = new ScreenLoadAction<SpaceScreen>(spaceScreen, "Init Input...") {
            @Override
            public void execute() throws Throwable {

                // Each action is registered under a string name in the "astrax:" namespace.
                InputProcessor<SpaceScreen> inputProcessor = new InputProcessor<>(screen);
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

                screen.setInputProcessor(inputProcessor);

                // Key mappings are applied only after the processor, with all its named actions,
                // has been installed on the screen.
                AstraXApp.astraX.applyKeyMappingsToScreen(screen);
            }
        };

        return load;
    }

    public ScreenLoadAction<SpaceScreen> initUI(final SpaceScreen spaceScreen) {
        ScreenLoadAction<SpaceScreen> load = new ScreenLoadAction<SpaceScreen>(spaceScreen, "Init UI...") {
            @Override
            public void execute() throws Throwable {

                ComponentFactory factory = AstraXApp.astraX.getAppFactoryByClass(ComponentFactory.class);

                // A full-window table at the origin, sized when this step runs.
                final Table uiLayout = new Table();
                uiLayout.setPosition(0f, 0f);
                uiLayout.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

                screen.setUiLayout(uiLayout);
                screen.getUiStage().addActor(uiLayout);

                Player localPlayer = screen.astraxGame.getLocalPlayer();
                TabbedGameMenu tabMenu = new TabbedGameMenu(factory, screen.getAstraxGame().getWorld().
                        getGalaxyMapContext().getDatabase());

                // The menu is stored on the screen before construct is called. construct then has
                // to run before any tab accessor below is used.
                screen.setTabMenu(tabMenu);
                tabMenu.construct();
                // The menu starts hidden until an input action shows it.
                tabMenu.setVisible(false);

                // The screen itself is the listener for the station tab, the star map, the
                // discovery panel and the bookmark manager.
                tabMenu.getStationTab().setListener(screen);

                tabMenu.getMapTab().setGalaxy(screen.getGalaxy());
                tabMenu.getMapTab().getStarMap().setListener(screen);
                tabMenu.getMapTab().getStarMap().getDiscoveryPanel().setListener(screen);
                // Like initHUD, this assumes that the player satellite has a DiscoverySystem.
                tabMenu.getMapTab().setDiscoverySystem(localPlayer.getPlayerTarget().getModel().
                        getSystem(DiscoverySystem.class));
                tabMenu.getMapTab().setSelf(localPlayer.getDiscoveryTarget());
                tabMenu.getMapTab().getBookmarkTab().getManageBookmarksPanel().setListener(screen);

                tabMenu.getSettingsTab().applyStarterValues(gameContainer.getApplicationSettings());

                screen.getUiStage().addActor(tabMenu);

                // Starts the cargo view from the player satellite's CargoSystem.
                tabMenu.updateCargo(screen.
                        astraxGame.getLocalPlayer().getPlayerTarget().getModel().getSystem(CargoSystem.class));

                // The overlay is only stored on the screen here and is not added to any stage.
                GameOverOverlay gameOverOverlay = new GameOverOverlay(factory.getSkin());
                screen.setGameOverOverlay(gameOverOverlay);

                CameraFocusManager cameraFocusManager = new CameraFocusManager(screen);

                cameraFocusManager.setControlledSatellite(screen.getAstraxGame().getLocalPlayer().getPlayerTarget());
                // Reads the panning camera that initHUD stored, so it would be null if initHUD had
                // not run.
                cameraFocusManager.setCamera(screen.panningCamera);

                screen.setCameraFocusManager(cameraFocusManager);

                // Runs last, once the tab menu, overlay and camera focus manager all exist on the
                // screen.
                screen.gainFocusPlayer();
            }
        };

        return load;
    }

    public ScreenLoadAction<SpaceScreen> savePlayerSpacecraft(final SpaceScreen spaceScreen) {
        ScreenLoadAction<SpaceScreen> load = new ScreenLoadAction<SpaceScreen>(spaceScreen, "Save Player Spacecraft...") {
            @Override
            public void execute() throws Throwable {

                final World world = screen.getAstraxGame().getWorld();

                // Writes the world's local player into the game's directory using the session
                // factory set when the list was built.
                gameSessionFactory.savePlayer(world.getLocalPlayer(), screen.astraxGame.getGameDirectory());
            }
        };

        return load;
    }
}
