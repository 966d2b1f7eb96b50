/*
 * Colours editor cells either one at a time at the canvas tile or across a list of selected
 * coordinates, and can reset a selection to module colours. Nothing paints until setSelectedColor
 * supplies a colour, and a single optional listener hears each kind of change afterwards.
 */
package com.ixvibex.astrax.editor.toolbox;

import com.badlogic.gdx.graphics.Color;
import com.ixvibex.astrax.ui.editor.EditorCell;
import com.ixvibex.astrax.util.Vector2i;
import com.ixvibex.astrax.util.collections.Grid;

import java.util.List;

public class PaintTool extends EditorToolBase {

    /**
     * Hides the inherited icon field; reads through an EditorToolBase reference see the base
     * field, which the constructor sets to the same name.
     */
    public String icon           = "icon_inline_brush";

    private Color selectedColor;

    private PaintTooLListener paintTooLListener;

    public PaintTool() {
        super("paint", "icon_inline_brush");
    }

    public void setSelectedColor(Color selectedColor) {
        this.selectedColor = selectedColor;
    }

    @Override
    public void doAction(Grid<EditorCell> data) {
        if (selectedColor == null) return;
        if (!data.isEmpty(getCanvasTile().location.x, getCanvasTile().location.y)) {
            // The same Color object goes to every painted cell, so changing that object later
            // would recolour all of them.
            data.get(getCanvasTile().location.x, getCanvasTile().location.y).color = selectedColor;
            if (paintTooLListener != null) {
                paintTooLListener.onPainted(getCanvasTile().location.x, getCanvasTile().location.y, selectedColor);
            }
        }
    }

    public void resetPaintSelected(Grid<EditorCell> data, List<Vector2i> activeSelection) {
        for (Vector2i coordinates : activeSelection) {
            // The editor grid holds a cell on every tile, so an empty tile is one without module.
            if (!data.isEmpty(coordinates.x, coordinates.y) && data.get(coordinates.x, coordinates.y).module != null) {
                Color moduleColor = data.get(coordinates.x, coordinates.y).module.color;
                // Each cell gets its own copy of the module colour, or white when the module
                // defines none.
                data.get(coordinates.x, coordinates.y).color = moduleColor == null ? Color.WHITE : moduleColor.cpy();
            }
        }
        // The listener receives the whole selection, including tiles that were skipped.
        if (paintTooLListener != null) {
            paintTooLListener.onResetPaint(activeSelection);
        }
    }

    public void paintSelected(Grid<EditorCell> data, List<Vector2i> activeSelection) {
        if (selectedColor == null) return;
        for (Vector2i coordinates : activeSelection) {
            if (!data.isEmpty(coordinates.x, coordinates.y)) {
                data.get(coordinates.x, coordinates.y).color = selectedColor;
            }
        }
        if (paintTooLListener != null) {
            paintTooLListener.onPaintAll(activeSelection, selectedColor);
        }
    }

    public PaintTooLListener getPaintTooLListener() {
        return paintTooLListener;
    }

    public void setPaintTooLListener(PaintTooLListener paintTooLListener) {
        this.paintTooLListener = paintTooLListener;
    }

    public interface PaintTooLListener {

        void onPainted(int x, int y, Color selectedColor);

        void onResetPaint(List<Vector2i> activeSelection);

        void onPaintAll(List<Vector2i> activeSelection, Color selectedColor);
    }
}
