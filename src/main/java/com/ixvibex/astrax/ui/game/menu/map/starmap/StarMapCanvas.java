/*
 * Draws one star system as a 500×500 scene2d map: a framed grid, orbit lines, a translucent circle
 * for the own ship's sensor range, and one button for each known object. Buttons are kept by
 * entity ID and rebuilt by onStarSystemChanged from the own ship's discovery databank, so setSelf
 * must run before it. On each draw, button positions are worked out from the zoomer's scale, with
 * the system's center at the canvas center. All buttons share one ButtonGroup, so at most one is
 * checked, and their clicks go to the listener given to the constructor.
 */
package com.ixvibex.astrax.ui.game.menu.map.starmap;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TiledDrawable;
import com.ixvibex.astrax.app.datapack.EntityID;
import com.ixvibex.astrax.app.datapack.game.DiscoveryTarget;
import com.ixvibex.astrax.app.datapack.game.world.SatelliteTarget;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.Sector;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.StarSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.Satellite;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting.DiscoveryDatabank;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting.DiscoverySystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.StarSystemFactory;
import com.ixvibex.astrax.gfx.StarSystemGraphics;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.AstraXButton;
import com.ixvibex.astrax.ui.commons.buttons.Button;
import com.ixvibex.astrax.ui.commons.buttons.ButtonGroup;
import com.ixvibex.astrax.ui.commons.widgets.Zoomer;
import com.ixvibex.astrax.ui.game.OrbitRenderer;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

public class StarMapCanvas extends Group {
    private static Logger logger = Logger.getLogger(StarMapCanvas.class.getCanonicalName());

    private float xFocus;
    private float yFocus;

    private ComponentFactory componentFactory;

    private Drawable background;
    private Drawable backgroundFrame;

    private Zoomer zoomer;
    private ButtonGroup buttonManager;
    private OrbitRenderer orbitRenderer;

    /**
     * Set by setSelf; the databank and sensor range are read once there and kept, and
     * selfTargetButton stays null until onStarSystemChanged adds the own ship.
     */
    private DiscoveryTarget selfTarget;
    private float selfSensorRange;
    private TargetButton selfTargetButton;
    private DiscoveryDatabank selfDatabank;

    /**
     * Each object (planet, satellite,...) is represented on the star map by an extra button to
     * allow interaction
     */
    private Map<EntityID, TargetButton> targetButtons = new HashMap<>();

    private ClickListener planetButtonListener;
    /**
     * Null until setStarSystem; while it is null, draw skips orbits, the sensor circle and the
     * position updates.
     */
    private Sector<StarSystem> starSystem;

    /**
     * A button on the star map
     */
    public class TargetButton {
        /**
         * Overlay image added as a child of icon while the target carries a bookmark.
         */
        public Image bookmark;

        public AstraXButton icon;

        public DiscoveryTarget target;

        /**
         * True, if the icon moves, for example the player self
         */
        public boolean isMobile = false;

        /**
         * The position relative to the star system
         */
        public Vector2 systemPos = new Vector2();

        /**
         * The icon stays hidden until update is called; addTarget calls it right after
         * construction.
         */
        public TargetButton(DiscoveryTarget target) {
            this.icon = createButton(target);
            this.icon.setVisible(false);
            this.target = target;
        }

        /**
         * Shows the icon and sets its inline image from the skin drawable named by
         * newTarget.getIcon(). Any old bookmark image is removed before a new one is added, so
         * repeated calls keep at most one overlay. The stored target field is not replaced here.
         */
        public void update(DiscoveryTarget newTarget) {
            icon.setVisible(true);

            icon.setInlineIcon(componentFactory.getSkin().getDrawable(newTarget.getIcon()));

            if (newTarget.bookmark != null) {
                if (bookmark != null) {
                    bookmark.remove();
                }

                bookmark = new Image(componentFactory.getSkin(), "icon_round_over");
                // Touches on the overlay are disabled so it does not catch clicks meant for the
                // icon beneath it.
                bookmark.setTouchable(Touchable.disabled);
                icon.addActor(bookmark);
            } else if (bookmark != null) {
                bookmark.remove();
            }
        }

        /**
         * The style comes from getStarMapIconStyle. The target is stored as user object so the
         * shared click listener can tell which object was picked, and the button is registered in
         * buttonManager for single selection.
         */
        private AstraXButton createButton(DiscoveryTarget newTarget) {
            AstraXButton button = getButtonForGraphics(getStarMapIconStyle(newTarget));
            button.setProgrammaticChangeEvents(true);
            button.setUserObject(newTarget);
            buttonManager.add(button);
            button.addListener(planetButtonListener);

            return button;
        }

        private AstraXButton getButtonForGraphics(String graphics) {
            return new AstraXButton(componentFactory, "icon_inline_questionmark", graphics);
        }

        /**
         * The own ship's position is its world position minus the system graphics origin; other
         * members use the chunk's local coordinates. Either result is scaled and moved to the
         * canvas center. Example: on a 500 px canvas, systemPos (100, -40) at scale 0.5 gives a
         * center of (300, 230), so a 32 px icon is placed at (284, 214).
         */
        public void updatePosition(float zoomScale) {
            if (isMobile) {
                StarSystemGraphics systemGraphics = starSystem.getChunk().getGraphics();
                systemPos.set(target.target.getWorldPositionX() - systemGraphics.getX(), target.target.getWorldPositionY() - systemGraphics.getY());
            } else {
                // Cleared first so the vector holds no position from an earlier frame before the
                // chunk writes the member's coordinates into it.
                systemPos.set(0, 0);
                starSystem.getChunk().getLocalCoordinatesOfMember(target.target.getID(), systemPos);
            }

            float x = getWidth() / 2f + (systemPos.x * zoomScale);
            float y = getHeight() / 2f + (systemPos.y * zoomScale);

            icon.setPosition(x - icon.getWidth() / 2f, y - icon.getHeight() / 2f);
        }
    }

    /**
     * A target without a discovery, and any classification other than RUINS, WRECK or SPACECRAFT,
     * gets the planet style.
     */
    private static String getStarMapIconStyle(DiscoveryTarget target) {
        if (target.discovery == null) return "starmap-target-planet";

        switch (target.discovery.classification) {
            case RUINS:
            case WRECK:
            case SPACECRAFT:
                return "starmap-target-satellite";
            default:
                return "starmap-target-planet";
        }
    }

    public StarMapCanvas(ClickListener planetButtonListener, ComponentFactory componentFactory) {
        this.componentFactory = componentFactory;
        this.planetButtonListener = planetButtonListener;
        // Zoomed out as far as the whole system fits: the star system reaches maxExtent from its
        // center, and half the 500 px canvas shows it.
        this.zoomer = new Zoomer(250f / StarSystemFactory.maxExtent, 250f / StarSystemFactory.maxExtent, 4f);
        this.orbitRenderer = new OrbitRenderer(componentFactory);

        final Skin skin = componentFactory.getSkin();
        this.background = new TiledDrawable((TextureRegionDrawable) skin.getDrawable("pattern_grid"));
        backgroundFrame = new NinePatchDrawable(skin.getPatch("background_tech_deco_1"));

        this.buttonManager = new ButtonGroup();
        // At most one button is checked, and none may be. Checking a new one unchecks the last.
        buttonManager.setMaxCheckCount(1);
        buttonManager.setMinCheckCount(0);
        buttonManager.setUncheckLast(true);

        // Must match the 250 px half-width assumed by the zoomer limits above.
        final float fixedSize = 500;
        this.setSize(fixedSize, fixedSize);
    }

    public Button getSelectedButton() {
        return buttonManager.getChecked();
    }

    /**
     * Removes every icon from the canvas and empties both the button group and the map.
     * selfTargetButton still refers to a removed button until onStarSystemChanged adds the own
     * ship again.
     */
    public void clearButtons() {
        logger.finest("Clearing Buttons...");
        for (TargetButton target : targetButtons.values()) {
            target.icon.remove();
        }
        buttonManager.clear();
        targetButtons.clear();
    }

    // --------------------
    // Accessors
    // --------------------

    public OrbitRenderer getOrbitRenderer() {
        return orbitRenderer;
    }

    public void setSelf(DiscoveryTarget satellite) {
        this.selfTarget = satellite;
        // The cast assumes the given target wraps a SatelliteTarget; any other target type makes
        // this throw ClassCastException.
        this.selfDatabank = ((SatelliteTarget) satellite.target).getModel().getSystem(DiscoverySystem.class).getDatabank();
        this.selfSensorRange = ((SatelliteTarget) satellite.target).getModel().getSystem(DiscoverySystem.class).getProximitySensor().getMaxRange();
    }

    public void setStarSystem(Sector<StarSystem> starSystem) {
        this.starSystem = starSystem;
    }

    public Zoomer getZoomer() {
        return zoomer;
    }

    // --------------------
    // Event
    // --------------------

    public void onStarSystemChanged() {
        clearButtons();

        addSelfButton(selfTarget);
        synchronizeTargets(selfDatabank.getDiscoveries().values());
    }

    private void addSelfButton(DiscoveryTarget selfTarget) {
        selfTargetButton = addTarget(selfTarget);
        selfTargetButton.isMobile = true;
    }

    private void synchronizeTargets(Collection<DiscoveryTarget> discoveries) {
        logger.finest("Synchronize Targets with DiscoveryDatabank content...");
        for (DiscoveryTarget target : discoveries) {
            if (target.discovery == null) // filter not-scanned yet discoveries
                continue;

            addTarget(target);
        }
    }

    /**
     * Keyed by target.target.getID(). For an ID seen before, the existing button only gets
     * update(target) and keeps its original target field. Otherwise a new button is made, stored
     * and added as a child actor.
     */
    public TargetButton addTarget(DiscoveryTarget target) {
        TargetButton button = targetButtons.get(target.target.getID());
        if (button == null) {
            button = new TargetButton(target);
            button.update(target);
            targetButtons.put(target.target.getID(), button);
            addActor(button.icon);
            return button;
        } else {
            button.update(target);
            return button;
        }
    }

    /**
     * Does nothing for an unknown ID. Otherwise it re-applies the stored target, for example after
     * its bookmark changed.
     */
    public void refreshTargetIcon(EntityID entityID) {
        if (!targetButtons.containsKey(entityID)) return;
        TargetButton targetButton = targetButtons.get(entityID);
        targetButton.update(targetButton.target);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Advances the zoomer each frame, which is what drives zoomer.getScale() during draw.
        zoomer.update(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // What the batch holds so far is drawn before the clip area is set, so it is not cut off.
        batch.flush();
        // clipEnd is only called when clipBegin succeeded, as it returns false when the clip area
        // is empty.
        boolean clipped = clipBegin();
        batch.setColor(1f, 1f, 1f, parentAlpha);

        backgroundFrame.draw(batch, getX(), getY(), getWidth(), getHeight());
        // The grid is inset 15 px on each side, 30 px in total, so it lies inside the frame
        // border.
        background.draw(batch, getX() + 15, getY() + 15, getWidth() - 30, getHeight() - 30);

        final float x = getWidth() / 2f;
        final float y = getHeight() / 2f;

        // Until a star system and the own ship are set (the developer screens show the map
        // without them), only the frame, the grid and the icons are drawn.
        if (starSystem == null || selfTargetButton == null) {
            super.draw(batch, parentAlpha);
            batch.flush();
            if (clipped) clipEnd();
            return;
        }

        // Positions are redone every frame so zoom changes apply at once and the own ship's icon
        // follows its world position.
        for (TargetButton button : targetButtons.values()) {
            button.updatePosition(zoomer.getScale());
        }

        componentFactory.getUiRenderContext().assertValid(batch);
        // The center is shifted by getX/getY because the shape drawer works in the parent's
        // coordinates, like the frame and grid above.
        orbitRenderer.render(componentFactory.getUiRenderContext().getShapeDrawer(),
            selfDatabank, starSystem.getChunk().getSystemStructure(),
            getX() + x, getY() + y, zoomer.getScale(), parentAlpha);

        // render own scan range
        componentFactory.getUiRenderContext().getShapeDrawer().setColor(Color.CYAN.r, Color.CYAN.g, Color.CYAN.b, 0.4f);
        // Centered on the own icon's middle in parent coordinates. Radius example: a sensor range
        // of 2000 at scale 0.05 gives 100 px.
        componentFactory.getUiRenderContext().getShapeDrawer().filledCircle(
            getX() + selfTargetButton.icon.getX() + selfTargetButton.icon.getWidth() / 2f,
            getY() + selfTargetButton.icon.getY() + selfTargetButton.icon.getHeight() / 2f,
            selfSensorRange * zoomer.getScale());

        // Children are drawn last, so the icons sit above the orbits and the range circle. The
        // flush before clipEnd makes sure they are drawn while the clip is still active.
        super.draw(batch, parentAlpha);
        batch.flush();
        if (clipped) clipEnd();
    }
}
