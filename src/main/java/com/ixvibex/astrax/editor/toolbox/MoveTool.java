/*
 * Implements EditorTool with move operations on GhostTiles; these methods change no state, and
 * canPlace returns false for any input.
 */
package com.ixvibex.astrax.editor.toolbox;

import com.ixvibex.astrax.ui.editor.EditorCell;
import com.ixvibex.astrax.util.collections.Grid;

public class MoveTool implements EditorTool {

    @Override
    public void doAction(Grid<EditorCell> data) {

    }

    public void rotate(int direction) {
    }

    public void followMouse(int x, int y) {
    }

    public void pickupTiles(GhostTiles ghostTiles) {
    }

    public void dropTiles(GhostTiles ghostTiles) {
    }

    public boolean canPlace(GhostTiles ghostTiles) {
        return false;
    }
}
