package com.ixvibex.astrax.ui.editor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ixvibex.astrax.editor.overlays.GradientOverlay;
import com.ixvibex.astrax.editor.overlays.IconOverlay;
import com.ixvibex.astrax.editor.overlays.Overlay;
import com.ixvibex.astrax.util.collections.Grid;

import space.earlygrey.shapedrawer.ShapeDrawer;

/**
 * Per-tile overlay data drawn over the editor grid: a tint per tile and an optional icon. The
 * layer has its own size, set by resize; positions outside of it are ignored by update and erase,
 * and getCell returns null for them.
 */
public class DataLayer {

    /**
     * Overlay data of one tile; a null color draws nothing and a null region draws no icon.
     */
    public static class DataCell {
        public Color color;
        public TextureRegion region;
    }

    /**
     * The layer is 0 by 0 until resize is called, so before then update and erase do nothing and
     * render draws nothing.
     */
    private Grid<DataCell> cells = new Grid<DataCell>(0, 0);

    public DataLayer() {
    }

    /**
     * Replaces the layer by an empty one of the given size in tiles.
     */
    public void resize(int width, int height) {
        cells = new Grid<DataCell>(width, height);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // Every tile gets its own cell, so render reads color and region without a null
                // check.
                cells.place(x, y, new DataCell());
            }
        }
    }

    /**
     * Removes color and icon of every tile; the size stays.
     */
    public void clear() {
        for (int x = 0; x < cells.getWidth(); x++) {
            for (int y = 0; y < cells.getHeight(); y++) {
                erase(x, y);
            }
        }
    }

    public void erase(int x, int y) {
        DataCell cell = cells.get(x, y);
        if (cell == null) {
            return;
        }
        cell.color = null;
        cell.region = null;
    }

    /**
     * Applies the overlay to one tile. A null overlay (or one of an unknown kind) empties the tile.
     */
    public void update(int x, int y, Overlay overlay) {
        DataCell cell = cells.get(x, y);
        if (cell == null) {
            return;
        }
        if (overlay instanceof GradientOverlay) {
            cell.color = ((GradientOverlay) overlay).apply(x, y);
            // A gradient clears any icon left by an earlier icon overlay.
            cell.region = null;
        } else if (overlay instanceof IconOverlay) {
            IconOverlay.IconColor iconColor = ((IconOverlay) overlay).apply(x, y);
            cell.color = iconColor.color;
            cell.region = iconColor.drawable;
        } else {
            erase(x, y);
        }
    }

    /**
     * Returns null outside of the layer.
     */
    public DataCell getCell(int x, int y) {
        return cells.get(x, y);
    }

    /**
     * Draws each tile 16 units wide, scaled and offset like the editor grid: the tint as a filled
     * square, the icon at half the tile size in its centre.
     */
    public void render(Batch batch, ShapeDrawer shapeDrawer, float x, float y, float scaleX, float scaleY) {
        // At scale 2, tiles are 32 units. Tile (3, 1) starts at x + 96, y + 32, and its 16 by 16
        // icon sits at x + 104, y + 40.
        float tileWidth = 16 * scaleX;
        float tileHeight = 16 * scaleY;

        for (int xTile = 0; xTile < cells.getWidth(); xTile++) {
            for (int yTile = 0; yTile < cells.getHeight(); yTile++) {
                DataCell cell = cells.get(xTile, yTile);
                if (cell.color != null) {
                    shapeDrawer.setColor(cell.color);
                    shapeDrawer.filledRectangle(x + xTile * tileWidth, y + yTile * tileHeight, tileWidth, tileHeight);
                }
                if (cell.region != null) {
                    // White, so the icon is drawn in its own colours and not tinted by an earlier
                    // batch colour. The batch colour stays white afterwards.
                    batch.setColor(Color.WHITE);
                    batch.draw(cell.region, x + xTile * tileWidth + tileWidth / 4, y + yTile * tileHeight + tileHeight / 4,
                            tileWidth / 2, tileHeight / 2);
                }
            }
        }
    }
}
