package com.ixvibex.astrax.game.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.AstraXGame;
import com.ixvibex.astrax.game.Game;
import com.ixvibex.astrax.game.Message;
import com.ixvibex.astrax.game.PanningCamera;
import com.ixvibex.astrax.game.discovery.DiscoveredStatus;
import com.ixvibex.astrax.game.galaxy.StarSystem;
import com.ixvibex.astrax.game.galaxy.Targetable;
import com.ixvibex.astrax.game.galaxy.starsystem.Satellite;
import com.ixvibex.astrax.game.resources.ResourceCollectionManager;
import com.ixvibex.astrax.game.structures.ServiceBay;
import com.ixvibex.astrax.game.structures.systems.propulsion.PropulsionSystem;
import com.ixvibex.astrax.game.structures.systems.sensors.SensorSystem;
import com.ixvibex.astrax.game.structures.systems.targeting.DiscoveryDatabank;
import com.ixvibex.astrax.game.structures.systems.targeting.DiscoverySystem;
import com.ixvibex.astrax.gfx.Parallax;
import com.ixvibex.astrax.input.InputProcessor;
import com.ixvibex.astrax.ui.game.GameOverOverlay;
import com.ixvibex.astrax.ui.game.inventory.InventoryPanel;
import com.ixvibex.astrax.ui.game.menu.StarMapTab2;
import com.ixvibex.astrax.ui.game.menu.TabbedGameMenu;
import com.ixvibex.astrax.ui.game.trade.ServicePanel;
import com.ixvibex.astrax.ui.hud.HUD;
import com.ixvibex.astrax.ui.hud.MiningHUD;
import com.ixvibex.astrax.util.animation.Tweening;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This GameScreen provides with a basic logic for developing a game. It
 * provides with the basic functions of most games, including world, things, a
 * HUD and an UI.
 * 
 * When using this logic, a default game (AstraXGame) must be provided.
 * 
 *         IMPLEMENTATION NOTES: All drawing methods should provide the proper
 *         code to reduce batch switching as much as possible.
 *         
 */
public abstract class AbstractSpaceGameScreen extends AbstractScreen implements SpaceGame {
    
    /**
     * Instruct the render method using this variable, to display some more debug
     * information on the UI. A good feature for testing and debugging the game.
     */
    protected boolean showDebugInfo = false;

    Logger logger = Logger.getLogger(getClass().getCanonicalName());
    protected InputProcessor<AbstractSpaceGameScreen> inputProcessor;
    
    protected InputMultiplexer inputMultiplexer; 
    

    /**
     * A head-up-Display that shows on top of everything directly to the screen
     * without being affected by the ScreenToStageCoordinates function of the
     * viewport. It's ideal for health decorators, and game score panels.
     */
    protected HUD hudComponent;
    /*
     * To not make this abstract game so big, this is the mining HUD
     */
    protected MiningHUD miningHUD;

    /**
     * A center Table with user interface (needs styling)
     */
    protected Table uiLayout; // TODO: Remove!!

    /**
     * Reference to the whole Game Application (AstraXGame)
     */
    protected Game astraxGame;
    protected PanningCamera panningCamera;
    /**
     * The currently attached system this screen is displaying.
     */
    protected StarSystem system;
    /**
     * The in-game menu panel with tabs for complete management of astraX.
     */
    protected TabbedGameMenu tabMenu;
    /**
     * A trade panel, which is attached to the right side of the tabbed game menu.
     */
    protected ServicePanel tradePanel;
    /**
     * A ServiceBay (handler) is used to execute commands that makes exchanges
     * between a player and a Structure. 
     */
    protected ServiceBay serviceBay = new ServiceBay();
    
    /**
     * The parallax of this space game
     */
    protected Parallax parallax;
    /**
     *  A game over overlay
     */
    protected GameOverOverlay gameOverOverlay;

    @Deprecated
    protected ResourceCollectionManager resourceCollectionManager;

    protected boolean loaded = false;

    public AbstractSpaceGameScreen(AstraXGame game) {
        super(game);
    }

    @Override
    public void create() {
        // Actors, HUD and UI must exist before the player's propulsion starts and before
        // regeneration; loaded is set last so render does nothing until setup finishes.
        initGameActors();
        initHUD();
        initUI();
        ((Satellite) this.astraxGame.getWorld().getLocalPlayer().getPlayerTarget().getModel()).getSystem(PropulsionSystem.class).start();
        this.regenerate();
        this.loaded = true;
    }

    public ServicePanel getTradePanel() {
        return tradePanel;
    }
    public void setTradePanel(ServicePanel tradePanel) {
        this.tradePanel = tradePanel;
    }

    public ServiceBay getServiceBay() {
        return serviceBay;
    }

    public void setServiceBay(ServiceBay serviceBay) {
        this.serviceBay = serviceBay;
    }

    public InputProcessor<AbstractSpaceGameScreen> getInputProcessor() {
        return inputProcessor;
    }

    public void setInputProcessor(InputProcessor<AbstractSpaceGameScreen> inputProcessor) {
        this.inputProcessor = inputProcessor;
        // The same processor listens on both the world and UI stages, so events reach it whichever
        // stage is focused; calling this twice registers a second listener.
        this.worldStage.addListener(this.inputProcessor);
        this.uiStage.addListener(this.inputProcessor);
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

    public boolean isLoaded() {
        return loaded;
    }

    protected void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public MiningHUD getMiningHUD() {
        return miningHUD;
    }

    public void setMiningHUD(MiningHUD miningHUD) {
        this.miningHUD = miningHUD;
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

    public StarMapTab2 getStarMapTab() {
        return tabMenu.getStarMapTab2();
    }

    public InventoryPanel getInventoryPanel() {
        return tabMenu.getInventoryTab();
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
    public void render(float delta) {
        // Music keeps updating even before loading completes and while paused.
        this.game.getMusicPlayer().update(delta);
        if (!isLoaded()) {
            return;
        }
        // World simulation, camera and HUD gauges freeze while paused, but HUD and UI stages keep
        // acting so overlays and menus stay responsive.
        if (!this.paused) {
            getPanningCamera().update();
            this.astraxGame.getWorld().pollSector();
            if (system != null) {
                this.system.update(delta);
            }
            
            PropulsionSystem propulsionSystem = ((Satellite) this.astraxGame.getLocalPlayer().getPlayerTarget().getModel()).getSystem(PropulsionSystem.class);
			SensorSystem sensorSystem = ((Satellite) this.astraxGame.getLocalPlayer().getPlayerTarget().getModel()).getSystem(SensorSystem.class);
			
            getHudComponent().updateCenterHUD(
            		panningCamera.getCurrentZoom(),
            		propulsionSystem.getThrusterController("FLAT").getThrust(),
            		astraxGame.getLocalPlayer().getPlayerTarget().getGraphicsContainer().getRotation()
            );
            // The parallax scrolls in the direction of the measured velocity change, so the
            // backdrop tracks the player's motion.
            this.parallax.setDirection(sensorSystem.getMeasuredDeltaVelocity().x, sensorSystem.getMeasuredDeltaVelocity().y);
            this.hudComponent.updateGauges(astraxGame.getLocalPlayer().getPlayerTarget().getModel());
            this.hudComponent.updateTargets(astraxGame.getLocalPlayer().getPlayerTarget().getModel());
            this.parallaxStage.act();
            this.worldStage.act();
        }
        this.hudStage.act();
        this.uiStage.act();

        if (!this.hidden) {
            // TODO: Only clear the screen if the background is not to be displayed
            Gdx.gl.glClearColor(0.05f, 0.05f, 0.05f, 1);
            // Clears to a near-black grey each frame before layers are drawn back to front:
            // background, parallax, world, HUD, then UI.
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            /**
             * Ensure the background is always drawn before the parallax.
             */
            this.backgroundStage.render(astraxGame.getLocalPlayer().getPosition().x, astraxGame.getLocalPlayer().getPosition().y);
            this.parallaxStage.draw();
            this.worldStage.draw();
            this.hudStage.draw();
            this.uiStage.draw();
            /**
             * Use the uiStage Batch to draw the debug elements
             */
            this.uiStage.getBatch().begin(); 
            if (this.showDebugInfo) {
                this.drawDebugInfo(this.uiStage.getBatch());
            }
            this.uiStage.getBatch().end();
        }
    }

    @Override
    public void dispose() {
        // Throws whenever called, so any subclass that can be disposed must override it.
        throw new UnsupportedOperationException("Must be implemented");
    }

    @Override
    public void initGameActors() {
        /**
         * Load stages and actors here
         */
    }

    @Override
    public void initHUD() {
        logger.log(Level.INFO, "Init HUD...");
        // Replaces the stage created in the constructor, so anything added to the old HUD stage
        // before create is discarded.
        this.hudStage = new Stage();
    }

    @Override
    public void initUI() {
        /**
         * load the UI here
         */
    }

    @Override
    public void regenerate() {
        /**
         * Regenerate sectors, environment, objects, etc..
         */
    }

    protected void drawDebugInfo(Batch batch) {

    }

    @Override
    public void gainFocusPlayer() {
        // Clearing first makes world and menu focus mutually exclusive: only one stage receives
        // input at a time.
        inputMultiplexer.clear(); // change the processor to the world
        this.inputMultiplexer.addProcessor(this.worldStage);
        Gdx.input.setInputProcessor(this.inputMultiplexer);
        // Keyboard focus goes to the player's graphics so key handling there drives the ship.
        this.worldStage.setKeyboardFocus(this.astraxGame.getLocalPlayer().getPlayerTarget().getGraphicsContainer());
    }

    @Override
    public void gainFocusMenu() {
        inputMultiplexer.clear();
        this.inputMultiplexer.addProcessor(this.uiStage);
        Gdx.input.setInputProcessor(this.inputMultiplexer);
        this.uiStage.setKeyboardFocus(this.tabMenu);
    }

    public void showTabMenuWith(Class tabClass) {
        // A fresh fade-in starts only when no animation is running; during one, the menu is just
        // forced visible so repeated calls don't stack actions.
        if (!tabMenu.hasActions()) {
            tabMenu.showTab(tabClass);
            tabMenu.addAction(Tweening.getDefaultFadeIn(0.5f));
        } else {
            tabMenu.setVisible(true);
        }
    }
    
	public void showTabMenu() {
		if (!tabMenu.hasActions()) {
			tabMenu.addAction(new SequenceAction(Actions.visible(true), Actions.fadeIn(0.1f, Interpolation.pow2)));
		} else {
			tabMenu.setVisible(true);
		}
	}

    public void hideTabMenu() {
        if (!tabMenu.hasActions()) {
            // Fades out over one second when idle; if an animation is already running it hides
            // immediately instead of queueing another.
            tabMenu.addAction(Tweening.getDefaultFadeOut(1.0f));
        } else {
            tabMenu.setVisible(false);
        }
    }

    @Override
    public void switchStarSystemTo(StarSystem enteredSystem) {
        // The previous system's graphics are detached by animation rather than removed directly,
        // letting the transition play out.
        if (this.getSystem() != null) {
            logger.log(Level.FINE, "Removing background from stage...");
            this.getSystem().getGraphics().addAction(Tweening.getSystemDetachAnimation());
            this.getSystem().getBackgroundGraphics().addAction(Tweening.getSystemDetachAnimation());
        }
        this.setSystem(enteredSystem);
        /*
         * Register target always, so when the star system changes, the player
         * doesn't need to do anything.
         */
        this.system.registerTarget(this.astraxGame.getLocalPlayer().getPlayerTarget());

        /*
         * Copy the information from the star system to the global game system
         * bank
         */
        this.synchronizeDataBank(((Satellite) this.astraxGame.getLocalPlayer().getPlayerTarget().getModel()).getSystem(DiscoverySystem.class).getDatabank(),
                enteredSystem);
        /*
         * Load the background. This background will be drawn relative to the
         * world stage always a bit behind..
         */
        this.getSystem().getGraphics().setVisible(false);
        this.getSystem().getGraphics().addAction(Tweening.getSystemAttachAnimation());
        this.getSystem().getBackgroundGraphics().setVisible(false);
        this.getSystem().getBackgroundGraphics().addAction(Tweening.getSystemAttachAnimation());
        /*
         * Add system to world
         */
        this.worldStage.addActor(this.getSystem().getGraphics());
        /**
         * Add background to the special transform parallax which will
         * keep in focus with the sun.
         */
        this.backgroundStage.addToStageWithTransform(this.getSystem().getBackgroundGraphics());
        /**
         * Get the discovery system, get the proximity detector and set the target
         */
        DiscoverySystem discoverySystem = ((Satellite) this.astraxGame.getLocalPlayer().getPlayerTarget().getModel())
                .getSystem(DiscoverySystem.class);
        // The sensor receives a copy of the member list, so later changes to the system do not
        // alter its targets.
        discoverySystem.getProximitySensor().setTargets(enteredSystem.getSystemMembersCopy());
        discoverySystem.getProximitySensor().calculateTargetInformation();
        /**
         * Update targets to the star map.
         */
        this.getTabMenu().getStarMapTab2().getStarMap().getStarMapTargetButtons().clear();
        this.getTabMenu().getStarMapTab2().getStarMap().getStarMapTargetButtons().build(this.system.getSystemStructure());
        // The sun is scanned at once, so at least the star is known on arrival.
        discoverySystem.scanTarget(this.getSystem().getSun());
        this.getHudComponent().updateSensorDisplay(this.astraxGame.getLocalPlayer().getPlayerTarget().getModel());

        this.game.getUiSoundManager().playSoundOnce("beep3");

        /* * Put player on top */
        this.astraxGame.getLocalPlayer().getPlayerTarget().getGraphicsContainer().toFront();

        // A count of 1 or less means only the star exists, with no planets or stations to visit.
        if (enteredSystem.getSystemMembers().size() <= 1) {
            getHudComponent().showMessage(new Message(Message.MessageType.WARNING, "Warning: There is only one Star in this system!"));
        }
    }
    /**
     * Copy all the system members to the global game system bank, each one
     * with an UNKNOWN discovered status.
     */
    private void synchronizeDataBank(DiscoveryDatabank discoveryDatabank, StarSystem starSystem) {
        /*
         * First clear all the old targets..
         */
        discoveryDatabank.clearSystemTargets();
        /*
         * Copy and add the new targets..
         */
        for (Targetable systemMember : starSystem.getSystemMembersCopy()) {
            discoveryDatabank.addSystemTarget(systemMember, DiscoveredStatus.UNKNOWN);
        }
    }

    /**
     * Set us in an end of game state. The game should be paused, showing the game
     * over overlay.
     * 
     * @param reason
     *            The reason why the game over state exists
     */
    public void enterGameOverState(String reason) {
        this.getGameOverOverlay().setReason(reason);
        // Centers the overlay on the current window size; it is not repositioned on later resizes.
        this.getGameOverOverlay().setPosition(
                Gdx.graphics.getWidth() / 2f,
                Gdx.graphics.getHeight() / 2f,
                Align.center
        );
        this.hudStage.addActor(this.getGameOverOverlay());
        // Pausing stops world updates while the HUD stage keeps acting, so the overlay still
        // animates.
        this.paused = true;
    }

}
