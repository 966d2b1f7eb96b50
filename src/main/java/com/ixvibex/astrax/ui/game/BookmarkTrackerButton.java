/*
 * A clickable list entry that shows a discovery target's name, a distance text and a direction
 * pointer icon, and reports clicks to a TrackerButtonListener together with the stored
 * DiscoveryTarget. The constructor creates the three child widgets, but they are only placed into
 * the layout by construct(), so construct() has to run before the button shows anything. The
 * setDisplay, setIconColor and setPointerRotation calls only update those existing widgets, and
 * setDiscoveryTarget supplies the object handed to the listener on a click.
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
import com.ixvibex.astrax.ui.commons.buttons.CompositeButton;
import com.ixvibex.astrax.ui.commons.text.AstraXLabel;
import com.ixvibex.astrax.ui.hud.IconPointer;

public class BookmarkTrackerButton extends CompositeButton implements TrackerButton {

    private AstraXLabel targetName;
    private AstraXLabel targetDistance;
    private IconPointer icon;
    private TrackerButtonListener listener;
    /**
     * Runs as the button action and reads the listener and target at click time, so both may be
     * set after construction. With no listener the click is ignored, and if setDiscoveryTarget was
     * never called the listener receives null.
     */
    private CustomAction trackingAction = CustomAction.get(new Runnable() {
        @Override
        public void run() {
            if(getListener() != null) {
                getListener().onTargetClicked(getDiscoveryTarget(), true);
            }
        }
    });
    private DiscoveryTarget discoveryTarget;

    public BookmarkTrackerButton(ComponentFactory componentFactory) {
        this(componentFactory, "transparent");
    }

    public BookmarkTrackerButton(ComponentFactory componentFactory, String backgroundStyle) {
        super(componentFactory, "targetItem", backgroundStyle);
        setButtonAction(trackingAction);
        
        this.targetName = getHeader("Name");
        // The children are made untouchable so pointer hits fall through to the button behind
        // them, keeping the whole entry clickable.
        this.targetName.setTouchable(Touchable.disabled);
        this.targetName.setAlignment(Align.left, Align.center);
        this.targetName.setEllipsis(true);
        // Only initial text; setDisplay replaces it.
        this.targetDistance = getLabel("2000 km");
        this.targetDistance.setTouchable(Touchable.disabled);
        this.icon = new IconPointer(componentFactory.getSkin());
        this.icon.setTouchable(Touchable.disabled);
    }

    @Override
    public void construct() {
        final Table center = new Table();
        center.left();
        // The name cell is capped at 140 inside the 150-wide column, so with ellipsis enabled a
        // long name is shortened instead of widening the entry.
        center.add(this.targetName).maxWidth(140f).left().row();
        center.add(this.targetDistance).left();
        final float tw = 150;
        this.add(this.icon).pad(10).minSize(24, 24);
        this.add(center).left().width(tw).pad(10).expand();
        this.pack();
        this.centerBackground();
    }

    @Override
    public void setDisplay(EntityID id, String name, String distance, String icon) {
        this.targetName.setText(name);
        this.targetDistance.setText(distance);
        this.icon.setIconDrawable(componentFactory.getSkin().getDrawable(icon));
    }

    @Override
    public void setDisplay(String icon) {
        // Only the icon in the current style is replaced; setStyle is called again with that style
        // so the pointer takes up the changed drawable.
        this.icon.getStyle().icon = componentFactory.getSkin().getDrawable(icon);
        this.icon.setStyle(this.icon.getStyle());
    }

    @Override
    public void setIconColor(Color customColor) {
        this.icon.setIconPointerColor(customColor);
    }

    @Override
    public void setPointerRotation(float angle) {
        this.icon.setDirection(angle);
    }

    @Override
    public void setTrackerButtonListener(TrackerButtonListener listener) {
        this.listener = listener;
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
}
