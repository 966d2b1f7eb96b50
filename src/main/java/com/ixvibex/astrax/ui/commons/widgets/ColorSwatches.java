/*
 * Turns a name-to-colour map into rows of tinted white squares, each with its name as tooltip.
 * Both setters rebuild the whole grid, so either can be called first; until a palette is set the
 * grid stays empty.
 */
package com.ixvibex.astrax.ui.commons.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ixvibex.astrax.ui.ComponentFactory;

import java.util.Map;

/**
 * Shows the colours of a palette as small swatches in rows, each with its name as tooltip.
 */
public class ColorSwatches extends Table {

    private static final float SWATCH_SIZE = 24f;

    private ComponentFactory componentFactory;
    private Map<String, Color> colorPalette;
    private int iconsPerRow = 8;

    public ColorSwatches(ComponentFactory componentFactory) {
        super(componentFactory.getSkin());
        this.componentFactory = componentFactory;
    }

    /**
     * Shows the palette's colours in the map's iteration order, replacing the swatches before.
     */
    public void setColorPalette(Map<String, Color> colorPalette) {
        this.colorPalette = colorPalette;
        layoutSwatches();
    }

    public void setIconsPerRow(int iconsPerRow) {
        // At least 1, so the modulo in layoutSwatches never divides by zero.
        this.iconsPerRow = Math.max(1, iconsPerRow);
        layoutSwatches();
    }

    private void layoutSwatches() {
        clearChildren();
        if (colorPalette == null) {
            return;
        }
        int i = 0;
        for (Map.Entry<String, Color> entry : colorPalette.entrySet()) {
            Image swatch = new Image(getSkin().getDrawable("white"));
            swatch.setColor(entry.getValue());
            swatch.addListener(componentFactory.getToolTip(entry.getKey()));
            add(swatch).size(SWATCH_SIZE).pad(2);
            i++;
            // With 8 per row and 10 colours, a row break follows the eighth swatch, giving rows of
            // 8 and 2.
            if (i % iconsPerRow == 0) {
                row();
            }
        }
        invalidateHierarchy();
    }
}
