/*
 * Builds the in-game overlay as one scene2d group: the dashboard, action panel, target and
 * bookmark lists, top bar, object panel, message stack and a bobbing context hint. Each is placed
 * once from the screen size at construction. Game code pushes state in through the update methods,
 * which forward satellite sensor data, player numbers and the selected target to the matching
 * widgets. The quick-message methods add growls and play one sound per call. The centre overlay is
 * not a child; draw renders it each frame before the children, so they appear over it.
 */
package com.ixvibex.astrax.ui.hud;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.app.Message;
import com.ixvibex.astrax.app.datapack.EntityID;
import com.ixvibex.astrax.app.datapack.game.DiscoveryTarget;
import com.ixvibex.astrax.app.datapack.game.mechanics.discovery.DiscoveredStatus;
import com.ixvibex.astrax.app.datapack.game.world.Player;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.Satellite;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting.DiscoverySystem;
import com.ixvibex.astrax.sfx.SoundManager;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.text.AstraXLabel;
import com.ixvibex.astrax.ui.commons.widgets.AlertStack;
import com.ixvibex.astrax.ui.game.TrackerButtonListener;

import java.util.LinkedList;
import java.util.Objects;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

/**
 * Wrapper class for all HUD components.
 */
public class HUD extends Group {

    private SoundManager uiSoundManager;
    private ComponentFactory factory;

    private TopBar topBar;
    private SpaceCraftDashboard spaceCraftDashboard;

    private ToggableTargetList targetList, bookmarkList;
    private ObjectHUD objectHUD;
    private CenterHUD centerHUD;
    private AstraXLabel contextActionLabel;

    private AlertStack messageGrowl;
    protected HUDActionPanel hudActionPanel;

    private LinkedList<HUDMessage> messages = new LinkedList<>();

    /**
     * Last target passed to updateSelectedTarget; null after updateSensorDisplay or an explicit
     * clear.
     */
    private DiscoveryTarget selectedTarget = null;

    private TrackerButtonListener listener;



    public HUD(ComponentFactory factory, SoundManager uiSoundManager) {

        this.uiSoundManager = uiSoundManager;
        this.factory = factory;

        factory.getSkin();

        hudActionPanel = new HUDActionPanel(factory);

        spaceCraftDashboard = new SpaceCraftDashboard(factory);


        // All positions use the screen size read at construction, and nothing in this class moves
        // them later.
        spaceCraftDashboard.setPosition(
                Gdx.graphics.getWidth() / 2f - spaceCraftDashboard.getWidth() / 2f,
                15
        );

        // The action panel uses the dashboard's width and height, so it shares its left edge and
        // sits directly on top of it.
        hudActionPanel.setPosition(
                Gdx.graphics.getWidth() / 2f - spaceCraftDashboard.getWidth() / 2f, 15 + spaceCraftDashboard.getHeight()
        );



        addActor(spaceCraftDashboard);
        addActor(hudActionPanel);


        targetList = new ToggableTargetList(factory, "Targets", true);
        targetList.align(Align.topLeft);
        // construct must run before setPosition, since the list's height decides how far down from
        // the top edge it goes; 15 units are kept from the top and left.
        targetList.construct();

        targetList.setPosition(15, Gdx.graphics.getHeight() - targetList.getHeight() - 15 );

        addActor(targetList);

        bookmarkList = new ToggableTargetList(factory, "Bookmarks", false);
        bookmarkList.align(Align.topLeft);
        bookmarkList.construct();
        // Mirrors the target list in the top-right corner, using its own width and height.
        bookmarkList.setPosition(Gdx.graphics.getWidth() - bookmarkList.getWidth() - 15,
                Gdx.graphics.getHeight() - bookmarkList.getHeight() - 15);


        addActor(bookmarkList);



        topBar = new TopBar(factory);
        topBar.pad(5f);
        // Centred horizontally and flush with the top edge.
        topBar.setPosition(Gdx.graphics.getWidth() / 2f - topBar.getWidth() / 2f,
                Gdx.graphics.getHeight() - topBar.getHeight());

        addActor(topBar);

        objectHUD = new ObjectHUD(factory);
        objectHUD.construct();
        // Placed by its bottom-left corner, 15 units in from both edges.
        objectHUD.setPosition(15, 15, Align.bottomLeft);
        addActor(objectHUD);

        messageGrowl = new AlertStack(factory, "compact", 6);
        messageGrowl.setWidth(400);
        // 400 wide, near the left edge, centred vertically and then moved 50 units down.
        messageGrowl.setPosition(7,
                Gdx.graphics.getHeight() / 2f - messageGrowl.getHeight() / 2f - 50);
        addActor(messageGrowl);

        // Not added with addActor; draw renders it directly.
        centerHUD = new CenterHUD(factory.getSkin());

        contextActionLabel = new AstraXLabel(factory, "-", "contextAction", "label");
        contextActionLabel.setFontScale(1.5f);
        // The hint bobs over the action panel, so it must let clicks through to its buttons.
        contextActionLabel.setTouchable(Touchable.disabled);
        // Bobs forever, up 20 units over 0.7 seconds and back down over 0.3, so each cycle ends
        // where it started.
        contextActionLabel.addAction(forever(sequence(Actions.moveBy(0,20, 0.7f), Actions.moveBy(0,-20, 0.3f))));

        addActor(contextActionLabel);

    }

    public HUDActionPanel getHudActionPanel() {
        return hudActionPanel;
    }

    public void setListener(TrackerButtonListener listener) {
        // The same listener goes to both lists, so tracker buttons in either report through one
        // callback.
        this.listener = listener;

        bookmarkList.getTargetList().setListener(listener);
        targetList.getTargetList().setListener(listener);
    }

    class HUDMessage {
        Message message;
        float restingTime;

        public HUDMessage(Message message, float restingTime) {
            this.message = message;
            this.restingTime = restingTime;
        }
    }


    public void hideContextHint() {
        // Hiding replaces any running fade, while the bobbing action keeps running. Showing still
        // queues its fade on top of any running fade.
        Array<Action> actions = contextActionLabel.getActions();
        // Walks backwards so that removing an action does not shift the entries not yet checked.
        for (int i = actions.size - 1; i >= 0; i--) {
            if (actions.get(i) instanceof AlphaAction) {
                contextActionLabel.removeAction(actions.get(i));
            }
        }
        contextActionLabel.addAction(fadeOut(0.5f));
    }

    public void showContextHint(String message) {

        contextActionLabel.setText( message );
        // pack resizes the label to the new text before its width is used to centre it
        // horizontally, 200 units below the screen centre.
        contextActionLabel.pack();

        contextActionLabel.setPosition(Gdx.graphics.getWidth() / 2f -
                        contextActionLabel.getWidth() / 2f,
                        Gdx.graphics.getHeight() / 2f - 200);

        contextActionLabel.addAction(fadeIn(1));

    }

    public void showContextHintWithShortcut(String shortcut, String action) {

        // The translation key receives the shortcut and the action as its two arguments; layout
        // and fade then match showContextHint.
        String translated = factory.translate("game_context_hint_actions",
                shortcut,
                action);

        contextActionLabel.setText( translated );
        contextActionLabel.pack();

        contextActionLabel.setPosition(Gdx.graphics.getWidth() / 2f -
                        contextActionLabel.getWidth() / 2f,
                Gdx.graphics.getHeight() / 2f - 200);
        contextActionLabel.addAction(fadeIn(1));

    }

    @Deprecated
    public void setGodmode(boolean godmode ) {

    }


    public DiscoveryTarget getSelectedTarget() {
        return selectedTarget;
    }

    /**
     * One sound per call regardless of how many messages are passed, including none; the String
     * overloads below follow the same rule.
     */
    public void showQuickMessage(Message ... message) {
        for (Message msg : message) {
            messageGrowl.showMessage( msg );
        }

        uiSoundManager.playSoundOnce( "click_soft2");
    }

    public void showQuickMessage(String ... message) {
        for (String msg : message) {
            messageGrowl.showSuccessGrowl(msg);
        }

        uiSoundManager.playSoundOnce( "click_soft2");
    }

    public void showQuickWarning(String ... message) {
        for (String msg : message) {
            messageGrowl.showWarningGrowl(msg);
        }

        uiSoundManager.playSoundOnce( "warning");
    }

    public void showQuickError(String ... message) {
        for (String msg : message) {
            messageGrowl.showErrorGrowl(msg);
        }

        uiSoundManager.playSoundOnce( "error");
    }

    /**
     * Shows a warning-styled growl but with a sound name chosen by the caller.
     */
    public void showQuickMessage(String message, String sound) {
        messageGrowl.showWarningGrowl(message);
        uiSoundManager.playSoundOnce(sound);
    }


    public void updateDiscoveredPercentage( float discovery ) {
        topBar.updateDiscovery(discovery);
    }

    public void updateEncumbrance( float encumbrance ) {
        topBar.updateEncumbrance(encumbrance);
    }

    public void setSelectedBookmark(EntityID entityID) {
        centerHUD.setSelectedBookmarkByEntityID(entityID);
        bookmarkList.getTargetList().selectTarget(entityID);
    }

    public boolean isSelectedBookmark(EntityID entityID) {
        // Objects.equals makes a null ID match when no bookmark is selected.
        return Objects.equals(bookmarkList.getTargetList().getSelectedTargetID(), entityID);
    }

    /**
     * Passing null clears the selection in the centre overlay and the target list and hands null
     * to the object panel; the field is updated last.
     */
    public void updateSelectedTarget(DiscoveryTarget discoveryTarget) {

        centerHUD.setSelectedTargetByEntityID((discoveryTarget != null) ?
                discoveryTarget.target.getID() : null);

        objectHUD.updateWith( discoveryTarget);
        targetList.getTargetList().selectTarget((discoveryTarget != null) ?
                discoveryTarget.target.getID() : null);

        this.selectedTarget = discoveryTarget;
    }


    public void updateGauges(Satellite satellite) {
        spaceCraftDashboard.updateGauges(
                satellite
        );
    }

    public void updateCenterHUD (float currentZoom, float displayedSpeed, float selfAngle) {
        centerHUD.setCameraZoom( currentZoom );
        centerHUD.setDisplayedSpeed( displayedSpeed );
        centerHUD.setSelfAngle( selfAngle );
    }


    public void updateSensorDisplay(Satellite playerSatellite, DiscoveredStatus status) {
        // The discovery system is handed to the target list before the targets are refreshed, and
        // the selection is cleared afterwards.
        targetList.getTargetList().setDiscoverySystem(playerSatellite.getSystem(DiscoverySystem.class));
        updateTargets( playerSatellite );
        updateSelectedTarget(null);
    }


    public void updateTargets(Satellite satellite) {
        DiscoverySystem discoverySystem = satellite.getSystem(DiscoverySystem.class);

        // The centre overlay gets getAllTargets() while both lists get getAllTargets(5). The
        // bookmark list is refreshed here as well, though unlike updateBookmarks this does not
        // pass bookmarks to the centre overlay.
        centerHUD.setTargets(discoverySystem.getProximitySensor().getAllTargets());
        targetList.updateWith( discoverySystem.getProximitySensor().getAllTargets(5));
        bookmarkList.updateWith( discoverySystem.getTargetComputer().getBookmarkSensor().getAllTargets(5));
    }

    public void updateBookmarks(Satellite satellite) {
        DiscoverySystem discoverySystem = satellite.getSystem(DiscoverySystem.class);
        bookmarkList.updateWith( discoverySystem.getTargetComputer().getBookmarkSensor().getAllTargets(5));
        centerHUD.setBookmarks(discoverySystem.getTargetComputer().getBookmarkSensor().getAllTargets(5));
    }

    public void refreshTargetListIcon(EntityID entityID) {
        targetList.getTargetList().refreshTargetIcon(entityID);
    }


    public void updatePlayerInfo(Player player) {
        topBar.update( player.getChips(), player.getDiscoveryPoints());
    }

    public ObjectHUD getObjectHUD() {
        return objectHUD;
    }

    public CenterHUD getCenterHUD() {
        return centerHUD;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        // Starts the batch if the caller has not, so the centre overlay can draw through it;
        // ending the batch is left to the caller.
        if (!batch.isDrawing()) {
            batch.begin();
        }

        // The centre overlay is rendered with the HUD render context's shape drawer and the frame
        // delta, then drawn with the batch, both before super.draw so every child widget covers
        // it.
        centerHUD.render(factory.getHudRenderContext().getShapeDrawer(), Gdx.graphics.getDeltaTime());
        centerHUD.draw(batch);


        super.draw(batch, parentAlpha);
    }

}
