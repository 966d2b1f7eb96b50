/*
 * A transparent composite button that shows one target as a direction-pointer icon beside a name
 * label and a distance label stacked in a small table. The constructor creates the three widgets
 * with placeholder text, construct lays them out, and setDisplay and setPointerRotation later
 * refresh them in place.
 */
package com.ixvibex.astrax.ui.game;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.app.datapack.EntityID;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.CompositeButton;
import com.ixvibex.astrax.ui.commons.text.AstraXLabel;
import com.ixvibex.astrax.ui.hud.IconPointer;

public class TargetItem extends CompositeButton {

    private AstraXLabel targetName, targetDistance;
    private IconPointer icon;

    public TargetItem(ComponentFactory componentFactory) {
        this(componentFactory,"targetItem");
    }

    public TargetItem(ComponentFactory componentFactory, String styleName) {
        super(componentFactory, styleName, "transparent");
        targetName = getHeader("Name");
        // The children are made untouchable so hits fall through to the button itself and are not
        // caught by a label or the icon.
        targetName.setTouchable(Touchable.disabled);
        targetName.setAlignment(Align.left, Align.center);
        targetDistance = getLabel("2000 km");
        targetDistance.setTouchable(Touchable.disabled);
        icon = new IconPointer(componentFactory.getSkin());
        icon.setTouchable(Touchable.disabled);
    }

    @Override
    public void construct() {

        Table info = new Table();
        info.left();
        info.add(targetName).left().row();
        info.add(targetDistance).left();

        add(icon).pad(10f).minSize(24,24);
        add(info).left().width(150).pad(10).expand();

        pack();
        centerBackground();
    }

    public void setDisplay(EntityID id, String name, String distance, String iconName) {
        targetName.setText(name);
        targetDistance.setText(distance);

        // The style object is edited in place and handed back to setStyle, so the icon named in
        // the skin replaces the previous one.
        this.icon.getStyle().icon = componentFactory.getSkin().getDrawable(iconName);
        this.icon.setStyle(this.icon.getStyle());
    }

    public void setPointerRotation(float angle) {
        this.icon.setDirection(angle);
    }
}
