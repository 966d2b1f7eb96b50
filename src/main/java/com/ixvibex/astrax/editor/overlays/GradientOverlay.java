package com.ixvibex.astrax.editor.overlays;

import com.badlogic.gdx.graphics.Color;
import com.ixvibex.astrax.util.ColorBlend;

/**
 * Colors a cell by blending between two colors according to the cell's share of a maximum value.
 */
public class GradientOverlay implements Overlay {

    public interface GradientOverlaySource {
        float getMax();
        /**
         * Returns the current value at the given cell.
         * @param x x coordinate
         * @param y y coordinate
         * @return current value, or 0 if there is nothing at the given cell
         */
        float getCurrent(int x, int y);
    }

    protected GradientOverlaySource source;

    protected Color colorMin, colorMax;

    public GradientOverlay(Color colorMin, Color colorMax) {
        this.colorMin = colorMin;
        this.colorMax = colorMax;
    }

    public void setSource(GradientOverlaySource source) {
        this.source = source;
    }

    public Color apply(int x, int y) {
        // A source must be set first. A zero max gives NaN or infinity here, so sources should
        // return a positive max.
        float alpha = source.getCurrent(x, y)/source.getMax();
        // Alpha runs from colorMax to colorMin as given; at alpha 0 the result is colorMax, so the
        // argument order decides which end is full.
        final Color color = ColorBlend.INTERPOLATE.mix(colorMax, colorMin, alpha);
        // Fixed half transparency so the grid underneath stays visible.
        color.a = 0.5f;

        return color;
    }

    /**
     * Legend colors from alpha 0 to 1; with stops 5 the alphas are 0, 0.25, 0.5, 0.75, 1. A stops
     * of 1 divides by zero and yields NaN.
     */
    public Color[] getGradient(int stops) {
        Color[] legend = new Color[stops];
        for(int i=0; i<legend.length; i++) {
            float alpha = (float)i / (stops - 1);
            legend[i] = ColorBlend.INTERPOLATE.mix(colorMax, colorMin, alpha);
        }

        return legend;
    }
}
