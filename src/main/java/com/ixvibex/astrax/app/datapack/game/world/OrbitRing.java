/*
 * Draws an orbit as a band of concentric ellipses, one for each color of a shuffled palette
 * derived from a base color. Each ellipse is half transparent and pushed one line width further
 * out than the last.
 */
package com.ixvibex.astrax.app.datapack.game.world;

import com.badlogic.gdx.graphics.Color;
import com.ixvibex.astrax.util.AstraXUtil;

import space.earlygrey.shapedrawer.ShapeDrawer;

/**
 * Displays an orbit in the game
 */
public class OrbitRing {

    public int width;
    public int height;
    public int thickness = 10;
    public Color[] colors;

    public OrbitRing(int width, int height, int thickness, Color baseColor, int segments) {
        this.width = width;
        this.height = height;
        this.thickness = thickness;

        colors = AstraXUtil.shuffleColors(segments, 0.3f, baseColor);
    }

    public void render(ShapeDrawer shapeDrawer, float worldX, float worldY,
                       float scaleX, float scaleY, float delta) {

        // The total thickness is split evenly over the colors and scaled horizontally. Example:
        // thickness 10, 5 colors and scaleX 2 give 4 units per line, so the radii grow by 0, 4, 8,
        // 12 and 16.
        final float thicknessPerLine = (float) this.thickness / colors.length * scaleX;
        shapeDrawer.setDefaultLineWidth(thicknessPerLine);

        int i = 0;
        for (Color color : colors) {

            shapeDrawer.setColor(color.r, color.g, color.b, 0.5f);
            // The center is offset by half the unscaled size, while the radii use the scaled size
            // plus the ring's offset. Both radii grow by the same amount even when scaleX and
            // scaleY differ.
            shapeDrawer.ellipse(worldX + width / 2.0f, worldY + height / 2.0f, width / 2.0f * scaleX + thicknessPerLine * i,
                    height / 2.0f * scaleY + thicknessPerLine * i);
            i++;
        }
    }
}
