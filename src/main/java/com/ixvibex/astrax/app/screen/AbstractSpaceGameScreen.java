/*
 * Base game screen that ties a Game, the current StarSystem and the local player's satellite to
 * the background, parallax, world, HUD and UI stages. create runs the setup hooks in order and
 * only then marks the screen loaded; until that point render only advances the music. While
 * unpaused, each frame drives the camera, world, system, HUD readouts and parallax from the player
 * satellite's propulsion and sensor systems. switchStarSystemTo detaches the old system, attaches
 * the new one, resets discovery data and camera focus. gainFocusPlayer and gainFocusMenu swap
 * which stages receive the app's input.
 */
package com.ixvibex.astrax.app.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.CameraFocusManager;
import com.ixvibex.astrax.app.datapack.game.Game;
import com.ixvibex.astrax.app.datapack.game.mechanics.discovery.DiscoveredStatus;
import com.ixvibex.astrax.app.datapack.game.mechanics.resources.ResourceCollectionManager;
import com.ixvibex.astrax.app.datapack.game.world.Targetable;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.Sector;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.StarSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.propulsion.PropulsionSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.sensors.SensorSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting.DiscoveryDatabank;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting.DiscoverySystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.Satellite;
import com.ixvibex.astrax.gfx.PanningCamera;
import com.ixvibex.astrax.gfx.Parallax;
import com.ixvibex.astrax.input.InputProcessor;
import com.ixvibex.astrax.ui.game.GameOverOverlay;
import com.ixvibex.astrax.ui.game.menu.MapTab;
import com.ixvibex.astrax.ui.game.menu.TabbedGameMenu;
import com.ixvibex.astrax.ui.hud.HUD;
import com.ixvibex.astrax.util.animation.Tweening;

import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class AbstractSpaceGameScreen extends AbstractScreen implements SpaceGame {

    /**
     * When true, render calls drawDebugInfo on every visible frame inside the UI batch.
     */
    protected boolean showDebugInfo;
    /**
     * Named after the runtime subclass, so each concrete screen logs under its own name.
     */
    Logger logger;

    /* HANDLERS */
    protected InputProcessor<AbstractSpaceGameScreen> inputProcessor; // stage listener for the scene
    /**
     * Returned by getActiveInputProcessor. This is separate from the app multiplexer that the
     * gainFocus methods edit.
     */
    protected InputMultiplexer inputMultiplexer; // input processor for the game

    protected HUD hudComponent;

    /* UI */
    protected Table uiLayout;
    /**
     * Supplies the world and the local player. render dereferences it on every unpaused frame once
     * loaded, so it must be set by then.
     */
    protected Game astraxGame;

    /**
     * switchStarSystemTo calls registerTargets on every switch, so this must be set before the
     * first switch.
     */
    protected CameraFocusManager cameraFocusManager;

    /**
     * render reads its focused actor on every visible frame, even while paused, so a focus must
     * exist once the screen is loaded.
     */
    protected PanningCamera panningCamera;

    /**
     * Null until the first system switch; render then skips the system update and
     * switchStarSystemTo skips detaching.
     */
    protected StarSystem system;

    /**
     * Dereferenced by getMapTab, the show/hide methods and gainFocusMenu.
     */
    protected TabbedGameMenu tabMenu;

    protected Parallax parallax;

    /**
     * Shown by enterGameOverState on the HUD stage.
     */
    protected GameOverOverlay gameOverOverlay;

    @Deprecated
    protected ResourceCollectionManager resourceCollectionManager;

    /* STATE */
    protected boolean loaded;


    /**
     * Basic Constructor.
     * Create an empty loading instance.
     */
    public AbstractSpaceGameScreen(AstraXApp app) {
        super(app);
        // The screen starts unloaded, so render skips all game updates and drawing until create
        // completes.
        logger = Logger.getLogger(getClass().getCanonicalName());
        showDebugInfo = false;
        loaded = false;

    }

    @Override
    public void create() {
        // The hooks run in a fixed order: actors, HUD, UI, then regenerate. loaded is set last, so
        // render's early return covers the whole setup.
        initGameActors();
        initHUD();
        initUI();
        regenerate();
        loaded = true;
    }

    public InputProcessor<AbstractSpaceGameScreen> getInputProcessor() {
        return inputProcessor;
    }

    public void setInputProcessor(InputProcessor<AbstractSpaceGameScreen> inputProcessor) {
        this.inputProcessor = inputProcessor;
        // The same listener is attached to both the world and UI stages. Each call adds it again
        // without detaching an earlier processor.
        worldStage.addListener(this.inputProcessor);
        uiStage.addListener(this.inputProcessor);
    }

    public InputMultiplexer getInputMultiplexer() {
        return inputMultiplexer;
    }

    public void setInputMultiplexer(InputMultiplexer inputMultiplexer) {
        this.inputMultiplexer = inputMultiplexer;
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

    public void setResourceCollectionManager(ResourceCollectionManager resourceCollectionManager) {
        this.resourceCollectionManager = resourceCollectionManager;
    }

    public ResourceCollectionManager getResourceCollectionManager() {
        return resourceCollectionManager;
    }

    public boolean isShowDebugInfo() {
        return showDebugInfo;
    }

    public void setShowDebugInfo(boolean showDebugInfo) {
        this.showDebugInfo = showDebugInfo;
    }

    public void setCameraFocusManager(CameraFocusManager cameraFocusManager) {
        this.cameraFocusManager = cameraFocusManager;
    }

    public boolean isLoaded() {
        return loaded;
    }

    protected void setLoaded(boolean loaded) {
        this.loaded = loaded;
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

    public MapTab getMapTab() {
        // Delegates to tabMenu, so the tab menu must be set first.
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

    public void setHudComponent(HUD hudComponent) {
        this.hudComponent = hudComponent;
    }

    @Override
    public void render(float deltaTime) {
        //Sets the deltatime originating in this game loop to the music player.
        app.getMusicPlayer().update(deltaTime);

        // Before loading completes, only the music advances; no stage acts or draws.
        if (!isLoaded()) {
            return;
        }

        // A pause freezes the camera, world polling, system update, HUD readouts, parallax and
        // world stage. The HUD and UI stages still act below, so overlays and menus keep
        // animating.
        if (!paused) {

            getPanningCamera().update();

            astraxGame.getWorld().pollSector();

            if (system != null) {
                system.update(deltaTime);
            }

            // The player target's model is cast to Satellite, so a model of another type throws
            // ClassCastException here. Both systems are looked up again on every frame.
            PropulsionSystem propulsionSystem = ((Satellite) astraxGame.getLocalPlayer().getPlayerTarget().getModel()).getSystem(PropulsionSystem.class);
            SensorSystem sensorSystem = ((Satellite) astraxGame.getLocalPlayer().getPlayerTarget().getModel()).getSystem(SensorSystem.class);

            // The center HUD gets the camera zoom, the thrust of the "FLAT" thruster controller
            // and the player graphic's rotation.
            getHudComponent().updateCenterHUD(
                    panningCamera.getCurrentZoom(),
                    propulsionSystem.getThrusterController("FLAT").getThrust(),
                    astraxGame.getLocalPlayer().getPlayerTarget().getGraphicsContainer().getRotation());

            // The parallax drifts with the measured velocity.
            parallax.setDirection(
                    sensorSystem.getMeasuredDeltaVelocity().x,
                    sensorSystem.getMeasuredDeltaVelocity().y);

            // Gauges and target readouts are refreshed from the player model on every unpaused
            // frame.
            hudComponent.updateGauges(astraxGame.getLocalPlayer().getPlayerTarget().getModel());
            hudComponent.updateTargets(astraxGame.getLocalPlayer().getPlayerTarget().getModel());




            // UPDATE OTHER
            parallaxStage.act();
            worldStage.act();


        }

        hudStage.act();
        uiStage.act();

        // A hidden screen skips clearing and drawing, but the stages above have already acted this
        // frame.
        if (!hidden) {

            Gdx.gl.glClearColor(0.05f, 0.05f, 0.05f, 1.0f);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

            // Update background view for camera pan
            Vector2 renderPosition = panningCamera.getFocusedActor().getWorldPosition();
            // The background is rendered at the camera's focused actor, so it scrolls with
            // whichever actor the camera follows.
            backgroundStage.render(renderPosition.x, renderPosition.y);

            // RENDER OTHER
            parallaxStage.draw();
            // Stages draw in order parallax, world, HUD, UI, so each later stage draws over the
            // earlier ones.
            worldStage.draw();
            hudStage.draw();
            uiStage.draw();

            // The batch is opened and closed whether or not debug info is on. drawDebugInfo
            // receives a batch that is already begun and must not begin it again.
            uiStage.getBatch().begin();

            if (showDebugInfo) {
                drawDebugInfo(uiStage.getBatch());
            }

            uiStage.getBatch().end();
        }

    }

    @Override
    public void dispose() {
        throw new UnsupportedOperationException("Must be implemented");
    }

    @Override
    public void initGameActors() {
        // Implemented by subclasses
    }

    @Override
    public void initHUD() {
        logger.log(Level.INFO, "Init HUD...");
        // Replaces hudStage with a fresh Stage. An override that skips super must create the stage
        // itself, since render acts on and draws hudStage.
        hudStage = new Stage();
    }

    @Override
    public void initUI() {

    }

    @Override
    public void regenerate() {

    }


    protected void drawDebugInfo(Batch batch) {

    }


    @Override
    public com.badlogic.gdx.InputProcessor getActiveInputProcessor() {
        return inputMultiplexer;
    }

    @Override
    public void gainFocusPlayer() {
        // Moves app input from the UI stage to the world and HUD stages. The multiplexer offers
        // events to its processors in the order they were added.
        getApp().getInputMultiplexer().removeProcessor(uiStage);
        getApp().getInputMultiplexer().addProcessor(worldStage);
        getApp().getInputMultiplexer().addProcessor(hudStage);
        // Keyboard focus goes to the player's graphics container so key events reach it.
        worldStage.setKeyboardFocus(astraxGame.getLocalPlayer().getPlayerTarget().getGraphicsContainer()); // Must also set focus in order for keystrokes to work
    }

    @Override
    public void gainFocusMenu() {
        getApp().getInputMultiplexer().removeProcessor(worldStage);
        getApp().getInputMultiplexer().removeProcessor(hudStage);
        getApp().getInputMultiplexer().addProcessor(uiStage);
        uiStage.setKeyboardFocus(tabMenu); // Must also set focus in order for keystrokes to work
    }


    public void showTabMenuWith(Class tabClass) {
        // With no running action, the requested tab is shown and faded in over 0.5 seconds. If an
        // action is still running, the menu is only made visible and the tab is not switched.
        if (!tabMenu.hasActions()) {
            tabMenu.showTab(tabClass);
            tabMenu.addAction(Tweening.getDefaultFadeIn(0.5f));
        } else {
            tabMenu.setVisible(true);
        }
    }

    public void showTabMenu() {
        if (!tabMenu.hasActions()) {
            // Makes the menu visible, then fades it in over 0.1 seconds with pow2 easing.
            tabMenu.addAction(new SequenceAction(
                    Actions.visible(true),
                    Actions.fadeIn(0.1f, Interpolation.pow2)
            ));
        } else {
            tabMenu.setVisible(true);
        }
    }

    public void hideTabMenu() {
        if (!tabMenu.hasActions()) {
            // Fades out over one second. If an action is already running, the menu is hidden at
            // once instead.
            tabMenu.addAction(Tweening.getDefaultFadeOut(1f));
        } else {
            tabMenu.setVisible(false);
        }
    }

    @Override
    public void switchStarSystemTo(Sector<StarSystem> enteredSystem) {
        // On the first entry there is no old system to detach.
        if (getSystem() != null) {
            logger.log(Level.FINE,"Removing background from stage...");
            for(Targetable t : getSystem().getSystemMembers()){
                // The player's own target keeps its listeners; matching is by ID with the
                // null-tolerant Objects.equals.
                if (Objects.equals(t.getID(), getAstraxGame().getLocalPlayer().getPlayerTarget().getID())){
                    continue;
                }
                // Listeners on every other member of the old system are cleared before it is
                // detached.
                t.getGraphicsContainer().clearListeners();
            }

            // Focus is reset before the new system's targets are registered further down.
            cameraFocusManager.resetFocus();

            // The old graphics only get a detach animation here; they are not removed from any
            // stage.
            getSystem().getGraphics().addAction(Tweening.getSystemDetachAnimation());
            getSystem().getBackgroundGraphics().addAction(Tweening.getSystemDetachAnimation());
        }

        setSystem(enteredSystem.getChunk());

        if(enteredSystem.getChunk().getRegion() != null) {
            getApp().showSuccessAlert("Entering Galaxy Region: " + enteredSystem.getChunk().getRegion().getRegionName());
        }

        // The player becomes a target of the new system before the databank and sensors are
        // rebuilt.
        system.registerTarget(astraxGame.getLocalPlayer().getPlayerTarget());

        synchronizeDataBank(
                ((Satellite) astraxGame.getLocalPlayer().getPlayerTarget().getModel()).getSystem(DiscoverySystem.class).getDatabank(),
                enteredSystem.getChunk()
        );

        // The new graphics start hidden and are given the attach animation before being added to
        // the stages.
        getSystem().getGraphics().setVisible(false);
        getSystem().getGraphics().addAction(Tweening.getSystemAttachAnimation());

        getSystem().getBackgroundGraphics().setVisible(false);
        getSystem().getBackgroundGraphics().addAction(Tweening.getSystemAttachAnimation());

        worldStage.addActor(getSystem().getGraphics());
        // World graphics go to worldStage, while background graphics go through the background
        // stage's transform-aware add.
        backgroundStage.addToStageWithTransform(getSystem().getBackgroundGraphics());

        DiscoverySystem discoverySystem = ((Satellite) (astraxGame.getLocalPlayer().getPlayerTarget().getModel())).getSystem(DiscoverySystem.class);

        // The target computer's current target is cleared, passing this class as the caller.
        discoverySystem.getTargetComputer().setCurrentTarget(null, AbstractSpaceGameScreen.class);
        // The proximity sensor gets a copy of the new members and recomputes target information at
        // once.
        discoverySystem.getProximitySensor().setTargets(enteredSystem.getChunk().getSystemMembersCopy());
        discoverySystem.getProximitySensor().calculateTargetInformation();

        // register the new system's targets for camera focus
        cameraFocusManager.registerTargets(getSystem());

        // Notify other systems
        getMapTab().onStarSystemChanged(enteredSystem);
        getHudComponent().updateSensorDisplay(astraxGame.getLocalPlayer().getPlayerTarget().getModel(), null);
        // The new system's sun is scanned as soon as the switch completes.
        discoverySystem.scanTarget(getSystem().getSun());
        app.getUiSoundManager().playSoundOnce("beep3");
        // The player graphic is moved to the front so it draws above the system graphics just
        // added to worldStage.
        astraxGame.getLocalPlayer().getPlayerTarget().getGraphicsContainer().toFront();


    }

    private void synchronizeDataBank(DiscoveryDatabank database, StarSystem enteredSystem) {
        // Existing system targets are cleared first, so entries from the previous system do not
        // remain. Every member of the new system is then added as UNKNOWN.
        database.clearSystemTargets();
        for (Targetable target : enteredSystem.getSystemMembersCopy()) {
            database.addSystemTarget(target, DiscoveredStatus.UNKNOWN);
        }
    }

    public void enterGameOverState(String reason) {
        getGameOverOverlay().setReason(reason);
        // The overlay is centred on the current window size through Align.center.
        getGameOverOverlay().setPosition(Gdx.graphics.getWidth() / 2f, Gdx.graphics.getHeight() / 2f, Align.center);
        hudStage.addActor(getGameOverOverlay());
        // Pausing stops game updates in render, while hudStage keeps acting and drawing the
        // overlay.
        paused = true;
    }




}
