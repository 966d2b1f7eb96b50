/*
 * Puts an Image in the single cell of a Table and lets setStyle size that cell, pad the table and
 * pack it. drawBackground paints the style's background before the Table's own background.
 */
package com.ixvibex.astrax.ui.commons.buttons;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;

/**
 * A non-interactive icon in a styled frame: the style's background (tinted by backgroundColor)
 * with the icon (tinted by iconColor) inside, width x height large with padding around the icon.
 */
public class StaticIcon extends Table {

    public static class StaticIconStyle {
        public Drawable background;
        public Color backgroundColor;
        public Drawable icon;
        public Color iconColor;
        public float width;
        public float height;
        public float padding;
    }

    protected StaticIconStyle style;
    protected Image icon;
    private Cell<Image> iconCell;

    public StaticIcon(Skin skin, String styleName) {
        super(skin);
        icon = new Image();
        icon.setScaling(Scaling.fit);
        // The cell is kept because setStyle sizes it, so it has to exist before setStyle is called
        // below.
        iconCell = add(icon);
        setStyle(skin.get(styleName, StaticIconStyle.class));
    }

    public void setInlineIcon(String drawableName) {
        setInlineIcon(getSkin().getDrawable(drawableName));
    }

    public void setInlineIcon(Drawable drawable) {
        icon.setDrawable(drawable);
        invalidateHierarchy();
    }

    /**
     * Applies size, padding and colours; the style's icon replaces the current one only if the
     * style has one.
     */
    public void setStyle(StaticIconStyle style) {
        this.style = style;
        if (style.icon != null) icon.setDrawable(style.icon);
        icon.setColor(style.iconColor != null ? style.iconColor : Color.WHITE);

        pad(style.padding);
        // The icon cell gets the frame size minus padding on both sides, e.g. 64 wide with padding
        // 8 gives 48. Padding over half the size clamps to 0. If width or height is 0, the image
        // keeps its own preferred size.
        if (style.width > 0 && style.height > 0) {
            iconCell.size(Math.max(style.width - 2 * style.padding, 0), Math.max(style.height - 2 * style.padding, 0));
        }
        invalidateHierarchy();
        // Packing resizes the table to its new preferred size right away.
        pack();
    }

    @Override
    protected void drawBackground(Batch batch, float parentAlpha, float x, float y) {
        if (style.background != null) {
            Color tint = style.backgroundColor != null ? style.backgroundColor : Color.WHITE;
            Color color = getColor();
            // The actor's colour is multiplied by the tint, and parentAlpha enters only alpha:
            // alpha 1, tint alpha 0.5 and parent 0.8 give 0.4.
            batch.setColor(color.r * tint.r, color.g * tint.g, color.b * tint.b, color.a * tint.a * parentAlpha);
            style.background.draw(batch, x, y, getWidth(), getHeight());
        }
        super.drawBackground(batch, parentAlpha, x, y);
    }
}
