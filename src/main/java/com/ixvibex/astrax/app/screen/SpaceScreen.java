/*
 * The in-game space screen. It connects the local player's spacecraft systems to the HUD, the
 * tabbed map and station menu, the panning camera, the parallax layer and sound. Game events
 * arrive through listener callbacks: discovery, mining, docking, tank monitoring, trading and
 * bookmark actions. Each callback turns its event into HUD messages, map refreshes, input-focus
 * changes or database writes through the DAOs. The collaborators are injected through setters, and
 * show, render and the callbacks use them directly, so they must be set before those run. create()
 * marks the screen loaded, onScreenFinishedLoading() binds the player's spacecraft, and render()
 * skips world simulation until loading is done and while the game is paused or over.
 */
package com.ixvibex.astrax.app.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.CameraFocusManager;
import com.ixvibex.astrax.app.Message;
import com.ixvibex.astrax.app.datapack.EntityID;
import com.ixvibex.astrax.app.datapack.UsageStatistics;
import com.ixvibex.astrax.app.datapack.game.AbstractGameEventListener;
import com.ixvibex.astrax.app.datapack.game.BookmarkManager;
import com.ixvibex.astrax.app.datapack.game.DiscoveryTarget;
import com.ixvibex.astrax.app.datapack.game.Game;
import com.ixvibex.astrax.app.datapack.game.mechanics.resources.Resource;
import com.ixvibex.astrax.app.datapack.game.mechanics.resources.ResourceCollectionManager;
import com.ixvibex.astrax.app.datapack.game.world.AsteroidTarget;
import com.ixvibex.astrax.app.datapack.game.world.CelestialTarget;
import com.ixvibex.astrax.app.datapack.game.world.Discovery;
import com.ixvibex.astrax.app.datapack.game.world.NavTarget;
import com.ixvibex.astrax.app.datapack.game.world.Player;
import com.ixvibex.astrax.app.datapack.game.world.SatelliteTarget;
import com.ixvibex.astrax.app.datapack.game.world.Targetable;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.Galaxy;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.Sector;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.StarSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.planet.PlanetTrait;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.Satellite;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.FunctionalSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.Module;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.ResourceFlowSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.CargoSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.Cargobay;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.Item;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.docking.Docking;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.docking.DockingSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.mining.MiningSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.propulsion.PropulsionSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.sensors.Metric;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.sensors.MonitoringSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.sensors.SensorSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.sensors.TargetSorter;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.tanks.TankSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting.DiscoverySystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting.NavigationBookmark;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.trade.TradeSystem;
import com.ixvibex.astrax.app.repository.ResourceRepository;
import com.ixvibex.astrax.gfx.PanningCamera;
import com.ixvibex.astrax.gfx.Parallax;
import com.ixvibex.astrax.input.InputProcessor;
import com.ixvibex.astrax.input.KeyInput;
import com.ixvibex.astrax.io.sql.DiscoveryDAO;
import com.ixvibex.astrax.ui.AstraXSkin;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.action.CustomAction;
import com.ixvibex.astrax.ui.game.GameOverOverlay;
import com.ixvibex.astrax.ui.game.PauseOverlay;
import com.ixvibex.astrax.ui.game.menu.MapTab;
import com.ixvibex.astrax.ui.game.menu.StarMap;
import com.ixvibex.astrax.ui.game.menu.StationTab;
import com.ixvibex.astrax.ui.game.menu.TabbedGameMenu;
import com.ixvibex.astrax.ui.hud.HUD;
import com.ixvibex.astrax.util.AstraXUtil;
import com.ixvibex.astrax.util.StandardFormats;
import com.ixvibex.astrax.util.animation.Tweening;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SpaceScreen extends AbstractScreen implements AbstractGameEventListener, SpaceGame {

    /**
     * Because the logger is named from getClass(), a subclass logs under its own canonical name
     * rather than under SpaceScreen.
     */
    protected Logger logger = Logger.getLogger(getClass().getCanonicalName());
    /**
     * Assigned in show(). Every translate call below except the one in dispose() goes through this
     * field, so show() must run before those callbacks or the hint runnables fire.
     */
    protected ComponentFactory componentFactory;
    protected boolean showDebugInfo = false;

    /**
     * Translation keys passed to componentFactory.translate. The string value is the key that gets
     * looked up, not the constant's name, and game_over_reason_suffocation holds a key whose stem
     * differs from its constant name.
     */
    public static final String game_over_reason = "game_over_reason";
    public static final String game_welcome_message = "game_welcome_message";
    public static final String game_hint_camera_focus = "game_hint_camera_focus";
    public static final String game_hint_target_control = "game_hint_target_control";
    public static final String game_hint_hide_alerts = "game_hint_hide_alerts";
    public static final String game_message_docked = "game_message_docked";
    public static final String game_message_undocked = "game_message_undocked";
    public static final String game_message_resources_depleted = "game_message_resources_depleted";
    public static final String game_message_start_miningDrill = "game_message_start_miningDrill";
    public static final String game_message_stop_miningDrill = "game_message_stop_miningDrill";
    public static final String game_message_orbit_scanned = "game_message_orbit_scanned";
    public static final String game_message_object_discovered = "game_message_object_discovered";
    public static final String game_message_trait_discovered = "game_message_trait_discovered";
    public static final String game_message_nothing_to_scan = "game_message_nothing_to_scan";
    public static final String game_message_target_acquired = "game_message_target_acquired";
    public static final String game_context_hint_undock = "game_context_hint_undock";
    public static final String game_context_hint_actions = "game_context_hint_actions";
    public static final String game_context_hint_need_miningDrill = "game_context_hint_need_miningDrill";
    public static final String game_context_hint_action_toggle_miningDrill = "game_context_hint_action_toggle_miningDrill";
    public static final String game_context_hint_action_dock = "game_context_hint_action_dock";
    public static final String game_context_hint_action_scan = "game_context_hint_action_scan";
    public static final String game_over_reason_no_fuel = "game_over_reason_no_fuel";
    public static final String game_over_reason_suffocation = "game_over_message_suffocation";

    /**
     * create() sets this to true as its final step and dispose() sets it back to false. render()
     * returns right after the music update while it is false, so nothing else in a frame touches
     * the stages or the world.
     */
    protected boolean loaded = false;

    /**
     * This is the pause flag set by pauseGame/resumeGame. It is separate from the inherited paused
     * flag, which enterGameOverState sets. render() advances the world only when both are false.
     */
    protected boolean gamePaused = false;
    /**
     * The handle returned when the ambient loop starts in initSound(). dispose() needs it to stop
     * exactly that loop.
     */
    private long ambientId;

    protected InputProcessor<SpaceScreen> inputProcessor;
    protected HUD hudComponent;
    protected Table uiLayout;
    protected Game astraxGame;
    protected CameraFocusManager cameraFocusManager;
    protected PanningCamera panningCamera;
    protected StarSystem system;
    protected TabbedGameMenu tabMenu;
    protected PauseOverlay pauseOverlay;
    protected Parallax parallax;
    protected GameOverOverlay gameOverOverlay;

    /**
     * A single instance is created in the constructor. onControlledSpacecraftChanged hands it to
     * the DiscoverySystem of whichever spacecraft the player controls.
     */
    protected SpaceScreenDiscoverySystemListener discoverySystemListener;

    /**
     * Turns DiscoverySystem events into camera, HUD and star-map updates. It is a non-static inner
     * class so that it can reach the screen's getters and logger.
     */
    private class SpaceScreenDiscoverySystemListener extends DiscoverySystem.DefaultDiscoverySystemListener {
        @Override
        public void onTargetDetected(TargetSorter.Target target) {
            // visual effect for target acquisition
            getPanningCamera().rumble(0.5f);
            // The flare and the target-list refresh run for every detection. The context hint only
            // changes when the detected target is the one already selected.
            getHudComponent().getCenterHUD().flare();
            // The target list is rebuilt before the selection check, so the HUD already shows the
            // new target when the hint is refreshed.
            getHudComponent().updateTargets((getAstraxGame().getLocalPlayer().getPlayerTarget()).getModel());

            Satellite playerSatellite = getAstraxGame().getLocalPlayer().getPlayerTarget().getModel();
            if (playerSatellite.isTargetSelected(target.getTargetable())) {
                updateContextHint(target.getTargetable());
            }
            logger.log(Level.FINE, "Sonar Target detected: " + target.getTargetable().getID());
        }

        @Override
        public void onTargetLost(TargetSorter.Target target) {
            // Mirrors onTargetDetected. The target list is rebuilt first, and the hint is hidden
            // only if the lost target was the selected one.
            Satellite playerSatellite = getAstraxGame().getLocalPlayer().getPlayerTarget().getModel();
            getHudComponent().updateTargets(playerSatellite);
            if (playerSatellite.isTargetSelected(target.getTargetable())) {
                logger.fine("Hiding context hint");
                getHudComponent().hideContextHint();
            }
            // The camera focus is compared by ID. If the camera was following the target that just
            // left sensor range, resetFocus hands focus back through the CameraFocusManager.
            if (Objects.equals(getPanningCamera().getFocusedActor().getID(), target.getTargetable().getID())) {
                getCameraFocusManager().resetFocus();
            }
            logger.log(Level.FINE, "Sonar Target lost: " + target.getTargetable().getID());
        }

        @Override
        public void onDiscoveryAdded(DiscoveryTarget discovery) {
            Satellite playerSatellite = getAstraxGame().getLocalPlayer().getPlayerTarget().getModel();
            // Points are the discovery's base points times its rarity multiplier, truncated by the
            // int cast. For example, 10 points with a 1.25 multiplier give 12.5, which is issued
            // as 12.
            int pointsIssued = (int) (discovery.discovery.discoveryPoints * discovery.discovery.rarity.getMultiplier());
            getMapTab().discoverTarget(discovery);
            getAstraxGame().getLocalPlayer().addDiscoveryPoints(pointsIssued);
            getHudComponent().showQuickMessage(
                    AstraXApp.astraX
                            .getAppFactoryByClass(ComponentFactory.class)
                            .translate(game_message_object_discovered));
            // The discovered-percentage gauge is only refreshed when the spacecraft carries a
            // DiscoverySystem; otherwise that update is skipped.
            if (playerSatellite.hasSystem(DiscoverySystem.class)) {
                DiscoverySystem discoverySystem = playerSatellite.getSystem(DiscoverySystem.class);
                getHudComponent().updateDiscoveredPercentage(discoverySystem.getDiscoveredFactor());
            }
            getHudComponent().updateSelectedTarget(discovery);
            getHudComponent().updatePlayerInfo(getAstraxGame().getLocalPlayer());
        }

        @Override
        public void onSubDiscoveryAdded(DiscoveryTarget parentDiscovery, Object discoveredObject, Discovery discovery) {
            // The parent discovery's target is treated as a celestial body here, since the
            // graphics update below needs its discovered-factor setter.
            CelestialTarget celestialTarget = (CelestialTarget) parentDiscovery.target;
            // A newly found planet trait changes the target's icon, so both the HUD target list
            // and the star-map canvas redraw the icon for that ID.
            if (discoveredObject instanceof PlanetTrait) {
                getHudComponent().refreshTargetListIcon(parentDiscovery.target.getID());
                getTabMenu().getMapTab().getStarMap().getStarMapCanvas()
                        .refreshTargetIcon(parentDiscovery.target.getID());
            }
            // A null discovery means the scan produced nothing new. In that case the else branch
            // hides the hint and shows the nothing-to-scan error instead of awarding points.
            if (discovery != null) {
                String messageFormat = AstraXApp.astraX
                        .getAppFactoryByClass(ComponentFactory.class)
                        .translate(game_message_trait_discovered);
                int pointsIssued = (int) (discovery.discoveryPoints * discovery.rarity.getMultiplier());
                getAstraxGame().getLocalPlayer().addDiscoveryPoints(pointsIssued);

                // The translated format string receives the issued points first and the discovery
                // name second, so the translation must place its specifiers in that order.
                String message = String.format(messageFormat, pointsIssued, discovery.name);
                getHudComponent().showQuickMessage(message);
                getHudComponent().updateSelectedTarget(parentDiscovery);
                getHudComponent().updatePlayerInfo(getAstraxGame().getLocalPlayer());

                // Copies the parent discovery's updated discovered factor onto the body's graphics
                // so its on-screen progress matches the databank after the new trait.
                celestialTarget.getGraphics().setDiscoveredFactor(parentDiscovery.discovery.discoveredFactor);
            } else {
                if (celestialTarget != null) {
                    logger.fine("Hiding context hint");
                    getHudComponent().hideContextHint();
                    getHudComponent().showQuickError(AstraXApp.astraX
                            .getAppFactoryByClass(ComponentFactory.class)
                            .translate(game_message_nothing_to_scan));
                }
            }
        }

        @Override
        public void onTargetChanged(DiscoveryTarget oldTarget, DiscoveryTarget newTarget, Class source) {
            // Every target change is logged at WARNING level with both the old and new targets,
            // including changes to or from null.
            logger.log(Level.WARNING, "Target changed: " + oldTarget + " - " + newTarget);
            // If the target was changed by selecting a StarMap Globe, do not announce it
            boolean fromStarMap = source.equals(StarMap.class);

            Satellite playerSatellite = getAstraxGame().getLocalPlayer().getPlayerTarget().getModel();
            if (newTarget != null) {
                // update star map (update selected objects)
                getMapTab().updateSelectedInfo(newTarget);
                // update hud
                getHudComponent().updateSelectedTarget(newTarget);

                // An action hint is offered only while the target is inside sensor range. A target
                // picked from farther away just hides any previous hint.
                if (playerSatellite.isInSensorRange(newTarget.target)) {
                    updateContextHint(newTarget.target);
                } else {
                    logger.fine("Hiding context hint");
                    getHudComponent().hideContextHint();
                }
                if (!fromStarMap) {
                    if (newTarget.target instanceof CelestialTarget) {
                        CelestialTarget celestialTarget = (CelestialTarget) newTarget.target;
                        // A target without a discovery record shows a discovered factor of 0.
                        // Otherwise the graphics take the factor stored on the discovery.
                        celestialTarget.getGraphics().setDiscoveredFactor(
                                newTarget.discovery != null ? newTarget.discovery.discoveredFactor : 0
                        );
                        String message = getComponentFactory().translate(game_message_target_acquired, newTarget.getName());
                        getHudComponent().showQuickMessage(new Message(Message.MessageType.INFO, message));
                    } else if (newTarget.target instanceof SatelliteTarget) {
                        // A satellite the player can dock with gets no acquired message, because
                        // its dock action is offered through the context hint instead. Other
                        // satellites are announced like celestial bodies.
                        if (!AstraXUtil.canDock((SatelliteTarget) newTarget.target, getAstraxGame().getLocalPlayer().getPlayerTarget())) {
                            String message = getComponentFactory().translate(game_message_target_acquired, newTarget.getName());
                            getHudComponent().showQuickMessage(new Message(Message.MessageType.INFO, message));
                        }
                    }
                }
            } else {
                // Clearing the target resets the hint, the map selection and the HUD selection
                // together, then shows a fixed notice.
                logger.fine("Hiding context hint");
                getHudComponent().hideContextHint();
                getMapTab().updateSelectedInfo(null);
                getHudComponent().updateSelectedTarget(null);
                getHudComponent().showQuickMessage("Target unset");
            }
        }
    }

    /**
     * Only the HUD and UI stages are created here. The parallax and background stages are used
     * through the base class, and the game, camera, HUD and menus come in later through setters.
     */
    public SpaceScreen(AstraXApp game) {
        super(game);
        hudStage = new Stage();
        uiStage = new Stage();

        discoverySystemListener = new SpaceScreenDiscoverySystemListener();
    }

    public void initSound() {
        // Starts the ambient loop and keeps its handle so dispose() can stop it.
        ambientId = app.getSfxSoundManager().playSoundAsLoop("space2");
    }

    @Override
    public void resize(int width, int height) {
        // Every layer's viewport is updated with camera centering enabled. The world stage is
        // reached through the game, so setAstraxGame must happen before the first resize.
        hudStage.getViewport().update(width, height, true);
        uiStage.getViewport().update(width, height, true);
        parallaxStage.getViewport().update(width, height, true);
        getAstraxGame().getWorld().getStage().getViewport().update(width, height, true);
        backgroundStage.getStage().getViewport().update(width, height, true);
    }

    public Stage getWorldStage() {
        return astraxGame.getWorld().getStage();
    }

    /**
     * These init hooks do nothing here. create() calls them in a fixed order, so subclasses
     * override them to build their actors, HUD and UI.
     */
    @Override
    public void initHUD() {
        // do not init hud by default
    }

    @Override
    public void initUI() {
        // do not init UI by default
    }

    @Override
    public void initGameActors() {
        // do not init game actors by default
    }

    public InputProcessor<SpaceScreen> getInputProcessor() {
        return inputProcessor;
    }

    /**
     * The same processor is attached to both the world stage and the UI stage. Calling this again
     * adds another listener without removing the previous one.
     */
    public void setInputProcessor(InputProcessor<SpaceScreen> inputProcessor) {
        this.inputProcessor = inputProcessor;
        getAstraxGame().getWorld().getStage().addListener(this.inputProcessor);
        uiStage.addListener(this.inputProcessor);
    }

    public PanningCamera getPanningCamera() {
        return panningCamera;
    }

    public void setPanningCamera(PanningCamera panningCamera) {
        this.panningCamera = panningCamera;
    }

    public GameOverOverlay getGameOverOverlay() {
        return gameOverOverlay;
    }

    public void setGameOverOverlay(GameOverOverlay gameOverOverlay) {
        this.gameOverOverlay = gameOverOverlay;
    }

    public Table getUiLayout() {
        return uiLayout;
    }

    public void setUiLayout(Table uiLayout) {
        this.uiLayout = uiLayout;
    }

    public Game getAstraxGame() {
        return astraxGame;
    }

    public void setAstraxGame(Game astraxGame) {
        this.astraxGame = astraxGame;
    }

    public StarSystem getSystem() {
        return system;
    }

    public void setSystem(StarSystem system) {
        this.system = system;
    }

    public TabbedGameMenu getTabMenu() {
        return tabMenu;
    }

    public void setTabMenu(TabbedGameMenu tabMenu) {
        this.tabMenu = tabMenu;
    }

    /**
     * Delegates to the tab menu, so setTabMenu must have been called first.
     */
    public MapTab getMapTab() {
        return tabMenu.getMapTab();
    }

    public Parallax getParallax() {
        return parallax;
    }

    public void setParallax(Parallax parallax) {
        this.parallax = parallax;
    }

    public HUD getHudComponent() {
        return hudComponent;
    }

    public boolean isShowDebugInfo() {
        return showDebugInfo;
    }

    public void setShowDebugInfo(boolean showDebugInfo) {
        this.showDebugInfo = showDebugInfo;
    }

    /**
     * Registers this screen as the listener of both the HUD and its action panel, so their
     * callbacks arrive in this class's listener methods.
     */
    public void setHudComponent(HUD hudComponent) {
        this.hudComponent = hudComponent;
        this.hudComponent.setListener(this);
        this.hudComponent.getHudActionPanel().setListener(this);
    }

    public void setCameraFocusManager(CameraFocusManager cameraFocusManager) {
        this.cameraFocusManager = cameraFocusManager;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    protected void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    private ComponentFactory getComponentFactory() {
        return componentFactory;
    }

    public CameraFocusManager getCameraFocusManager() {
        return cameraFocusManager;
    }

    /**
     * Binds the screen to a newly controlled spacecraft. It registers listeners, syncs the HUD and
     * map tab, loads bookmarks from the database into the target computer and bookmark manager,
     * and finally refreshes the star map. The monitoring, docking and discovery systems are
     * fetched without a presence check, so they are required; mining and cargo are optional.
     */
    public void onControlledSpacecraftChanged(DiscoveryTarget satellite) {
        logger.info("Switching to Spacecraft: " + satellite.target.getID());

        // initializes the player's player spaceCraft
        Satellite playerSpaceCraft = ((SatelliteTarget) satellite.target).getModel();
        playerSpaceCraft.getSystem(MonitoringSystem.class).addListener(this);
        playerSpaceCraft.getSystem(DockingSystem.class).addListener(this);
        if (playerSpaceCraft.hasSystem(MiningSystem.class)) {
            playerSpaceCraft.getSystem(MiningSystem.class).setMiningListener(this);
        }
        if (playerSpaceCraft.hasSystem(CargoSystem.class)) {
            CargoSystem cargoSystem = playerSpaceCraft.getSystem(CargoSystem.class);
            // Encumbrance is passed to the HUD as the cargo's current weight divided by its
            // maximum weight.
            getHudComponent().updateEncumbrance(cargoSystem.getCurrentWeight() / cargoSystem.getMaxWeight());
        }

        DiscoverySystem discoverySystem = playerSpaceCraft.getSystem(DiscoverySystem.class);
        discoverySystem.setListener(discoverySystemListener);
        // The spacecraft first scans itself, so getSelf() below can hand the map tab a populated
        // entry for the player.
        discoverySystem.scanSelf(satellite);

        // update star map with discovery system
        tabMenu.getMapTab().setDiscoverySystem((getAstraxGame().getWorld().getLocalPlayer().getPlayerTarget().getModel())
                .getSystem(DiscoverySystem.class));
        tabMenu.getMapTab().setSelf(discoverySystem.getSelf());
        tabMenu.getSpacecraftTab().initialize(playerSpaceCraft.getTankSystem().getTankManager());

        // init bookmarks
        Map<String, NavigationBookmark> allBookmarks = null;
        BookmarkManager bookmarkManager = getAstraxGame().getWorld().getBookmarkManager();
        try {
            allBookmarks = getAstraxGame().getWorld().getGalaxyMapContext().getNavigationBookmarkDAO().getAll();
            discoverySystem.initBookmarks(allBookmarks);
            // Runs after initBookmarks, so the target computer handed to the manager already holds
            // every loaded bookmark that needs a nav target.
            bookmarkManager.init(discoverySystem.getTargetComputer());

            getMapTab().getBookmarkTab().getManageBookmarksPanel().setBookmarks(allBookmarks);
            for (NavigationBookmark bookmark : allBookmarks.values()) {
                // Only bookmarks flagged as tracked are put on the bookmark sensor. Each one is
                // wrapped with a null first argument, the manager's nav target for its entity, and
                // the bookmark itself.
                if (bookmark.isTracked) {
                    discoverySystem
                            .getTargetComputer()
                            .getBookmarkSensor()
                            .addTarget(new DiscoveryTarget<>(null, bookmarkManager.getNavTarget(bookmark.entityId), bookmark));
                }
            }
            // Once all bookmarks are registered, their state is evaluated against the sector the
            // world currently reports.
            bookmarkManager.updateBookmarkState(getAstraxGame().getWorld().getSectorStream().getCurrentSector());
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // update hud bookmarks
        getHudComponent().updateBookmarks(playerSpaceCraft);

        // update Star map with Discovery data from db
        updateStarMap();
    }

    @Override
    public void gainFocusPlayer() {
        // The multiplexer is rebuilt from scratch: the app's game stage, then the world stage,
        // then the HUD stage. The UI stage is left out, so the tab menu receives no input while
        // flying.
        getApp().getInputMultiplexer().clear();
        getApp().getInputMultiplexer().addProcessor(getApp().getGameStage()); // game processor
        getApp().getInputMultiplexer().addProcessor(getAstraxGame().getWorld().getStage()); // game processor
        getApp().getInputMultiplexer().addProcessor(hudStage); // hud processor
        // Keyboard events on the world stage go to the player's spacecraft graphics, which is
        // where flight controls are delivered.
        getAstraxGame().getWorld().getStage().setKeyboardFocus(this.astraxGame.getLocalPlayer().getPlayerTarget().getGraphics());
    }

    @Override
    public void gainFocusMenu() {
        // The menu mode keeps the app's game stage and the UI stage but drops the world and HUD
        // stages, so flight input stops until gainFocusPlayer runs.
        getApp().getInputMultiplexer().clear();
        getApp().getInputMultiplexer().addProcessor(getApp().getGameStage());
        getApp().getInputMultiplexer().addProcessor(uiStage);
        uiStage.setKeyboardFocus(tabMenu);
    }

    public boolean isGamePaused() {
        return gamePaused;
    }

    /**
     * The overlay goes onto the HUD stage, which render() keeps acting and drawing while paused.
     * Spatial sounds are paused, while the ambient loop is left alone.
     */
    public void pauseGame() {
        this.gamePaused = true;
        hudStage.addActor(pauseOverlay);
        getApp().getSfxSoundManager().pauseSpatialSounds();
    }

    /**
     * Expects a matching pauseGame call, since it removes the overlay that pauseGame added.
     */
    public void resumeGame() {
        this.gamePaused = false;
        pauseOverlay.remove();
        getApp().getSfxSoundManager().resumeSpatialSounds();
    }

    /**
     * This lifecycle pause only calls the base pause and silences spatial sounds. gamePaused is
     * untouched, so resume() never removes a pause overlay the player opened.
     */
    @Override
    public void pause() {
        super.pause();
        // pause sound
        getApp().getSfxSoundManager().pauseSpatialSounds();
    }

    @Override
    public void resume() {
        super.resume();
        // resume sound
        getApp().getSfxSoundManager().resumeSpatialSounds();
    }

    /**
     * The init hooks run before the pause overlay is built. loaded is set last, so render() does
     * not advance or draw anything until every part exists.
     */
    @Override
    public void create() {
        // init all the stuff you want
        initGameActors();
        initSound();
        initHUD();
        initUI();
        pauseOverlay = new PauseOverlay(app.getAppFactoryByClass(ComponentFactory.class));
        loaded = true;
    }


    /**
     * Deprecated and intentionally empty.
     */
    @Override
    @Deprecated
    public void regenerate() {
    }

    @Override
    public void show() {
        super.show();
        // The component factory is fetched here, before the scheduled hints below can call
        // translate through it.
        componentFactory = getApp().getAppFactoryByClass(ComponentFactory.class);
        app.getMusicPlayer().playNextSong("song2");
        getHudComponent().updatePlayerInfo(getAstraxGame().getLocalPlayer());

        // A timed tutorial runs as actions on the player's spacecraft actor. It shows a welcome
        // alert once, then repeats twice: wait 10 seconds, show the target-control hint, wait 120,
        // show the camera hint, wait 120, show the hide-alerts hint, wait 120. That is 370 seconds
        // per round and 740 in total, and it only advances while that actor is acted.
        getAstraxGame().getLocalPlayer().getPlayerTarget().getGraphics().addAction(
            Actions.sequence(
                CustomAction.get(new Runnable() {
                    @Override
                    public void run() {
                        getApp().showSuccessAlert(componentFactory.translate(game_welcome_message,
                                getAstraxGame().getLocalPlayer().getName()));
                    }
                }),
                Actions.repeat(2,
                       Actions.sequence(
                           Actions.delay(10),
                           CustomAction.get(new Runnable() {
                               @Override
                               public void run() {
                                   // The key names are read from the input mapping when the hint
                                   // fires, so rebound keys appear in the text. Both mappings are
                                   // cast to KeyInput, so they must be keyboard bindings.
                                   KeyInput contextInput = (KeyInput) getInputProcessor().getMappedInput("astrax:contextAction");
                                   String contextActionKey = Input.Keys.toString(contextInput.getKeyCode());
                                   KeyInput changeTargetInput = (KeyInput) getInputProcessor().getMappedInput("astrax:changeTarget");
                                   String changeTargetActionKey = Input.Keys.toString(changeTargetInput.getKeyCode());
                                   // The translated text receives the change-target key first and
                                   // the context-action key second.
                                   getApp().showInfoAlert(componentFactory.translate(game_hint_target_control, changeTargetActionKey, contextActionKey));
                               }
                           }),
                           Actions.delay(120),
                           CustomAction.get(new Runnable() {
                               @Override
                               public void run() {
                                   getApp().showInfoAlert(componentFactory.translate(game_hint_camera_focus));
                               }
                           }),
                           Actions.delay(120),
                           CustomAction.get(new Runnable() {
                               @Override
                               public void run() {
                                   getApp().showInfoAlert(componentFactory.translate(game_hint_hide_alerts));
                               }
                           }),
                           Actions.delay(120)
                       )
                )
            ));

        getApp().showMessageBox("Your explorer vessel sets out on a journey into the unknown.\n" +
                "Your mission: discover new habitable lands and find traces of life.\n\n" +
                "The galaxy is vast. Good luck.", null);

        // Propulsion starts at the end of show(), after the HUD and intro are set up. onDocked
        // stops it and onUndocked starts it again.
        PropulsionSystem propulsionSystem = (getAstraxGame().getLocalPlayer().getPlayerTarget().getModel()).getSystem(PropulsionSystem.class);
        propulsionSystem.start();
    }

    public Galaxy getGalaxy() {
        return astraxGame.getWorld().getGalaxy();
    }

    public void updateGodmode(boolean godmode) {
        if (getHudComponent() == null) {
            return;
        }
        getHudComponent().setGodmode(godmode);
    }

    @Override
    public void render(float delta) {
        if (Gdx.input.isButtonJustPressed(0)) {
        }
        // A debug dump: one press of the key with this code logs every system member's ID, name
        // and local coordinates at FINE level. A single Vector2 is reused for all members.
        if (Gdx.input.isKeyJustPressed(141)) {
            // log the local coordinates of all system members
            logger.fine("Show System coords");
            Vector2 memberPos = new Vector2();
            Collection<Targetable> systemMembers = system.getSystemMembers();
            for (Targetable member : systemMembers) {
                system.getLocalCoordinatesOfMember(member.getID(), memberPos);
                logger.fine(member.getID() + "/" + member.getName() + ": " + memberPos.x + " " + memberPos.y);
            }
        }

        // Music advances before the loaded check, so songs keep playing while the screen is still
        // loading.
        app.getMusicPlayer().update(delta);
        if (!isLoaded()) {
            // don't render screen until fully loaded
            return;
        }

        // Camera, sector polling, system simulation, HUD gauges and the parallax and world stages
        // advance only while the game is neither paused nor over. The HUD and UI stages below
        // always act, so overlays and menus stay responsive.
        if ((!paused && !gamePaused)) {
            getPanningCamera().update();

            getAstraxGame().getWorld().pollSector();

            if (system != null) {
                system.update(delta);
            }

            PropulsionSystem propulsionSystem = getAstraxGame().getLocalPlayer().getPlayerTarget().getModel().getSystem(PropulsionSystem
                    .class);
            SensorSystem sensorSystem = getAstraxGame().getLocalPlayer().getPlayerTarget().getModel().getSystem(SensorSystem.class);

            // The centre HUD receives the camera zoom, the thrust of the thruster controller named
            // "FLAT", and the spacecraft graphics' rotation.
            getHudComponent().updateCenterHUD(
                    panningCamera.getCurrentZoom(),
                    propulsionSystem.getThrusterController("FLAT").getThrust(),
                    getAstraxGame().getLocalPlayer().getPlayerTarget().getGraphics().getRotation()
                    );
            // The parallax follows the sensor-measured velocity, not the ship body's own
            // velocity.
            parallax.setDirection(
                    sensorSystem.getMeasuredDeltaVelocity().x,
                    sensorSystem.getMeasuredDeltaVelocity().y
            );
            hudComponent.updateGauges(getAstraxGame().getLocalPlayer().getPlayerTarget().getModel());
            hudComponent.updateTargets(getAstraxGame().getLocalPlayer().getPlayerTarget().getModel());
            parallaxStage.act();
            getAstraxGame().getWorld().getStage().act();
        }
        hudStage.act();
        uiStage.act();


        // A hidden screen still acts but skips the clear and all drawing. When visible, the layers
        // are drawn back to front: background, parallax, world, HUD, UI. Each later layer paints
        // over the earlier ones.
        if (!hidden) {
            // do not draw anything when hidden
            Gdx.gl.glClearColor(0.05f, 0.05f, 0.05f, 1);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

            // The background is drawn at the world position of the camera's focused actor, so the
            // camera must always have a focused actor while the screen is visible.
            backgroundStage.render(getPanningCamera().getFocusedActor().getWorldPositionX(), getPanningCamera().getFocusedActor().getWorldPositionY());
            parallaxStage.draw();
            getAstraxGame().getWorld().getStage().draw();
            hudStage.draw();
            uiStage.draw();
        }
    }

    /**
     * Chooses the context hint by target kind. Asteroids show the drill key, or a need-a-drill
     * notice if the spacecraft has no mining system. Celestial bodies show the context key with
     * the fixed word "scan". Satellites show dock or scan depending on AstraXUtil.canDock. Other
     * kinds leave the hint unchanged, although the sound still plays.
     */
    public void updateContextHint(Targetable targetable) {
        getApp().getUiSoundManager().playSoundOnce("retract");
        KeyInput contextInput = (KeyInput) getInputProcessor().getMappedInput("astrax:contextAction");
        String shortcutName = Input.Keys.toString(contextInput.getKeyCode());
        if (targetable instanceof AsteroidTarget) {
            if (!getAstraxGame().getLocalPlayer().getPlayerTarget().getModel().hasSystem(MiningSystem.class)) {
                getHudComponent().showContextHint(componentFactory.translate(game_context_hint_need_miningDrill));
            } else {
                // Asteroid hints use the toggleDrill binding rather than the context-action key
                // read above.
                KeyInput miningInput = (KeyInput) getInputProcessor().getMappedInput("astrax:toggleDrill");
                String miningActionName = Input.Keys.toString(miningInput.getKeyCode());
                String translated = componentFactory.translate(game_context_hint_action_toggle_miningDrill);
                getHudComponent().showContextHintWithShortcut(miningActionName, translated);
            }
        } else if (targetable instanceof CelestialTarget) {
            getHudComponent().showContextHintWithShortcut(shortcutName, "scan");
        } else if (targetable instanceof SatelliteTarget) {
            if (AstraXUtil.canDock((SatelliteTarget) targetable, getAstraxGame().getLocalPlayer().getPlayerTarget())) {
                String translated = componentFactory.translate(game_context_hint_action_dock);
                getHudComponent().showContextHintWithShortcut(shortcutName, translated);
            } else {
                String translated = componentFactory.translate(game_context_hint_action_scan);
                getHudComponent().showContextHintWithShortcut(shortcutName, translated);
            }
        }
    }

    /**
     * If the menu has no running actions, it switches to the requested tab and fades in over 0.5
     * seconds. If a fade is still running, the menu is only made visible and the tab is not
     * switched.
     */
    public void showTabMenuWith(Class tabClass) {
        if (!tabMenu.hasActions()) {
            tabMenu.showTab(tabClass);
            tabMenu.addAction(Tweening.getDefaultFadeIn(0.5f));
        } else {
            tabMenu.setVisible(true);
        }
    }

    /**
     * The menu is made visible first and then faded in over 0.1 seconds with pow2 easing. A
     * running action makes it visible at once instead, so fades do not stack.
     */
    public void showTabMenu() {
        if (!tabMenu.hasActions()) {
            tabMenu.addAction(new SequenceAction(
                    Actions.visible(true),
                    Actions.fadeIn(0.1f, Interpolation.pow2)));
        } else {
            tabMenu.setVisible(true);
        }
    }

    /**
     * Fades out over one second, or hides immediately if another action is still running on the
     * menu.
     */
    public void hideTabMenu() {
        if (!tabMenu.hasActions()) {
            tabMenu.addAction(Tweening.getDefaultFadeOut(1f));
        } else {
            tabMenu.setVisible(false);
        }
    }

    @Override
    public void switchStarSystemTo(Sector<StarSystem> enteredSystem) {
        if (getSystem() != null) {
            logger.log(Level.FINE, "Removing background from stage...");
            for (Targetable targetable : getSystem().getSystemMembers()) {
                // The player's spacecraft is skipped, so its graphics keep the listeners it needs
                // to stay controllable after the switch.
                if (Objects.equals(targetable.getID(), getAstraxGame().getLocalPlayer().getPlayerTarget().getID())) {
                    continue;
                }
                targetable.getGraphics().clearListeners();
            }
            cameraFocusManager.resetFocus();
            getSystem().getGraphics().addAction(Tweening.getSystemDetachAnimation());
            getSystem().getBackgroundGraphics().addAction(Tweening.getSystemDetachAnimation());
        }

        // The system field is replaced before the region alert and registration, so getSystem()
        // already returns the entered system for the rest of this method.
        setSystem(enteredSystem.getChunk());
        if (enteredSystem.getChunk().getRegion() != null) {
            getApp().showSuccessAlert("Entering Galaxy Region: " + enteredSystem.getChunk().getRegion().getRegionName());
        }
        system.registerTarget(getAstraxGame().getLocalPlayer().getPlayerTarget());
        // hide all targets for show animation
        getSystem().getGraphics().setVisible(false);
        getSystem().getGraphics().addAction(Tweening.getSystemAttachAnimation());
        getSystem().getBackgroundGraphics().setVisible(false);
        getSystem().getBackgroundGraphics().addAction(Tweening.getSystemAttachAnimation());
        getAstraxGame().getWorld().getStage().addActor(getSystem().getGraphics());
        backgroundStage.addToStageWithTransform(getSystem().getBackgroundGraphics());

        // reset current target
        DiscoverySystem discoverySystem = (getAstraxGame().getLocalPlayer().getPlayerTarget()).getModel().getSystem(DiscoverySystem.class);
        // The target is cleared with SpaceScreen.class as its source, which the discovery listener
        // treats as not coming from the star map.
        discoverySystem.getTargetComputer().setCurrentTarget(null, SpaceScreen.class);
        // Runs last, after the system is set and populated with the player, so the focus manager
        // registers the new members.
        cameraFocusManager.registerTargets(getSystem());
    }

    /**
     * Refreshes the map tab for the current sector, the HUD sensor display with a null second
     * argument, the discovered percentage and the bookmark state, then plays a beep.
     */
    public void updateStarMap() {
        DiscoverySystem discoverySystem = (getAstraxGame().getLocalPlayer().getPlayerTarget()).getModel().getSystem(DiscoverySystem.class);

        getMapTab().onStarSystemChanged(getAstraxGame().getWorld().getSectorStream().getCurrentSector());

        getHudComponent().updateSensorDisplay((getAstraxGame().getLocalPlayer().getPlayerTarget()).getModel(), null);
        getHudComponent().updateDiscoveredPercentage(discoverySystem.getDiscoveredFactor());
        getAstraxGame().getWorld().getBookmarkManager().updateBookmarkState(
                getAstraxGame().getWorld().getSectorStream().getCurrentSector());

        app.getUiSoundManager().playSoundOnce("beep3");

        // make sure player ship is always on top!
        getAstraxGame().getLocalPlayer().getPlayerTarget().getGraphics().toFront();
    }

    /**
     * Shows the game-over overlay centred on the screen; on a 1280×720 window it is centred at
     * (640, 360). It sets the inherited paused flag, so render() stops the world while the HUD
     * keeps acting.
     */
    public void enterGameOverState(String reason) {
        getGameOverOverlay().setReason(reason);
        getGameOverOverlay().setPosition(Gdx.graphics.getWidth() / 2.0f, Gdx.graphics.getHeight() / 2.0f,
                Align.center);
        hudStage.addActor(getGameOverOverlay());
        paused = true;
    }

    @Override
    public void onScreenFinishedLoading() {
        getAstraxGame().getWorld().getLocalPlayer().getPlayerTarget().getWorldPosition();
        // make sure sector is polled correctly
        getAstraxGame().getWorld().pollSector();

        // init camera focus & hud to player spacecraft
        onControlledSpacecraftChanged(getAstraxGame().getWorld().getLocalPlayer().getDiscoveryTarget());
    }

    /**
     * Handles one mining tick. It does nothing without a current target or if the target is not an
     * asteroid. If the asteroid has resources, the ResourceCollectionManager moves items into the
     * player's spacecraft and each item is announced. When the asteroid has a discovery record,
     * each resource is also added as a child discovery in the databank and the database. An empty
     * asteroid only shows the depleted error.
     */
    @Override
    public void onResourceMined(Module drillModule, float damage) {
        Player player = getAstraxGame().getLocalPlayer();
        if (player.getCurrentTarget() == null) {
            return;
        }
        if (player.getCurrentTarget().target instanceof AsteroidTarget) {
            AsteroidTarget asteroidTarget = (AsteroidTarget) player.getCurrentTarget().target;
            if (asteroidTarget.getModel().hasResources()) {
                ResourceCollectionManager resourceCollection = getAstraxGame().getWorld().getGameLogic(ResourceCollectionManager.class);
                List<Item<Resource>> items = resourceCollection.mineItemsFrom(
                        asteroidTarget.getModel(), player.getPlayerTarget().getModel());
                for (Item<Resource> resourceItem : items) {
                    // Each item gets its own reward message in the form "+ 3x <name> gathered!",
                    // using the item's amount and name.
                    getHudComponent().showQuickMessage("+ "+resourceItem.getAmount()+"x " + resourceItem.getName() + " gathered!", "reward");
                }
                if (player.getCurrentTarget().discovery != null) {
                    DiscoverySystem discoverySystem = player.getPlayerTarget().getModel().getSystem(DiscoverySystem.class);
                    for (Item<Resource> resourceItem : items) {
                        discoverySystem.getDatabank().addChildDiscovery(asteroidTarget.getID(), resourceItem.getObject().id);
                        Resource resource = resourceItem.getObject();
                        discoverySystem.getDatabank().addChildDiscovery(player.getCurrentTarget().target.getID(), resource.id);
                        DiscoveryDAO discoveryDAO = getAstraxGame().getWorld().getGalaxyMapContext().getDiscoveryDAO();
                        // Each item has its own try block, so a database failure on one resource
                        // is printed and the loop continues with the next item.
                        try {
                            // make sure to only add non-existing sub-discovery
                            if (!discoveryDAO.childDiscoveryExists(player.getCurrentTarget().discovery.id, resource.getId())) {
                                getAstraxGame().getWorld().getGalaxyMapContext().getDiscoveryDAO().addChildDiscoveryTo(
                                        player.getCurrentTarget().discovery.id, resource.getId()
                                );
                            }
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                    // The object HUD is refreshed once after all items, so it shows the new child
                    // discoveries.
                    getHudComponent().getObjectHUD().updateWith(player.getCurrentTarget());
                }
                asteroidTarget.getGraphics().onResourceMined();
                // Encumbrance comes from the player after mining, since the mined items have just
                // added cargo weight.
                getHudComponent().updateEncumbrance(player.getEncumbrance());
                logger.info("Resource gathered: " + items);
                logger.info("Left in deposit: " + asteroidTarget.getModel().getResources().getDepositSize());
            } else {
                getHudComponent().showQuickError(componentFactory.translate(game_message_resources_depleted));
                logger.info("No resources left in deposit!");
            }
        }
    }

    @Override
    public void onDrillStart(Module drillModule) {
        // The camera rumbles on every drill start, even without a target. The asteroid effect,
        // drill graphics and message happen only when the player has a current target.
        panningCamera.rumble(2f);
        panningCamera.startRumble(0.3f);
        if (getAstraxGame().getLocalPlayer().getCurrentTarget() != null) {
            Targetable targetable = getAstraxGame().getLocalPlayer().getCurrentTarget().target;
            if (targetable instanceof AsteroidTarget) {
                AsteroidTarget asteroidTarget = (AsteroidTarget) targetable;
                asteroidTarget.getGraphics().onStartMining();
            }
            getAstraxGame().getLocalPlayer().getPlayerTarget().getGraphics().startMiningDrills();
            getHudComponent().showQuickMessage(componentFactory.translate(game_message_start_miningDrill), "switch:on");
        }
    }

    @Override
    public void onDrillStop(Module drillModule) {
        // Mirrors onDrillStart: endRumble stops the continuous rumble started there, and the
        // visual and message steps again require a current target.
        panningCamera.rumble(0.7f);
        panningCamera.endRumble();
        if (getAstraxGame().getLocalPlayer().getCurrentTarget() != null) {
            Targetable targetable = getAstraxGame().getLocalPlayer().getCurrentTarget().target;
            if (targetable instanceof AsteroidTarget) {
                AsteroidTarget asteroidTarget = (AsteroidTarget) targetable;
                asteroidTarget.getGraphics().onStopMining();
            }
            getAstraxGame().getLocalPlayer().getPlayerTarget().getGraphics().stopMiningDrills();
            getHudComponent().showQuickMessage(componentFactory.translate(game_message_stop_miningDrill), "switch:off");
        }
    }

    @Override
    public void onEmpty(ResourceFlowSystem resourceFlowSystem) {
        // The flow system's fuel type serves as the resource ID, so an empty oxygen or rocket-fuel
        // flow ends the game through onResourceEmpty.
        onResourceEmpty(resourceFlowSystem.getSystemPerformance().fuelType);
    }

    /**
     * Only the two resource IDs checked below end the game; any other empty resource is ignored.
     * The specific reason is translated first and then placed into the general game-over template.
     */
    private void onResourceEmpty(String resourceID) {
        if (Objects.equals("resource_oxygen", resourceID)) {
            String reason = componentFactory.translate(game_over_reason_suffocation);
            enterGameOverState(componentFactory.translate(game_over_reason, reason));
        }
        if (Objects.equals("resource_rocketFuel", resourceID)) {
            String reason = componentFactory.translate(game_over_reason_no_fuel);
            enterGameOverState(componentFactory.translate(game_over_reason, reason));
        }
    }

    @Override
    public void onMetricDetected(String resourceName, float percentage, Metric.MetricState state) {
        // The resource is looked up by the reported name, so the alert uses the repository's
        // display name. NOMINAL produces an info alert; every other state is converted to its
        // message type by toMessageType.
        ResourceRepository repository = getApp().getRepository(ResourceRepository.class);
        Resource resource = repository.find(resourceName);
        if (state == Metric.MetricState.NOMINAL) {
            getApp().showInfoAlert(state.name() + ": " + resource.name + " levels restored!");
        } else {
            getApp().showMessageAlert(new Message(Metric.MetricState.toMessageType(state), state.name() + ": " + resource.name + " levels low"));
        }
        // The tanks are monitored per resource, so an empty oxygen or fuel compartment ends the
        // game as an empty flow system of that resource does.
        if (state == Metric.MetricState.EMPTY) {
            onResourceEmpty(resourceName);
        }
    }

    @Override
    public void onSystemHealthChanged(FunctionalSystem system, FunctionalSystem.SystemHealth oldState, FunctionalSystem.SystemHealth newState) {
        // Every health transition is shown as a warning, whatever its direction; only the new
        // state is named.
        getApp().showWarningAlert("System Health: " + system.getName() + " changed to " + newState.name());
    }

    /**
     * Handles docking with a parent station. It shakes the camera, disables the jump drive, shows
     * the undock hint and enables the undock button, then deactivates tanks and stops propulsion.
     * If the station can trade, it opens the station tab with both trade systems, station first.
     * Input focus switches to the menu last.
     */
    @Override
    public void onDocked(Satellite child, Satellite parent) {
        panningCamera.rumble(0.5f);
        getMapTab().getGalaxyMap().disableJumpDriveButton();
        getHudComponent().showContextHint(componentFactory.translate(game_context_hint_undock));
        getHudComponent().showQuickWarning(componentFactory.translate(game_message_docked));
        getHudComponent().getHudActionPanel().getUndockButton().setDisabled(false);
        getHudComponent().getHudActionPanel().getUndockButton().doSquish(1f, false);

        Satellite playerSpaceCraft = getAstraxGame().getLocalPlayer().getPlayerTarget().getModel();
        // Tanks are deactivated while docked, so they are not consumed until onUndocked activates
        // them again.
        playerSpaceCraft.getSystem(TankSystem.class).deactivate();
        PropulsionSystem propulsionSystem = (playerSpaceCraft).getSystem(PropulsionSystem.class);
        propulsionSystem.stop();

        if (parent.hasSystem(TradeSystem.class)) {
            TradeSystem tradeSystemParent = parent.getSystem(TradeSystem.class);
            TradeSystem tradeSystemChild = child.getSystem(TradeSystem.class);
            getTabMenu().getStationButton().setDisabled(false);
            // The station tab is shown before its trading parties are set, and update() then fills
            // it with both inventories.
            showTabMenuWith(StationTab.class);
            getTabMenu().getStationTab().setTradingParties(tradeSystemParent, tradeSystemChild);
            getTabMenu().getStationTab().update();
        }

        gainFocusMenu();
    }

    /**
     * Reverses onDocked for the jump drive, tanks and propulsion, then returns input to flight.
     * Hiding the menu and disabling the station and undock buttons happen in
     * onUndockButtonClicked, not here.
     */
    @Override
    public void onUndocked(Satellite child, Satellite parent) {
        getMapTab().getGalaxyMap().enableJumpDriveButton();

        Satellite playerSpaceCraft = getAstraxGame().getLocalPlayer().getPlayerTarget().getModel();
        playerSpaceCraft.getSystem(TankSystem.class).activate();
        PropulsionSystem propulsionSystem = playerSpaceCraft.getSystem(PropulsionSystem.class);
        propulsionSystem.start();

        panningCamera.rumble(0.4f);
        String message = componentFactory.translate(game_message_undocked, parent.getName());
        getApp().showSuccessAlert(message);

        gainFocusPlayer();
    }

    @Override
    public void onAddToTotalTargets(Targetable target) {

    }

    @Override
    public void onRemoveFromTotalTargets(Targetable target) {

    }

    /**
     * Performs a purchase through the player's trade system, then refreshes the cargo panel,
     * player info, station tab and encumbrance. Money for both sides is logged before and after.
     */
    @Override
    public void onBuyTransactionInitiated(TradeSystem merchant, TradeSystem player, Cargobay<Resource> itemsBoughtFromMerchant) {
        logger.fine("Perform transaction for buying items...");
        logger.fine("Player money before: " + player.getTrader().getMoney());
        logger.fine("Merchant money before:" + merchant.getTrader().getMoney());
        player.buyFrom(merchant, itemsBoughtFromMerchant);
        getTabMenu().getCargoBayPanel().update(player.getCargoSystem());
        getHudComponent().updatePlayerInfo(getAstraxGame().getLocalPlayer());
        getTabMenu().getStationTab().updateHard();
        logger.fine("Player money after: " + player.getTrader().getMoney());
        logger.fine("Merchant money after:" + merchant.getTrader().getMoney());
        getHudComponent().updateEncumbrance(player.getCargoSystem().getCurrentWeight() / player.getCargoSystem().getMaxWeight());
    }

    /**
     * The sell counterpart of onBuyTransactionInitiated, with the same refresh order after sellTo.
     */
    @Override
    public void onSellTransactionInitiated(TradeSystem merchant, TradeSystem player, Cargobay<Resource> itemsSoldToMerchant) {
        logger.fine("Perform transaction for selling items...");
        logger.fine("Player money before: " + player.getTrader().getMoney());
        logger.fine("Merchant money before:" + merchant.getTrader().getMoney());
        player.sellTo(merchant, itemsSoldToMerchant);
        getTabMenu().getCargoBayPanel().update(player.getCargoSystem());
        getHudComponent().updatePlayerInfo(getAstraxGame().getLocalPlayer());
        getTabMenu().getStationTab().updateHard();
        logger.fine("Player money after: " + player.getTrader().getMoney());
        logger.fine("Merchant money after:" + merchant.getTrader().getMoney());
        getHudComponent().updateEncumbrance(player.getCargoSystem().getCurrentWeight() / player.getCargoSystem().getMaxWeight());
    }

    /**
     * Logs the usage statistics for datapack repositories and UI styles at WARNING level, then
     * stops the ambient loop. Both stages are then set to null and loaded is cleared, so a later
     * render() returns before touching them.
     */
    @Override
    public void dispose() {
        ComponentFactory componentFactory = getApp().getAppFactoryByClass(ComponentFactory.class);
        AstraXSkin skin = (AstraXSkin) componentFactory.getSkin();
        UsageStatistics statistics = AstraXApp.astraX.getStatistics();
        logger.warning("Datapack Average Repo usage: " + StandardFormats.PERCENT.format(statistics.usedIDsObjectsFactor * 100f) + " %");
        logger.warning("Unused Resources in all loaded datapacks: " + statistics.unusedIDs.size());
        logger.warning(statistics.unusedIDs.toString());
        logger.warning("Unused styles in UI: " + skin.getUsageChecker().getUnusedStrings().size() + "/" + skin.getUsageChecker().getTotalStringCount());
        logger.warning(skin.getUsageChecker().getUnusedStrings() + "");
        // stop sfx at screen disposal
        app.getSfxSoundManager().stopSoundLoop(ambientId);
        hudStage = null;
        uiStage = null;
        loaded = false;
    }

    /**
     * Creates a bookmark from the current target and hands it to onBookmarkAdded. Unlike
     * onTargetBookmarked, it is not tracked on the HUD.
     */
    @Override
    public void onBookmarkButtonClicked() {
        DiscoveryTarget currentTarget = getAstraxGame().getWorld().getLocalPlayer().getCurrentTarget();
        NavigationBookmark bookmark = new NavigationBookmark(currentTarget);
        onBookmarkAdded(bookmark);
    }

    @Override
    public void onCameraResetButtonClicked() {
        cameraFocusManager.resetFocus();
    }

    @Override
    public void onUndockButtonClicked() {
        // The station is the one the DockingSystem reports as docked. Docking.undock performs the
        // separation on the world stage and returns the message shown below.
        SatelliteTarget playerSpacecraft = getAstraxGame().getWorld().getLocalPlayer().getPlayerTarget();
        Docking dockingLogic = getAstraxGame().getWorld().getGameLogic(Docking.class);
        SatelliteTarget stationTarget = playerSpacecraft.getModel()
                .getSystem(DockingSystem.class).getDockedStationTarget();
        Message message = dockingLogic.undock(getWorldStage(), stationTarget, playerSpacecraft);
        // Hides the tab menu and disables its station button and the undock button. Restarting
        // tanks and propulsion is left to onUndocked.
        hideTabMenu();
        getTabMenu().getStationButton().setDisabled(true);
        // update HUD
        logger.fine("Hiding context hint");
        getHudComponent().hideContextHint();
        getHudComponent().showQuickMessage(message);
        getHudComponent().getHudActionPanel().getUndockButton().setDisabled(true);
    }

    /**
     * Removes a bookmark from the discovery system, the bookmark tab, the star map and the HUD
     * selection, then from the database and the bookmark manager. The HUD and sensor IDs carry the
     * "bookmark_" prefix, while the star-map canvas uses the raw entity ID.
     */
    @Override
    public void onBookmarkRemoved(NavigationBookmark bookmark) {
        // update Bookmarks in DiscoverySystem
        SatelliteTarget playerSpacecraft = getAstraxGame().getWorld().getLocalPlayer().getPlayerTarget();
        DiscoverySystem discoverySystem = playerSpacecraft.getModel()
                .getSystem(DiscoverySystem.class);
        discoverySystem.removeBookmark(bookmark);
        // update BookmarkTab
        getTabMenu().getMapTab().getBookmarkTab().removeBookmark(bookmark);
        getTabMenu().getMapTab().getStarMap().getStarMapCanvas().refreshTargetIcon(new EntityID(bookmark.entityId));
        // update HUD and deselect if removed object was selected Bookmark
        if (getHudComponent().isSelectedBookmark(new EntityID("bookmark_" + bookmark.entityId))) {
            getHudComponent().getCenterHUD().deselectBookmark();
        }
        // update Database
        try {
            // Removal from the bookmark manager shares the try block, so it is skipped if the
            // database removal throws.
            getAstraxGame().getWorld().getGalaxyMapContext().getNavigationBookmarkDAO().remove(bookmark.entityId);
            // remove nav target from bookmark manager
            getAstraxGame().getWorld().getBookmarkManager().removeBookmarkForTracking(bookmark);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBookmarkAdded(NavigationBookmark bookmark) {
        // The bookmark is stamped with the current sector's tile ID before being added anywhere,
        // so every copy and the stored row carry the sector it was made in.
        bookmark.sectorId = getAstraxGame().getWorld().getSectorStream().getCurrentSector().getTileID();
        SatelliteTarget playerSpacecraft = getAstraxGame().getWorld().getLocalPlayer().getPlayerTarget();
        DiscoverySystem discoverySystem = playerSpacecraft.getModel()
                .getSystem(DiscoverySystem.class);
        discoverySystem.addBookmark(bookmark);
        // every bookmark of the target computer needs a nav target, as BookmarkManager.init gives on load
        getAstraxGame().getWorld().getBookmarkManager().addBookmarkForTracking(bookmark);
        getTabMenu().getMapTab().getBookmarkTab().addBookmark(bookmark);
        getMapTab().getStarMap().getStarMapCanvas().refreshTargetIcon(new EntityID(bookmark.entityId));
        try {
            // The bookmark is persisted through the sector stream rather than the bookmark DAO,
            // and only after all in-memory structures are updated. A failure is printed and the
            // in-memory state is kept.
            getAstraxGame().getWorld().getSectorStream().addNavigationBookmarkToDatabase(bookmark);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBookmarkModified(NavigationBookmark bookmark) {
        // The database is written first. The UI refresh runs even if that write throws, and the
        // HUD bookmarks are rebuilt only for tracked bookmarks.
        try {
            getAstraxGame().getWorld().getGalaxyMapContext().getNavigationBookmarkDAO().update(bookmark);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        getMapTab().getStarMap().getStarMapCanvas().refreshTargetIcon(new EntityID(bookmark.entityId));
        getTabMenu().getMapTab().getBookmarkTab().getManageBookmarksPanel().updateToContent();
        if (bookmark.isTracked) {
            SatelliteTarget playerSpacecraft = getAstraxGame().getWorld().getLocalPlayer().getPlayerTarget();
            getHudComponent().updateBookmarks(playerSpacecraft.getModel());
        }
    }

    @Override
    public void onBookmarkTracked(NavigationBookmark bookmark) {
        SatelliteTarget playerSpacecraft = getAstraxGame().getWorld().getLocalPlayer().getPlayerTarget();
        DiscoverySystem discoverySystem = playerSpacecraft.getModel()
                .getSystem(DiscoverySystem.class);

        // This toggles tracking rather than setting it. onTargetBookmarked therefore relies on a
        // freshly created bookmark starting untracked, so that this call pins it.
        bookmark.isTracked = !bookmark.isTracked;

        String message = null;
        if (bookmark.isTracked) {
            message = componentFactory.translate("game_map_bookmarks_tracking", bookmark.name);
            // let the nav target follow the bookmarked system member
            Targetable member = system.findMember(new EntityID(bookmark.entityId));
            // Registers the bookmark with the manager for tracking. The returned nav target
            // follows the system member with the bookmarked entity ID, found in the current
            // system.
            NavTarget navTarget = getAstraxGame().getWorld().getBookmarkManager().addBookmarkForTracking(bookmark);
            navTarget.setFollowedTarget(member);
            navTarget.setFollowMode(NavTarget.FOLLOW_MODE_TARGET);

            // The sensor entry wraps the nav target together with the bookmark, matching the
            // entries created for tracked bookmarks during onControlledSpacecraftChanged.
            discoverySystem.getTargetComputer()
                    .getBookmarkSensor()
                    .addTarget(new DiscoveryTarget<>(null, navTarget, bookmark));
            getHudComponent().updateBookmarks(playerSpacecraft.getModel());
        } else {
            message = "Unpinned Bookmark: " + bookmark.name;
            // the bookmark stays in the target computer, so its nav target is only despawned, not dropped
            getAstraxGame().getWorld().getSpawnManager().despawnTarget(
                    getAstraxGame().getWorld().getBookmarkManager().getNavTarget(bookmark.entityId));
            // Sensor entries are keyed by "bookmark_" plus the entity ID, the same form the HUD
            // selection check below uses.
            discoverySystem
                    .getTargetComputer()
                    .getBookmarkSensor().removeTarget(new EntityID("bookmark_" + bookmark.entityId));
            // remove bookmark from hud
            if (getHudComponent().isSelectedBookmark(new EntityID("bookmark_" + bookmark.entityId))) {
                getHudComponent().getCenterHUD().deselectBookmark();
            }
            getHudComponent().updateBookmarks(playerSpacecraft.getModel());

        }
        // The panel and alert are updated before the tracked flag is saved. If the save throws,
        // the in-memory toggle and UI stay changed.
        getTabMenu().getMapTab().getBookmarkTab().getManageBookmarksPanel().updateToContent();
        getApp().showSuccessAlert(message);
        try {
            getAstraxGame().getWorld().getGalaxyMapContext().getNavigationBookmarkDAO()
                    .updateTrackedFlag(bookmark.entityId, bookmark.isTracked);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clicks on a bookmark toggle its HUD selection. Other clicks set the current target with
     * SpaceScreen.class as the source, so onTargetChanged treats them as not coming from the star
     * map and announces acquired targets. A null click is ignored.
     */
    @Override
    public void onTargetClicked(DiscoveryTarget targetable, boolean isBookmark) {
        if (targetable == null) {
            return;
        }
        if (isBookmark) {
            if (getHudComponent().isSelectedBookmark(new EntityID("bookmark_" + targetable.bookmark.entityId))) {
                getHudComponent().getCenterHUD().deselectBookmark();
            } else {
                getHudComponent().setSelectedBookmark(targetable.target.getID());
            }

        } else {
            SatelliteTarget playerSpacecraft = getAstraxGame().getWorld().getLocalPlayer().getPlayerTarget();
            DiscoverySystem discoverySystem = playerSpacecraft.getModel()
                    .getSystem(DiscoverySystem.class);
            discoverySystem.getTargetComputer().setCurrentTarget(targetable, SpaceScreen.class);
        }
    }

    /**
     * Creates a bookmark for the target, stores it through onBookmarkAdded and then pins it with
     * onBookmarkTracked. That order matters because tracking toggles the flag and needs the
     * manager entry that onBookmarkAdded creates. The new bookmark is then selected on the HUD.
     */
    @Override
    public void onTargetBookmarked(DiscoveryTarget targetable) {
        if (targetable == null) {
            return;
        }
        NavigationBookmark bookmark = new NavigationBookmark(targetable);
        onBookmarkAdded(bookmark);
        // immediately track on hud
        onBookmarkTracked(bookmark);
        getHudComponent().setSelectedBookmark(targetable.target.getID());
        getApp().showInfoAlert("Bookmark added & pinned to HUD");
    }


}
