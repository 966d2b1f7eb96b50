/*
 * Keeps a list of selected grid coordinates that actions and clicks toggle, with bulk operations
 * to invert it or add every occupied tile. Lookups and removals rely on Vector2i equality, and
 * getSelected hands out the list itself, so callers' changes alter the selection.
 */
package com.ixvibex.astrax.editor.toolbox;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteGrid;
import com.ixvibex.astrax.ui.editor.EditorCell;
import com.ixvibex.astrax.util.Vector2i;
import com.ixvibex.astrax.util.collections.Grid;

import java.util.ArrayList;
import java.util.List;

public class SelectionTool extends EditorToolBase {

    private List<Vector2i> selected = new ArrayList<Vector2i>();

    public SelectionTool() {
        super("select", "icon_inline_select");
    }

    /**
     * Example: a 2 by 2 area with (0,1) selected becomes (0,0), (1,0), (1,1); selected points
     * outside the area are dropped.
     */
    public void inverseSelection(int width, int height) {
       List<Vector2i> reverse = new ArrayList<Vector2i>();

        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
               reverse.add(new Vector2i(x, y));
            }
        }

        for (Vector2i s : selected) {
           reverse.remove(s);
         }

        selected.clear();
        selected.addAll(reverse);

    }

    /**
     * Adds every non-empty cell without clearing first, skipping cells that are already selected.
     */
    public void selectBlocks(SatelliteGrid satelliteGrid) {
        for (int x = 0; x < satelliteGrid.getData().getWidth(); x++) {
            for (int y = 0; y < satelliteGrid.getData().getHeight(); y++) {
                if (!satelliteGrid.getData().isEmpty(x, y) && !isSelected(x, y)) {
                    selected.add(new Vector2i(x, y));
                }
            }
        }
    }

    public void deselectAll() {
        selected.clear();
    }

    public void select(int x, int y) {
        // No duplicate check here; a point added twice needs two deselects, as remove drops one
        // match.
        selected.add(new Vector2i(x, y));
    }

    public void deselect(int x, int y) {
        selected.remove(new Vector2i(x, y));
    }

    public boolean isSelected(int x, int y) {
        return selected.contains(new Vector2i(x, y));
    }

    public List<Vector2i> getSelected() {
        return selected;
    }

    public void onClicked(int x, int y) {
        if (isSelected(x, y)) {
            deselect(x, y);
        } else {
            select(x, y);
        }
    }

    @Override
    public void doAction(Grid<EditorCell> data) {
        // Toggles the tile under the canvas tile, the same way onClicked toggles given
        // coordinates.
        if (isSelected(getCanvasTile().location.x, getCanvasTile().location.y)) {
            deselect(getCanvasTile().location.x, getCanvasTile().location.y);
        } else {
            select(getCanvasTile().location.x, getCanvasTile().location.y);
        }
    }
}
