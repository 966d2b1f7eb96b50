package com.ixvibex.astrax.editor.toolbox;

import com.ixvibex.astrax.ui.editor.EditorCell;
import com.ixvibex.astrax.util.collections.Grid;

/**
 * An interface to a editor Toolbox item.
 */
public interface EditorTool {

    /**
     * Applies the tool once at the canvas tile location on the given grid.
     */
    void doAction(Grid<EditorCell> data);
}
