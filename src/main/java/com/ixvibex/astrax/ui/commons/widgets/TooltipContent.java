package com.ixvibex.astrax.ui.commons.widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * Body of a scene2d Tooltip: the text in the "tooltip" label style, wrapped at a fixed width so
 * long hints become several lines.
 */
public class TooltipContent extends Table {

    private static final float MAX_WIDTH = 300f;

    public TooltipContent(String text, Skin skin) {
        super(skin);

        Label label = new Label(text, skin, "tooltip");
        // Short texts keep their own width; longer ones wrap at MAX_WIDTH.
        float textWidth = label.getPrefWidth();
        // The preferred width is read before wrapping is turned on, so it is the single-line width
        // of the text.
        label.setWrap(true);

        add(label).width(Math.min(textWidth, MAX_WIDTH));
        // Sizes the table to the label so the tooltip gets its final size at once.
        pack();
    }
}
