/*
 * Runs the in-space game view: it switches input between the world and HUD stages and the menu
 * stage, checks a few debug keys each frame before handing rendering to the base screen, and
 * reacts to game events by updating the HUD, star map tab, mining HUD, trade panel, camera rumble
 * and sounds. create() builds the pause overlay and starts the local player's propulsion system,
 * so it must run before pause() or resume(). The drill start and stop handlers share the
 * drillSound loop id. An empty oxygen or rocket fuel flow ends the game.
 */
package com.ixvibex.astrax.game.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.ixvibex.astrax.AstraXGame;
import com.ixvibex.astrax.game.AbstractGameEventListener;
import com.ixvibex.astrax.game.Message;
import com.ixvibex.astrax.game.Player;
import com.ixvibex.astrax.game.UsageStatistics;
import com.ixvibex.astrax.game.discovery.DiscoveredStatus;
import com.ixvibex.astrax.game.discovery.Trait;
import com.ixvibex.astrax.game.galaxy.CelestialTarget;
import com.ixvibex.astrax.game.galaxy.Galaxy;
import com.ixvibex.astrax.game.galaxy.SatelliteTarget;
import com.ixvibex.astrax.game.galaxy.Targetable;
import com.ixvibex.astrax.game.galaxy.starsystem.Planet;
import com.ixvibex.astrax.game.galaxy.starsystem.Satellite;
import com.ixvibex.astrax.game.inventory.Item;
import com.ixvibex.astrax.game.resources.Resource;
import com.ixvibex.astrax.game.resources.ResourceCollectionManager;
import com.ixvibex.astrax.game.structures.systems.FunctionalSystem;
import com.ixvibex.astrax.game.structures.systems.ResourceFlowSystem;
import com.ixvibex.astrax.game.structures.systems.mining.MiningDrill;
import com.ixvibex.astrax.game.structures.systems.propulsion.PropulsionSystem;
import com.ixvibex.astrax.game.structures.systems.sensors.Metric;
import com.ixvibex.astrax.game.structures.systems.sensors.TargetSorter;
import com.ixvibex.astrax.game.structures.systems.targeting.DiscoverySystem;
import com.ixvibex.astrax.game.structures.systems.targeting.NavigationMarker;
import com.ixvibex.astrax.input.KeyInput;
import com.ixvibex.astrax.input.controller.PropulsionUserController;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.game.PauseOverlay;
import com.ixvibex.astrax.ui.game.menu.StarMapTab;
import com.ixvibex.astrax.util.AstraXUtil;
import com.ixvibex.astrax.util.StandardFormats;
import com.ixvibex.astrax.util.animation.Tweening;

import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class SpaceScreen extends AbstractSpaceGameScreen implements AbstractGameEventListener {
    /**
     * Loop id returned when the drill sound starts in onDrillStart and handed to stopSoundLoop in
     * onDrillStop; it stays 0 until a drill first starts.
     */
    long drillSound = 0;
    /**
     * Only read and written through the accessors below; nothing else in this class touches
     * currentX or currentY.
     */
    private int currentX;
    private int currentY;

    /**
     * Built once in create(). Each pause() adds it to the HUD stage and each resume() removes it,
     * so create() must come before either call.
     */
    protected PauseOverlay pauseOverlay;

    /**
     * Fixed control summary returned by getHelpText(). It is plain text and is not built from the
     * key mappings that onTargetChanged reads.
     */
    private String helpText =
        "== Player Controls ==\n" +
        "Arrow Keys - Move around\n" +
        "Tab - Change Selected Planet\n" +
        "Space - Scan Selected Planet\n" +
        "CTRL L/R - Reset engine thrust\n\n" +
        "== Menu Controls ==\n" +
        "ESC - Show/hide main menu\n" +
        "F1 - Toggle this help text\n" +
        "M - Enter StarMap Screen\n" +
        "G - Enter GalaxyMap Screen\n\n" +
        "== Misc Controls ==\n" +
        "F2, F3, F4 - Toggle Debug Draw\n" +
        "L - Next Song\n" +
        "P - Pause\n"
        ;

    /**
     * Id of the ambient loop started in initSound; this class only stores it.
     */
    private long ambientId;

    public SpaceScreen(final AstraXGame aGame) {
        super(aGame);
    }

    @Override
    public InputProcessor getActiveInputProcessor() {
        // Returns the multiplexer whose processors gainFocusPlayer and gainFocusMenu swap, so
        // callers get whichever focus mode is current.
        return inputMultiplexer;
    }

    public void initSound() {
        // Each call starts another loop; create() calls this once.
        ambientId = game.getSfxSoundManager().playSoundAsLoop("space2");
    }

    @Override
    public void initHUD() {
        // do nothing
    }

    @Override
    public void initUI() {
        // do nothing
    }

    @Override
    public void initGameActors() {
        // do nothing
    }

    public int getCurrentX() {
        return currentX;
    }

    public void setCurrentX(final int aCurrentX) {
        currentX = aCurrentX;
    }

    public int getCurrentY() {
        return currentY;
    }

    public void setCurrentY(final int aCurrentY) {
        currentY = aCurrentY;
    }

    @Override
    public void pause() {
        super.pause();
        // Pausing puts the overlay on the HUD stage, and resume() removes that same actor.
        hudStage.addActor(pauseOverlay);
    }

    @Override
    public void resume() {
        super.resume();
        pauseOverlay.remove();
    }

    @Override
    public void create() {
        // The init hooks run first, then the overlay is built from the game's ComponentFactory,
        // then propulsion starts; loaded is set only after all of this is done.
        initGameActors();
        initSound();
        initHUD();
        initUI();
        pauseOverlay = new PauseOverlay(game.getFactoryByClass(ComponentFactory.class));

        // Start player propulsion system
        ((Satellite)astraxGame.getLocalPlayer()
                .getPlayerTarget()
                .getModel())
                .getSystem(PropulsionSystem.class).start();
        loaded = true;
    }

    @Override
    public void gainFocusPlayer() {
        // The cast requires the player's position controller to be a PropulsionUserController; any
        // other type throws ClassCastException before the input is rewired.
        PropulsionUserController propulsionUserController
                = (PropulsionUserController) astraxGame.getLocalPlayer().getPlayerTarget().getPositionController();
        // Clearing first makes player mode exclusive, so uiStage stops getting input. The world
        // stage is added before the HUD, and the multiplexer offers each event to the world stage
        // first.
        inputMultiplexer.clear();
        inputMultiplexer.addProcessor(worldStage);
        inputMultiplexer.addProcessor(hudStage);
        Gdx.input.setInputProcessor(inputMultiplexer);
        // Key events on the world stage go to the player's graphics actor.
        worldStage.setKeyboardFocus(astraxGame.getLocalPlayer().getPlayerTarget().getGraphicsContainer());
    }

    @Override
    public void gainFocusMenu() {
        // Menu mode swaps the world and HUD processors for uiStage alone, so neither of them gets
        // keys while the menu has focus.
        inputMultiplexer.clear();
        inputMultiplexer.addProcessor(uiStage);
        Gdx.input.setInputProcessor(inputMultiplexer);

        // tab menu controls
        uiStage.setKeyboardFocus(tabMenu.getStarMapTab2());
    }

    @Override
    @Deprecated
    public void regenerate() {
    }

    public String getHelpText() {
        return helpText;
    }

    @Override
    public void show() {
        super.show();
        // Every show() moves the music player on and posts the welcome message again.
        game.getMusicPlayer().playNextSong("song2");
        getHudComponent().showMessage(
                new Message(Message.MessageType.SUCCESS, "Hey there, thanks for playing AstraX!")
        );
    }

    public Galaxy getGalaxy() {
        return astraxGame.getWorld().getGalaxy();
    }

    public void updateGodmode(boolean enabled) {
        // A godmode change that arrives before the HUD exists is dropped, not stored.
        if(getHudComponent() == null) return;
        getHudComponent().setGodmode(enabled);
    }

    /**
     * Called when this screen should render itself.
     *
     * @param delta The time in seconds since the last render.
     */
    @Override
    public void render(float delta) {
        // Custom Control
        if (Gdx.input.isKeyJustPressed(Input.Keys.F12)) {
            getHudComponent().showQuickMessage("Screenshot taken!");
        }

        if (Gdx.input.isKeyJustPressed(Input.Keys.F7)) {
            // F7 logs core datapack usage. The factor is multiplied by 100 before formatting, so
            // 0.25 is passed in as 25; the count and list of unused ids follow.
            UsageStatistics usage = game.getCoreDataPack().getStatistics();
            logger.warning("Core datapack Average Repo usage: " + StandardFormats.PERCENT.format(usage.usedIDsObjectsFactor * 100.0f) + " %");
            logger.warning("Unused Resources in core datapack: " + usage.unusedIDs.size());
            logger.warning(usage.unusedIDs.toString());
        }

        // The F11 readout measures to the system member at index 4, so it needs at least five
        // members; with four or fewer the key does nothing.
        if (Gdx.input.isKeyJustPressed(Input.Keys.F11) && system.getSystemMembersCopy().size() > 4) {
            Vector2 playerpos = new Vector2();
            Vector2 systempos = new Vector2();
            Vector2 planetpos = new Vector2();
            // All three positions are turned into world coordinates so the distance below compares
            // them in one space.
            AstraXUtil.getWorldPosition(
                    playerpos,
                    getAstraxGame().getLocalPlayer().getPlayerTarget().getGraphicsContainer());
            AstraXUtil.getWorldPosition(
                    systempos,
                    system.getGraphics());
            AstraXUtil.getWorldPosition(
                    planetpos,
                    system.getSystemMembersCopy().get(4).getGraphicsContainer()
            );

            getHudComponent().showQuickMessage("player pos: " + playerpos.x + " " + playerpos.y);
            getHudComponent().showQuickMessage("system pos: " + systempos.x + " " + systempos.y);
            getHudComponent().showQuickMessage("planet pos: " + planetpos.x + " " + planetpos.y);

            // Straight-line distance; for example, a player at (0,0) and a planet at (3,4) are 5
            // apart.
            final float distance = Vector2.dst(playerpos.x, playerpos.y, planetpos.x, planetpos.y);
            getHudComponent().showQuickMessage("Distance " + distance);
        }

        // The base render runs on every frame, whether or not a debug key fired.
        super.render(delta);
    }

    @Override
    public void dispose() {
        // Disposing this screen disposes the whole game object, not only this screen.
        astraxGame.dispose();
    }

    @Override
    public void onMarkerRemoved(NavigationMarker marker) {
    }

    @Override
    public void onMarkerAdded(NavigationMarker marker) {
    }

    @Override
    public void onTargetChanged(Targetable aOldTarget, Targetable aNewTarget, final Class aSource) {
        // Every target change is logged at WARNING level, clears to null included.
        logger.log(Level.WARNING, "Target changed: " + aOldTarget + " - " + aNewTarget);
        // aSource must be non-null or equals throws. A StarMapTab source marks a star-map
        // selection, which skips the hints and messages below.
        final boolean fromStarMap = aSource.equals(StarMapTab.class);
        if (aNewTarget != null) {
            // The selection and the mining HUD update for every non-null target, whatever its
            // source.
            getHudComponent().updateSelectedTarget(aNewTarget);
            updateMiningHUD(aNewTarget);

            // Star-map selections stop here, so they show no context hint or message.
            if (fromStarMap) return;

            // The scan and dock hints show the key bound to astrax:contextAction, so rebinding
            // changes the hint text. The cast expects that mapping to be a KeyInput.
            KeyInput contextInput = (KeyInput)getInputProcessor().getMappedInput("astrax:contextAction");
            String shortcutName =
                    Input.Keys.toString(contextInput.getKeyCode());

            // A planet with a deposit gets a hint for the astrax:toggleDrill key. A planet without
            // one gets the scan hint and a target acquired message. Targets that are neither
            // Planet nor SatelliteTarget get no hint or message.
            if (aNewTarget instanceof Planet) {
                Planet planet = (Planet) aNewTarget;
                if (planet.hasResourceDeposit()) {
                    // Planet
                    KeyInput miningInput = (KeyInput)getInputProcessor().getMappedInput("astrax:toggleDrill");
                    String miningActionName = Input.Keys.toString(miningInput.getKeyCode());
                    getHudComponent().showContextHintWithShortcut(miningActionName, "toggle Mining Drill");

                } else {
                    // Other Objects
                    DiscoverySystem discoverySystem = ((Satellite) getAstraxGame().getLocalPlayer().getPlayerTarget().getModel()).getSystem(DiscoverySystem.class);
                    // The name shown is looked up in the databank of the player's DiscoverySystem.
                    String targetName = discoverySystem.getDatabank().getTargetName(aNewTarget);
                    getHudComponent().showContextHintWithShortcut(shortcutName, "scan");
                    getHudComponent().showMessage(
                            new Message(
                                    Message.MessageType.WARNING,
                                    "Target acquired: " + targetName,
                                    "msg_target_acquired"
                            ));
                }

            } else if (aNewTarget instanceof SatelliteTarget) {

                // Docking
                if(AstraXUtil.canDock((SatelliteTarget)aNewTarget)) {
                    // A dockable satellite gets only the dock hint. Any other satellite gets the
                    // same scan hint and message as a planet without a deposit.
                    getHudComponent().showContextHintWithShortcut(shortcutName, "dock");

                } else {
                    DiscoverySystem discoverySystem = ((Satellite) getAstraxGame().getLocalPlayer().getPlayerTarget().getModel()).getSystem(DiscoverySystem.class);
                    String targetName = discoverySystem.getDatabank().getTargetName(aNewTarget);
                    getHudComponent().showContextHintWithShortcut(shortcutName, "scan");
                    getHudComponent().showMessage(
                            new Message(
                                    Message.MessageType.WARNING,
                                    "Target acquired: " + targetName,
                                    "msg_target_acquired"
                            ));
                }

            }
        } else {
            // A null target clears the mining HUD focus, the context hint and the selection before
            // the quick message is posted.
            getMiningHUD().setFocusOn(null);
            getHudComponent().hideContextHint();
            getHudComponent().updateSelectedTarget(null);
            getHudComponent().showQuickMessage("Target set to local star");
        }
    }

    @Override
    public void onTraitDiscovered(CelestialTarget aTarget, Trait aTrait) {
        // A non-null trait marks the star-map button DISCOVERED, awards the trait's points and
        // refreshes the HUD. A null trait with a target shows the nothing-left error, and if both
        // are null nothing happens.
        if (aTrait != null) {
            getStarMapTab().getStarMap().getStarMapTargetButtons().updateButton(
                    aTarget,
                    DiscoveredStatus.DISCOVERED
            );

            getAstraxGame().getLocalPlayer().addDiscoveryPointsFromTrait(aTrait);

            String messageFormat =
                    "[ +%d ] %s discovered!";

            updateMiningHUD(aTarget);
            // For example, a trait worth 5 points named Ice gives "[ +5 ] Ice discovered!".
            final String message = String.format(messageFormat, aTrait.getDiscoveryPoints(), aTrait.getName());
            getHudComponent().showQuickMessage(message);
            getHudComponent().updateSelectedTarget(aTarget);
            // Player info is refreshed after the points are added, so the HUD shows the new total.
            getHudComponent().updatePlayerInfo(getAstraxGame().getLocalPlayer());
        } else if (aTarget != null) {
            getHudComponent().hideContextHint();
            getHudComponent().showQuickError("Nothing left to scan!");
        }
    }

    @Override
    public void onObjectDiscovered(Targetable aTarget, DiscoveredStatus aDiscoveredStatus) {

        // Register Object
        getStarMapTab().addDiscoveredTarget(aTarget);

        // Each discovered object is worth a flat 1 point, while traits award their own
        // getDiscoveryPoints value.
        getAstraxGame().getLocalPlayer().addDiscoveryPoints(1);
        getHudComponent().showQuickMessage("Object Discovered & registered!");
        getHudComponent().updateSelectedTarget(aTarget);
        getHudComponent().updatePlayerInfo(getAstraxGame().getLocalPlayer());
        // The button gets the status passed in here, while onTraitDiscovered always uses
        // DISCOVERED.
        getStarMapTab().getStarMap().getStarMapTargetButtons().updateButton(aTarget, aDiscoveredStatus);

        // force update of the current sector details
        getStarMapTab().updateSectorDetails(getAstraxGame().getWorld().getSectorManager().getCurrentSector());
    }

    @Override
    public void onTargetDetected(TargetSorter.Target aTarget) {
        // A detection gives a light camera shake, a flare on the centre HUD, a target list rebuilt
        // from the player's model, and the sonar sound.
        panningCamera.rumble(0.5f);

        getHudComponent().getCenterHUD().flare();

        getHudComponent().updateTargets(getAstraxGame().getLocalPlayer().getPlayerTarget().getModel());

        logger.log(Level.FINE, "Sonar Target detected: " + aTarget.getTargetable().getID());

        game.getUiSoundManager().playSoundOnce("sonar");
    }

    @Override
    public void onTargetLost(TargetSorter.Target aTarget) {
        // The target list is refreshed on every loss. The selection and hint are cleared only when
        // the lost target's id equals the current target's id, and only if a current target
        // exists.
        getHudComponent().updateTargets(getAstraxGame().getLocalPlayer().getPlayerTarget().getModel());
        // if current target is lost
        if(getAstraxGame().getLocalPlayer().getCurrentTarget() != null && Objects.equals(aTarget.getTargetable().getID(), getAstraxGame().getLocalPlayer().getCurrentTarget().getID())) {
            getHudComponent().updateSelectedTarget(null);
            getHudComponent().hideContextHint();
        }

        logger.log(Level.FINE, "Sonar Target lost: " + aTarget.getTargetable().getID());

        game.getUiSoundManager().playSoundOnce("sonar:loss");
    }

    @Override
    public void onResourceMined(MiningDrill aDrill) {
        // mine.
        Player player = getAstraxGame().getLocalPlayer();

        // Mining runs only when the current target is a CelestialTarget whose deposit has been
        // discovered and is not depleted. An undiscovered deposit shows nothing, and a depleted
        // one shows an error.
        if(player.getCurrentTarget() instanceof CelestialTarget) {
            Planet planet = (Planet) player.getCurrentTarget().getModel();

            if (planet.isResourceDepositDiscovered()) {

                if (!planet.isResourceDepositDepleted()) {

                    // The sound played is the one set in the deposit's resource settings.
                    game.getSfxSoundManager().playSound(planet.getResources().getResourceSettings().getSound());

                    // mineFrom gets the drill from the player's model, not the aDrill argument,
                    // along with the planet's deposit and the player's model, and returns the
                    // mined items.
                    ResourceCollectionManager resourceCollection =
                            getAstraxGame().getWorld().getGameLogic(ResourceCollectionManager.class);

                    // mine from planet and put on cargo
                    List<Item<Resource>> resourceItems = resourceCollection.mineFrom(
                            player.getPlayerTarget().getModel().getMiningDrill(),
                            planet.getResources(),
                            player.getPlayerTarget().getModel()
                    );

                    // One reward message for each item returned; an empty list shows none.
                    for (Item<Resource> resourceItem : resourceItems) {
                        getHudComponent().showQuickMessage("+ " + resourceItem.getAmount() + "x " + resourceItem.getName() + " gathered!", "reward");
                    }

                    // The remaining amount is read after mining, so the HUD reflects what this
                    // call took out.
                    getMiningHUD().setRemainingResources(planet.getResources().getRemainingDeposit());

                    logger.info("Resource gathered: " + resourceItems);
                    logger.info("Left in deposit: " + planet.getResources().getDepositSize());

                } else {
                    getHudComponent().showQuickError("Resources depleted!");
                    logger.info("No resources left in deposit!");
                }
            }
        }
    }

    @Override
    public void onDrillStart(MiningDrill drill) {
        // A start gives a one-off shake and then a continuous rumble; a stop gives a smaller shake
        // and ends the rumble.
        panningCamera.rumble(1.0f);
        panningCamera.startRumble(.3f);
        getHudComponent().showQuickMessage("Mining Drill started!", "switch:on");
        // A second start before any stop overwrites this id, so the earlier loop can no longer be
        // stopped through it.
        drillSound = game.getSfxSoundManager().playSoundAsLoop("drill");
    }

    @Override
    public void onDrillStop(MiningDrill drill) {
        panningCamera.rumble(.4f);
        panningCamera.endRumble();
        getHudComponent().showQuickMessage("Mining Drill stopped!", "switch:off");
        game.getSfxSoundManager().stopSoundLoop(drillSound);
    }

    /**
     * Points the mining HUD at a CelestialTarget only once its deposit is discovered, and clears
     * it for any other type. A CelestialTarget with an undiscovered deposit leaves the HUD as it
     * was.
     */
    private void updateMiningHUD(Targetable aNewTarget) {
        // if target is drillable, show the mining drill HUD
        if (aNewTarget instanceof CelestialTarget) {

            CelestialTarget planetTarget = (CelestialTarget) aNewTarget;

            if(planetTarget.getModel().isResourceDepositDiscovered()) {
                getMiningHUD().setFocusOn(aNewTarget.getGraphicsContainer());
                getMiningHUD().setResourceName(planetTarget.getModel().getResources().getName());
                getMiningHUD().setRemainingResources(planetTarget.getModel().getResources().getRemainingDeposit());
            }
        } else {
            getMiningHUD().setFocusOn(null);
        }
    }

    @Override
    public void onEmpty(ResourceFlowSystem aResourceFlowSystem) {
        // The ending depends on fuelType: an empty oxygen flow ends with Asphyxiation and an empty
        // rocket fuel flow with No Fuel. Other flows running empty do nothing here, and
        // Objects.equals keeps a null fuelType from throwing.
        if(Objects.equals("resource_oxygen", aResourceFlowSystem.getSystemPerformance().fuelType)) {
            enterGameOverState("Asphyxiation");
        }

        if(Objects.equals("resource_rocketFuel", aResourceFlowSystem.getSystemPerformance().fuelType)) {
            enterGameOverState("No Fuel");
        }
    }

    @Override
    public void onMetricDetected(String aMetricType, float aData, Metric.MetricState aMetricState) {
        // The metric state sets the message type and its name starts the text; for example, state
        // S with metric type fuel gives "S: fuel levels low".
        getHudComponent().showMessage(
                new Message(
                        Metric.MetricState.toMessageType(aMetricState),

                        aMetricState.name() + ": " + aMetricType + " levels low"
                ));
    }

    @Override
    public void onSystemHealthChanged(FunctionalSystem aFunctionalSystem,
                                      FunctionalSystem.SystemHealth aOldHealth,
                                      FunctionalSystem.SystemHealth aNewHealth) {
        // Shows the system's name and the name of its new health state.
        getHudComponent().showQuickMessage("System Health: "
                + aFunctionalSystem.getName() + " changed to " + aNewHealth.name());
    }

    @Override
    public void onDocked(Satellite aChild, Satellite aParent) {
        panningCamera.rumble(0.5f);
        // The undock hint uses the fixed label Space rather than a key looked up from the
        // mappings.
        getHudComponent().showContextHintWithShortcut("Space", "undock");
        getHudComponent().showQuickWarning("Successfully docked!", "Refilling Oxygen & Fuel Tanks");
        // The trade panel is loaded with the player's state and with the service bay's repair,
        // fuel and oxygen prices for the player's craft, then fades in over one second.
        getTradePanel().update(getAstraxGame().getLocalPlayer());
        Satellite playerSpaceCraft = getAstraxGame().getLocalPlayer().getPlayerTarget().getModel();

        getTradePanel().updateDisplayedPrices(
                getServiceBay().calculateRepairPrice(playerSpaceCraft),
                getServiceBay().calculateFuelPrice(playerSpaceCraft),
                getServiceBay().calculateOxygenPrice(playerSpaceCraft)
        );
        getTradePanel().addAction(Tweening.getDefaultFadeIn(1f));
    }

    @Override
    public void onUndocked(Satellite aChild, Satellite aParent) {
        panningCamera.rumble(0.4f);
        getHudComponent().showMessage(
                new Message(Message.MessageType.INFO, "Successfully undocked from Station: " + aParent.getName()));
        // Undocking fades the trade panel out over two seconds; it is not removed from the stage.
        getTradePanel().addAction(Tweening.getDefaultFadeOut(2f));
    }

    @Override
    public void onAddToTotalTargets(Targetable aTarget) {
    }

    @Override
    public void onRemoveFromTotalTargets(Targetable aTarget) {
    }
}
