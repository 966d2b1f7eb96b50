package com.ixvibex.astrax.ui.commons.buttons;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.ixvibex.astrax.ui.ComponentFactory;

/**
 * An AstraXButton that shows only its tinted icon: the state drawables of the style are not
 * drawn, so the icon colours alone show hover and checked state (e.g. targets on the star map).
 */
public class AstraXIcon extends AstraXButton {

    public AstraXIcon(ComponentFactory componentFactory, String iconName, String styleName) {
        super(componentFactory, iconName, styleName);
    }

    @Override
    protected void drawBackground(Batch batch, float parentAlpha, float x, float y) {
        // Only a background set on the table itself is drawn.
        if (getBackground() != null) {
            batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
            getBackground().draw(batch, x, y, getWidth(), getHeight());
        }
    }
}
