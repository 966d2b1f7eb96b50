/*
 * Draws a clipped, framed grid map of one star system and places a clickable icon on it for each
 * target that has been added. Targets enter through addTarget, keyed by ID, and each TargetButton
 * picks its icon and visibility from the target's kind and its discovery status. Every draw
 * recomputes the icon positions from the sector chunk, scaled by the zoomer. It then renders
 * orbits from the own vessel's databank, a translucent sensor-range circle around that vessel, and
 * finally the icons. setSelf and setStarSystem must both run before the first draw, because draw
 * reads the vessel's button, its databank and the sector without checks.
 */
package com.ixvibex.astrax.ui.game.menu.starmap;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TiledDrawable;
import com.ixvibex.astrax.app.datapack.EntityID;
import com.ixvibex.astrax.app.datapack.game.mechanics.discovery.DiscoveredStatus;
import com.ixvibex.astrax.app.datapack.game.world.AsteroidTarget;
import com.ixvibex.astrax.app.datapack.game.world.CelestialTarget;
import com.ixvibex.astrax.app.datapack.game.world.NavTarget;
import com.ixvibex.astrax.app.datapack.game.world.SatelliteTarget;
import com.ixvibex.astrax.app.datapack.game.world.Targetable;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.Sector;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.StarSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.Satellite;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting.DiscoveryDatabank;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting.DiscoverySystem;
import com.ixvibex.astrax.gfx.StarSystemGraphics;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.AstraXButton;
import com.ixvibex.astrax.ui.commons.buttons.ButtonGroup;
import com.ixvibex.astrax.ui.commons.widgets.Zoomer;
import com.ixvibex.astrax.ui.game.OrbitRenderer;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

public class StarMapCanvas extends Group {

    private static Logger logger = Logger.getLogger(StarMapCanvas.class.getCanonicalName());
    private float xFocus, yFocus;

    private ComponentFactory componentFactory;
    private Drawable background;
    private Drawable backgroundFrame;
    /**
     * Advanced in act; its scale converts system-local distances into canvas pixels for the icons,
     * the orbits and the sensor circle alike.
     */
    private Zoomer zoomer = new Zoomer();

    /**
     * Holds every target icon; both constructors configure it to allow at most one checked icon
     * and none at all.
     */
    private ButtonGroup buttonManager;
    private OrbitRenderer orbitRenderer = new OrbitRenderer();

    /**
     * Own-vessel data captured once by setSelf; the sensor range is a snapshot and is not read
     * again later.
     */
    private SatelliteTarget selfTarget;
    private float selfSensorRange;
    private TargetButton selfTargetButton;
    private DiscoveryDatabank selfDatabank;

    /**
     * One button per entity ID; addTarget reuses an existing entry instead of creating a second
     * icon for the same ID.
     */
    private Map<EntityID, TargetButton> targetButtons = new HashMap<>();
    /**
     * Attached to every target button at creation; null when built with the deprecated
     * constructor.
     */
    private ClickListener planetButtonListener;
    private Sector<StarSystem> starSystem;

    /**
     * Pairs a target with its map icon and the system-local position last computed for it;
     * isMobile switches updatePosition from the chunk membership lookup to live world coordinates.
     */
    public class TargetButton {
        public AstraXButton icon;
        public Targetable target;
        public boolean isMobile = false;
        public Vector2 systemPos = new Vector2();

        public TargetButton(Targetable target) {
            this.icon = createButton(target);
            this.icon.setVisible(false);
            this.target = target;
        }

        /**
         * Dispatches on the target's runtime type; a target matching none of the four checks keeps
         * its current icon and visibility.
         */
        public void updateVisibility(DiscoveredStatus visibility) {
            if (target instanceof SatelliteTarget)
                updateButton((SatelliteTarget) target, visibility);
            if (target instanceof CelestialTarget)
                updateButton((CelestialTarget) target, visibility);
            if (target instanceof NavTarget)
                updateButton((NavTarget) target, visibility);
            if (target instanceof AsteroidTarget)
                updateButton((AsteroidTarget) target, visibility);
        }

        /**
         * UNKNOWN swaps the icon but leaves visibility as it was, so a new button stays hidden and
         * an already shown one stays visible.
         */
        private void updateButton(SatelliteTarget withTarget, DiscoveredStatus visibility) {
            switch (visibility) {
                case UNKNOWN:
                    this.icon.setInlineIcon(componentFactory.getSkin().getDrawable("icon_vessel_medium"));
                    break;
                case REGISTERED:
                    this.icon.setVisible(true);
                    this.icon.setInlineIcon(componentFactory.getSkin().getDrawable("icon_vessel_large"));
                    break;
                case DISCOVERED:
                    this.icon.setVisible(true);
                    this.icon.setInlineIcon(componentFactory.getSkin().getDrawable("icon_vessel_small"));
                    break;
            }
        }

        private void updateButton(AsteroidTarget withTarget, DiscoveredStatus visibility) {
            switch (visibility) {
                case UNKNOWN:
                    this.icon.setInlineIcon(componentFactory.getSkin().getDrawable("icon_inline_questionmark"));
                    break;
                case REGISTERED:
                    this.icon.setVisible(true);
                    this.icon.setInlineIcon(componentFactory.getSkin().getDrawable("icon_inline_target_asteroid"));
                    break;
                case DISCOVERED:
                    this.icon.setVisible(true);
                    this.icon.setInlineIcon(componentFactory.getSkin().getDrawable("icon_inline_target_asteroid"));
                    break;
            }
        }

        /**
         * REGISTERED shows the model's class icon and DISCOVERED its type icon; both are skin
         * drawable names supplied by the model.
         */
        private void updateButton(CelestialTarget withTarget, DiscoveredStatus visibility) {
            switch (visibility) {
                case UNKNOWN:
                    this.icon.setVisible(false);
                    break;
                case REGISTERED:
                    this.icon.setVisible(true);
                    this.icon.setInlineIcon(componentFactory.getSkin().getDrawable(withTarget.getModel().getClassIcon()));
                    break;
                case DISCOVERED:
                    this.icon.setVisible(true);
                    String targetIcon = withTarget.getModel().getTypeIcon();
                    this.icon.setInlineIcon(componentFactory.getSkin().getDrawable(targetIcon));
                    break;
            }
        }

        private void updateButton(NavTarget withTarget, DiscoveredStatus visibility) {
            switch (visibility) {
                case UNKNOWN:
                    this.icon.setVisible(false);
                    break;
                // Shows the button with whatever icon it already has, which for a new button is
                // the question mark set in getButtonForGraphics.
                case REGISTERED:
                    this.icon.setVisible(true);
                    break;
                case DISCOVERED:
                    this.icon.setVisible(true);
                    this.icon.setInlineIcon(componentFactory.getSkin().getDrawable("icon_inline_center"));
                    break;
            }
        }

        /**
         * Registers the button in the single-selection group and attaches the shared click
         * listener. When the listener is null, as with the deprecated constructor, no listener is
         * added.
         */
        private AstraXButton createButton(Targetable newTarget) {
            AstraXButton button = getButtonForGraphics();
            button.setProgrammaticChangeEvents(true);
            // Storing the target as the user object lets handlers recover it from the clicked
            // actor.
            button.setUserObject(newTarget);
            // add to group
            buttonManager.add(button);
            // add handler
            if (planetButtonListener != null)
                button.addListener(planetButtonListener);

            return button;
        }

        private AstraXButton getButtonForGraphics() {
            return new AstraXButton(componentFactory, "icon_inline_questionmark", "starmap-target");
        }

        /**
         * Example: with a 500 by 500 canvas, scale 0.5, systemPos (100, -40) and a 32 px icon, the
         * icon goes to x = 250 + 50 - 16 = 284 and y = 250 - 20 - 16 = 214.
         */
        public void updatePosition(float scale) {
            if (isMobile) {
                // Mobile targets take their world position minus the system graphics origin, so
                // they move every frame.
                StarSystemGraphics graphics = starSystem.getChunk().getGraphics();
                systemPos.set(target.getWorldPositionX() - graphics.getX(), target.getWorldPositionY() - graphics.getY());
            } else {
                // Reset before the lookup, which fills systemPos in place with the member's
                // chunk-local coordinates.
                systemPos.set(0, 0);
                starSystem.getChunk().getLocalCoordinatesOfMember(target.getID(), systemPos);
            }
            // Centres the icon on the canvas middle plus the scaled offset; the half icon size is
            // subtracted so the icon's centre, not its corner, marks the spot.
            icon.setPosition(getWidth() / 2 + systemPos.x * scale - icon.getWidth() / 2, getHeight() / 2 + systemPos.y * scale - icon.getHeight() / 2);
        }
    }

    @Deprecated
    public StarMapCanvas(ComponentFactory componentFactory) {
        this.componentFactory = componentFactory;
        Skin skin = componentFactory.getSkin();

        this.componentFactory = componentFactory;

        background = new TiledDrawable((TextureRegionDrawable) skin.getDrawable("pattern_grid"));
        backgroundFrame = new NinePatchDrawable(skin.getPatch("panel_1"));

        // uncheckLast lets checking a new icon replace the previously checked one rather than
        // being refused.
        buttonManager = new ButtonGroup<>();
        buttonManager.setMaxCheckCount(1);
        buttonManager.setMinCheckCount(0);
        buttonManager.setUncheckLast(true);

        // to be resized
        setSize(500, 500);
    }

    /**
     * The listener is passed to every TargetButton created after construction through
     * createButton.
     */
    public StarMapCanvas(ClickListener targetButtonListener, ComponentFactory componentFactory) {
        this.componentFactory = componentFactory;
        this.planetButtonListener = targetButtonListener;

        Skin skin = componentFactory.getSkin();

        this.componentFactory = componentFactory;

        background = new TiledDrawable((TextureRegionDrawable) skin.getDrawable("pattern_grid"));
        backgroundFrame = new NinePatchDrawable(skin.getPatch("panel_1"));

        buttonManager = new ButtonGroup<>();
        buttonManager.setMaxCheckCount(1);
        buttonManager.setMinCheckCount(0);
        buttonManager.setUncheckLast(true);

        // to be resized
        setSize(500, 500);
    }

    /**
     * Detaches all icons from the canvas and empties both the selection group and the ID map, so
     * later addTarget calls build fresh buttons.
     */
    public void clearButtons() {
        for (TargetButton targetButton : targetButtons.values()) {
            targetButton.icon.remove();
        }
        buttonManager.clear();
        targetButtons.clear();
    }

    public OrbitRenderer getOrbitRenderer() {
        return orbitRenderer;
    }

    /**
     * Casts the model to Satellite to reach its discovery system. The vessel is added as
     * DISCOVERED and marked mobile so its icon follows its world position.
     */
    public void setSelf(SatelliteTarget self) {
        this.selfTarget = self;
        this.selfDatabank = ((Satellite) self.getModel()).getSystem(DiscoverySystem.class).getDatabank();
        this.selfSensorRange = ((Satellite) self.getModel()).getSystem(DiscoverySystem.class).getProximitySensor().getMaxRange();
        this.selfTargetButton = addTarget(selfTarget, DiscoveredStatus.DISCOVERED);
        this.selfTargetButton.isMobile = true;
    }

    public void setStarSystem(Sector<StarSystem> starSystem) {
        this.starSystem = starSystem;
    }

    public Zoomer getZoomer() {
        return zoomer;
    }

    /**
     * For an ID already present, only the new status is applied and the stored target stays the
     * one first given. New buttons become child actors and stay hidden until a status shows them.
     */
    public TargetButton addTarget(Targetable target, DiscoveredStatus status) {
        TargetButton targetButton = targetButtons.get(target.getID());
        if (targetButton == null) {
            TargetButton newButton = new TargetButton(target);
            newButton.updateVisibility(status);
            targetButtons.put(target.getID(), newButton);
            addActor(newButton.icon);
            return newButton;
        } else {
            targetButton.updateVisibility(status);
            return targetButton;
        }
    }

    /**
     * Unlike addTarget, this ignores IDs that have no button instead of creating one.
     */
    public void updateTargetVisibility(Targetable target, DiscoveredStatus status) {
        TargetButton targetButton = targetButtons.get(target.getID());
        if (targetButton != null)
            targetButton.updateVisibility(status);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        zoomer.update(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        // clipBegin returns false when the clip area is empty, and then clipEnd is skipped to keep
        // clipping balanced.
        boolean clipped = clipBegin();

        // Tints with the parent alpha so the frame and grid fade together with the enclosing
        // widgets.
        batch.setColor(1,1,1, parentAlpha);

        // draw background
        backgroundFrame.draw(batch, getX(), getY(), getWidth(), getHeight());
        // The grid sits 15 px inside the frame on each side; a 500 by 500 canvas gets a 470 by 470
        // grid spanning 15 to 485.
        background.draw(batch, getX() + 15, getY() + 15, getWidth() - 30, getHeight() - 30);

        float centerX = getWidth() / 2;
        float centerY = getHeight() / 2;

        // update screen postions of targets according to the approximate position of the universal screen
        for (TargetButton target : targetButtons.values()) {
            // Positions must be updated before the sensor circle below, which reads the own
            // vessel's icon position.
            target.updatePosition(zoomer.getScale());
        }

        componentFactory.getUiRenderContext().assertValid(batch);

        // Orbits are centred on the canvas middle in stage coordinates and use the same scale as
        // the icons so both line up.
        orbitRenderer.render(componentFactory.getUiRenderContext().getShapeDrawer(), selfDatabank, starSystem.getChunk().getSystemStructure(), getX() + centerX, getY() + centerY, zoomer.getScale(), parentAlpha);

        // sensor range around the own vessel
        componentFactory.getUiRenderContext().getShapeDrawer().setColor(Color.CYAN.r, Color.CYAN.g, Color.CYAN.b, (float) 0.4);
        // The circle is centred on the own icon's middle, offset by the canvas origin; a range of
        // 200 at scale 0.5 gives a 100 px radius.
        componentFactory.getUiRenderContext().getShapeDrawer().filledCircle(getX() + selfTargetButton.icon.getX() + selfTargetButton.icon.getWidth() / 2, getY() + selfTargetButton.icon.getY() + selfTargetButton.icon.getHeight() / 2, selfSensorRange * zoomer.getScale());
        // Child icons are drawn last, on top of the orbits and the sensor circle.
        super.draw(batch, parentAlpha);

        if (clipped)
            clipEnd();
    }

}
