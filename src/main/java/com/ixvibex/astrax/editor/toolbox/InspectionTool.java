/*
 * Stores the editor cell at the canvas tile location on each action and hands that same cell to
 * each listener in the order they were added.
 */
package com.ixvibex.astrax.editor.toolbox;

import com.ixvibex.astrax.ui.editor.EditorCell;
import com.ixvibex.astrax.util.collections.Grid;

import java.util.ArrayList;
import java.util.List;

/**
 * Inspects the tile under the canvas tile and reports
 * the selected cell to its listeners.
 */
public class InspectionTool extends EditorToolBase {

    protected EditorCell selectedCell;
    private List<InspectionToolListener> listeners = new ArrayList<InspectionToolListener>();

    public InspectionTool() {
        super("inspect", "icon_inline_info");
    }

    /**
     * Null listeners are skipped; a listener added twice is told of each inspection twice.
     */
    public void addListener(InspectionToolListener listener) {
        if (listener == null) return;
        listeners.add(listener);
    }


    @Override
    public void doAction(Grid<EditorCell> data) {
        selectedCell = data.get(getCanvasTile().location.x, getCanvasTile().location.y);

        for (InspectionToolListener listener : listeners) {
            listener.onInspectCell(selectedCell);
        }
    }

    public interface InspectionToolListener {
        void onInspectCell(EditorCell selectedCell);
    }
}
