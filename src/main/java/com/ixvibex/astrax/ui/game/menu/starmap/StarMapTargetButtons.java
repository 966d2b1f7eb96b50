/*
 * Builds one icon per body in a star-system tree and wraps each in an OrbitGroup nested like the
 * tree, so each satellite's position is set in its parent's coordinates. targetButtons maps every
 * entity ID to its group and target. updateButton finds buttons there to show, hide or re-icon
 * them by discovery status, and applyPositions moves each visible one to its target's system
 * position times the zoom scale. build must run before updateButton, since unregistered IDs are
 * ignored.
 */
package com.ixvibex.astrax.ui.game.menu.starmap;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ixvibex.astrax.game.discovery.DiscoveredStatus;
import com.ixvibex.astrax.game.galaxy.CelestialTarget;
import com.ixvibex.astrax.game.galaxy.NavTarget;
import com.ixvibex.astrax.game.galaxy.SatelliteTarget;
import com.ixvibex.astrax.game.galaxy.Targetable;
import com.ixvibex.astrax.game.generator.EntityID;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.AstraXComponent;
import com.ixvibex.astrax.ui.commons.ButtonClickListener;
import com.ixvibex.astrax.ui.commons.buttons.AstraXIcon;
import com.ixvibex.astrax.ui.commons.buttons.ButtonGroup;
import com.ixvibex.astrax.util.Tree;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

public class StarMapTargetButtons extends AstraXComponent {
    private static Logger logger = Logger.getLogger(StarMapTargetButtons.class.getCanonicalName());
    private float xFocus;
    private float yFocus;

    private ButtonGroup buttonSelection = new ButtonGroup<>();
    private ClickListener buttonListener;
    private ButtonClickListener planetButtonSounds;
    /**
     * Keyed by entity ID; a second target with the same ID replaces the first entry.
     */
    private Map<EntityID, TargetButton> targetButtons = new HashMap<>();

    public static class TargetButton {
        public OrbitGroup orbitGroup;
        public Targetable target;

        public TargetButton(OrbitGroup orbitGroup, Targetable target) {
            this.orbitGroup = orbitGroup;
            // Every button starts hidden and appears only when updateButton gives it a REGISTERED
            // or DISCOVERED status.
            this.orbitGroup.getParentButton().setVisible(false);
            this.target = target;
        }

        /**
         * Hidden buttons and targets without a position controller keep their last position. A
         * target at (100, -40) with scale 0.5 puts its group at (50, -20), relative to its parent
         * group.
         */
        public void updatePosition(float scale) {
            if (orbitGroup.getParentButton().isVisible() && target != null && target.getPositionController() != null) {
                orbitGroup.setPosition(target.getSystemPositionX() * scale, target.getSystemPositionY() * scale);
            }
        }
    }

    public StarMapTargetButtons(ComponentFactory factory) {
        super(factory);
        // At most one icon is checked; checking another unchecks the previous one, and having none
        // checked is allowed.
        buttonSelection.setMaxCheckCount(1);
        buttonSelection.setMinCheckCount(0);
        buttonSelection.setUncheckLast(true);
    }

    public ClickListener getButtonListener() {
        return buttonListener;
    }

    public void setButtonListener(ClickListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    /**
     * Each call creates a new icon, so no two targets share one.
     */
    public AstraXIcon getButtonForGraphics() {
        return new AstraXIcon(componentFactory, "icon_inline_questionmark", "starmap-target");
    }

    public Map<EntityID, TargetButton> getTargetButtons() {
        return targetButtons;
    }

    public void build(Tree<Targetable> system) {
        Targetable rootTarget = system.getRoot().getObject();
        AstraXIcon rootButton = createButton(rootTarget);

        // The origin is set at the icon's centre so any rotation or scale pivots there.
        rootButton.setOrigin(rootButton.getWidth() / 2, rootButton.getHeight() / 2);
        OrbitGroup rootGroup = new OrbitGroup(rootButton);
        // The root sits at this component's centre; all other groups are placed relative to it.
        rootGroup.setPosition(getWidth() / 2, getHeight() / 2);

        registerTarget(rootTarget, rootGroup);

        addChildrenSatellites(rootGroup, system.getRoot());
        addActor(rootGroup);
    }

    /**
     * Walks the tree depth first, registering each child before its own children; recursion goes
     * as deep as the tree. Only these satellite icons get buttonListener, and only if it was set
     * before build.
     */
    private void addChildrenSatellites(OrbitGroup parentGroup, Tree.Node<Targetable> node) {
        logger.info("Begin adding children " + node.getObject());
        for (int i = 0; i < node.size(); i++) {
            logger.info("...");
            AstraXIcon childButton = createButton(node.getChild(i).getObject());
            if (buttonListener != null) {
                childButton.addListener(buttonListener);
            }

            OrbitGroup childGroup = new OrbitGroup(childButton);
            registerTarget(node.getChild(i).getObject(), childGroup);
            // Adding the child group inside its parent is what makes the child's position relative
            // to the parent's.
            parentGroup.addChildOrbit(childGroup);
            addChildrenSatellites(childGroup, node.getChild(i));
        }
        // The count includes the parent's own icon, so a node with three satellites logs 4.
        logger.info(node.getObject() + " count: " + parentGroup.getChildren().size);
    }

    @Override
    public void clear() {
        logger.info("Clear Buttons... ");
        // All three steps run together so no removed button can still be looked up or selected.
        super.clear();
        targetButtons.clear();
        buttonSelection.clear();
    }

    public void updateButton(Targetable withTarget, DiscoveredStatus visibility) {
        // Separate checks rather than else-if: a target of several types is handled by each
        // matching overload, and a target of none is ignored. The casts select the private
        // overloads below.
        if (withTarget instanceof SatelliteTarget) {
            updateButton((SatelliteTarget) withTarget, visibility);
        }
        if (withTarget instanceof CelestialTarget) {
            updateButton((CelestialTarget) withTarget, visibility);
        }
        if (withTarget instanceof NavTarget) {
            updateButton((NavTarget) withTarget, visibility);
        }
    }

    private void updateButton(SatelliteTarget withTarget, DiscoveredStatus visibility) {
        TargetButton button = targetButtons.get(withTarget.getID());
        if (button != null) {
            switch (visibility) {
                case UNKNOWN:
                    // UNKNOWN swaps the icon but leaves visibility as it is.
                    button.orbitGroup.getParentButton().setInlineIcon(getSkin().getDrawable("icon_vessel_medium"));
                    break;
                case REGISTERED:
                    button.orbitGroup.getParentButton().setVisible(true);
                    button.orbitGroup.getParentButton().setInlineIcon(getSkin().getDrawable("icon_vessel_large"));
                    break;
                case DISCOVERED:
                    button.orbitGroup.getParentButton().setVisible(true);
                    button.orbitGroup.getParentButton().setInlineIcon(getSkin().getDrawable("icon_vessel_small"));
                    break;
            }
        }
    }

    private void updateButton(CelestialTarget withTarget, DiscoveredStatus visibility) {
        TargetButton button = targetButtons.get(withTarget.getID());
        if (button != null) {
            switch (visibility) {
                case UNKNOWN:
                    button.orbitGroup.getParentButton().setVisible(false);
                    break;
                case REGISTERED:
                    button.orbitGroup.getParentButton().setVisible(true);
                    button.orbitGroup.getParentButton().setInlineIcon(getSkin().getDrawable(withTarget.getModel().getArchetype().getIcon()));
                    break;
                case DISCOVERED:
                    button.orbitGroup.getParentButton().setVisible(true);
                    // Prefers the subtype icon and falls back to the archetype's when the subtype
                    // has none.
                    String targetIcon = withTarget.getModel().getSubtype().getIcon();
                    if (targetIcon == null) {
                        targetIcon = withTarget.getModel().getArchetype().getIcon();
                    }
                    button.orbitGroup.getParentButton().setInlineIcon(getSkin().getDrawable(targetIcon));
                    break;
            }
        }
    }

    private void updateButton(NavTarget withTarget, DiscoveredStatus visibility) {
        TargetButton button = targetButtons.get(withTarget.getID());
        if (button != null) {
            switch (visibility) {
                case UNKNOWN:
                    button.orbitGroup.getParentButton().setVisible(false);
                    break;
                case REGISTERED:
                    // REGISTERED shows the button but keeps whatever inline icon it already has.
                    button.orbitGroup.getParentButton().setVisible(true);
                    break;
                case DISCOVERED:
                    button.orbitGroup.getParentButton().setVisible(true);
                    button.orbitGroup.getParentButton().setInlineIcon(getSkin().getDrawable("icon_inline_center"));
                    break;
            }
        }
    }

    private AstraXIcon createButton(Targetable newTarget) {
        AstraXIcon button = getButtonForGraphics();
        // Lets a programmatic setChecked fire a change event, as a click would.
        button.setProgrammaticChangeEvents(true);
        // Listeners can read the clicked icon's target from its user object.
        button.setUserObject(newTarget);
        return button;
    }

    private void registerTarget(Targetable newTarget, OrbitGroup newTargetGroup) {
        // The map entry and the selection group are filled together, so every button that can be
        // looked up also joins the single-check group.
        targetButtons.put(newTarget.getID(), new TargetButton(newTargetGroup, newTarget));
        buttonSelection.add(newTargetGroup.getParentButton());
    }

    public void applyPositions(float scale) {
        // Each entry moves only its own group, so the map's unordered iteration does not matter.
        for (Map.Entry<EntityID, TargetButton> entry : targetButtons.entrySet()) {
            entry.getValue().updatePosition(scale);
        }
    }
}
