/*
 * List entry button for a discovery target, made of an icon pointer, name and distance labels, and
 * a bookmark button. Clicking the entry reports onTargetClicked with doubleTapped false, and the
 * bookmark button reports onTargetBookmarked. Both go through the TrackerButtonListener for
 * whatever target is set at that moment. The constructor only builds the widgets; construct must
 * be called to lay them out.
 */
package com.ixvibex.astrax.ui.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.app.datapack.EntityID;
import com.ixvibex.astrax.app.datapack.game.DiscoveryTarget;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.action.CustomAction;
import com.ixvibex.astrax.ui.commons.buttons.AstraXButton;
import com.ixvibex.astrax.ui.commons.buttons.CompositeButton;
import com.ixvibex.astrax.ui.commons.text.AstraXLabel;
import com.ixvibex.astrax.ui.hud.IconPointer;

public class TargetTrackerButton extends CompositeButton implements TrackerButton {

    private AstraXLabel targetName;
    private AstraXLabel targetDistance;
    private AstraXButton bookmarkButton;
    private IconPointer icon;

    private TrackerButtonListener listener;

    /**
     * Both actions read the listener and the target when they run, not when they are created, and
     * do nothing while no listener is set.
     */
    private CustomAction bookmarkAction = CustomAction.get(new Runnable() {
        @Override
        public void run() {
            if (getListener() != null) {
                getListener().onTargetBookmarked(getDiscoveryTarget());
            }
        }
    });

    private CustomAction trackingAction = CustomAction.get(new Runnable() {
        @Override
        public void run() {
            if (getListener() != null) {
                getListener().onTargetClicked(getDiscoveryTarget(), false);
            }
        }
    });

    private DiscoveryTarget discoveryTarget;

    public TargetTrackerButton(ComponentFactory componentFactory) {
        this(componentFactory, "transparent");
    }

    public TargetTrackerButton(ComponentFactory componentFactory, String backgroundStyle) {
        super(componentFactory, "targetItem", backgroundStyle);

        // The whole entry carries the tracking action. The child widgets below are made
        // untouchable so that a press on them reaches the entry instead.
        setButtonAction(trackingAction);

        targetName = getHeader("Name");
        targetName.setTouchable(Touchable.disabled);
        targetName.setAlignment(Align.left, Align.center);
        targetName.setEllipsis(true);

        // Placeholder texts stay until setDisplay is called.
        targetDistance = getLabel("2000 km");
        targetDistance.setTouchable(Touchable.disabled);

        icon = new IconPointer(componentFactory.getSkin());
        icon.setTouchable(Touchable.disabled);

        bookmarkButton = new AstraXButton(componentFactory, "primary");
        bookmarkButton.setInlineIcon(componentFactory.getSkin().getDrawable("icon_inline_bookmark"));
        bookmarkButton.setCanCheck(false);
    }

    @Override
    public void construct() {
        // The layout is the icon, then a two-line info table with the name over the distance, then
        // the bookmark button. The name is capped at 140 px wide and, with ellipsis on, is cut off
        // beyond that.
        Table infoTable = new Table();
        infoTable.left();
        infoTable.add(targetName).maxWidth(140).left().row();
        infoTable.add(targetDistance).left();

        add(icon).pad(10).minSize(24, 24);
        add(infoTable).left().width(150).pad(10).expand();
        add(bookmarkButton).padRight(10);
        pack();

        centerBackground();
    }

    @Override
    public void setDisplay(EntityID id, String name, String distance, String icon) {
        this.targetName.setText(name);
        this.targetDistance.setText(distance);
        this.icon.setIconDrawable(componentFactory.getSkin().getDrawable(icon));
    }

    @Override
    public void setDisplay(String icon) {
        // Replaces only the icon drawable of this pointer.
        this.icon.setIconDrawable(componentFactory.getSkin().getDrawable(icon));
    }

    @Override
    public void setIconColor(Color customColor) {
        icon.setIconPointerColor(customColor);
    }

    @Override
    public void setPointerRotation(float angle) {
        icon.setDirection(angle);
    }

    @Override
    public void setTrackerButtonListener(TrackerButtonListener listener) {
        this.listener = listener;
        // The bookmark action is attached only here, so the bookmark button has no action until a
        // listener is set.
        bookmarkButton.setButtonAction(bookmarkAction);
    }

    private TrackerButtonListener getListener() {
        return listener;
    }

    @Override
    public void setDiscoveryTarget(DiscoveryTarget discoveryTarget) {
        this.discoveryTarget = discoveryTarget;
    }

    @Override
    public DiscoveryTarget getDiscoveryTarget() {
        return discoveryTarget;
    }

    public AstraXButton getBookmarkButton() {
        return bookmarkButton;
    }
}
