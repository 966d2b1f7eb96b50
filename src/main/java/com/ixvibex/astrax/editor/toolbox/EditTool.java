/*
 * Turns clicks on the editor grid into placing or removing modules, chosen by the erase flag. The
 * chosen module, orientation, colour, rotated connector and texture are kept in one
 * SpacecraftCell, and each change of module or orientation goes through updateCell to keep them
 * consistent. doAction reads the cell under the canvas tile, then place copies those options into
 * it or erase clears it. Both report the coordinates to every registered listener before the sound
 * plays.
 */
package com.ixvibex.astrax.editor.toolbox;

import com.badlogic.gdx.graphics.Color;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.ModuleSettings;
import com.ixvibex.astrax.editor.placement.Connector;
import com.ixvibex.astrax.editor.placement.Orientation;
import com.ixvibex.astrax.ui.editor.EditorCell;
import com.ixvibex.astrax.ui.editor.EditorGrid;
import com.ixvibex.astrax.ui.editor.tools.EditCanvasTile;
import com.ixvibex.astrax.util.collections.Grid;

import java.util.ArrayList;
import java.util.List;

public class EditTool extends EditorToolBase {

    public String placeSound = "editor_place_1";

    public String deleteSound = "retract";

    public String errorSound = "retract";

    public boolean erase = false;

    private List<EditToolListener> listeners = new ArrayList<EditToolListener>();

    /**
     * Options for the next placed cell; place copies the connector out of it, so later rotations
     * never alter cells already placed.
     */
    private SpacecraftCell cellOptions = new SpacecraftCell();

    public EditTool() {
        super("edit", "icon_inline_edit");
        // Replaces the plain CanvasTile made by the base constructor; setModeErase and
        // setModePlace cast getCanvasTile to EditCanvasTile and rely on this.
        canvasTile = new EditCanvasTile(null);
    }

    @Override
    public String getActiveCursorName() {
        if (erase) {
            return "erase";
        } else {
            return cursor;
        }
    }

    public void setEditorGrid(EditorGrid editorGrid) {
        this.getCanvasTile().setParent(editorGrid);
    }

    public void addListener(EditToolListener listener) {
        if (listener == null) return;
        listeners.add(listener);
    }

    public ModuleSettings getSelected() {
        return cellOptions.module;
    }

    public SpacecraftCell getCellOptions() {
        return cellOptions;
    }

    public Orientation getCurrentOrientation() {
        return cellOptions.orientation;
    }

    public ModuleSettings getCurrentModuleSettings() {
        return cellOptions.module;
    }

    public void circleOrientation(int dir, Orientation current) {
        // Steps one orientation along enum order per sign of dir: EAST (1) plus 1 gives SOUTH,
        // WEST (3) plus 1 wraps via 4 % 4 to NORTH, and NORTH (0) minus 1 gives -1, which the
        // check below maps to WEST.
        int index = (current.ordinal()  +  (int)(Math.signum(dir))) % Orientation.values().length;
        if (index < 0) {
            index = Orientation.values().length - 1;
        }
        cellOptions.orientation = Orientation.values()[index];
        updateCell();
    }

    @Deprecated
    public void setCurrentModule(ModuleSettings selected) {
        cellOptions.module = selected;

        // Copies the module colour so edits to the tool colour leave the module's own alone; a
        // null selection skips this and updateCell resets the colour to white.
        if (selected != null) {
            cellOptions.color = selected.color != null ? selected.color.cpy() : null;
        }

        updateCell();
    }

    public void changeOrientation(Orientation newOrientation) {
        cellOptions.orientation = newOrientation;
        updateCell();
    }

    public void changeModuleSettings(ModuleSettings selected) {

        cellOptions.module = selected;

        updateCell();
    }

    private void updateCell() {
        if (cellOptions.module != null) {
            // The module's connector is copied before rotating so the shared module definition
            // keeps its unrotated faces; for example EAST rotates by 90, moving the top slot to
            // the right.
            cellOptions.connector = cellOptions.module.connector.copy();
            cellOptions.connector.rotate(cellOptions.orientation.getRotationDegrees());

            cellOptions.region = AstraXApp.astraX.getCoreDataPack().getTexture(cellOptions.module.textureRegion);
        } else {
            // With no module, options fall back to the SpacecraftCell defaults: no texture, north,
            // white and a connector open on no side.
            cellOptions.region = null;
            cellOptions.orientation = Orientation.NORTH;
            cellOptions.color = Color.WHITE;
            cellOptions.connector = new Connector(false, false, false, false);
        }
    }

    public void toggleMode() {
        if (erase) {
            setModePlace();
        } else {
            setModeErase();
        }
    }

    public void setModeErase() {
        erase = true;
        AstraXApp.astraX.getReactiveCursor().setActiveCursor("erase");
        AstraXApp.astraX.getUiSoundManager().playSoundOnce(deleteSound);

        EditCanvasTile editCanvasTile = (EditCanvasTile) getCanvasTile();
        editCanvasTile.apply(getCellOptions());
    }

    public void setModePlace() {
        erase = false;
        AstraXApp.astraX.getReactiveCursor().setActiveCursor("edit");
        AstraXApp.astraX.getUiSoundManager().playSoundOnce(placeSound);

        EditCanvasTile editCanvasTile = (EditCanvasTile) getCanvasTile();
        editCanvasTile.apply(getCellOptions());
    }

    private void erase(EditorCell cell) {
        cell.alphaTweening = 1f;
        cell.targetAlphaTweening = 0f;

        cell.module = null;
        cell.connector = null;
        cell.orientation = Orientation.NORTH;
        cell.color = Color.WHITE;

        for (EditToolListener listener : listeners) {
            listener.onErase(cell.x, cell.y);
        }

    }

    private void place(EditorCell cell) {
        if (cell == null || cellOptions.module == null) return;

        cell.region = cellOptions.region;
        cell.module = cellOptions.module;
        cell.color = cellOptions.color;
        cell.connector = cellOptions.connector.copy();
        cell.orientation = cellOptions.orientation;
        // Scale starts at 3 aiming for 1 and alpha at 0.2 aiming for 1; listeners are called only
        // after every field is set.
        cell.scaleTweening = 3f;
        cell.targetScaleTweening = 1f;
        cell.alphaTweening = 0.2f;
        cell.targetAlphaTweening = 1f;

        for (EditToolListener listener : listeners) {
            listener.onPlace(cell.x, cell.y, cellOptions.module,
                    cellOptions.orientation, cellOptions.color);
        }
    }

    @Override
    public void doAction(Grid<EditorCell> data) {

        EditorCell cell = data.get(getCanvasTile().location.x, getCanvasTile().location.y);

        if (erase) {
            // Erasing an empty cell does nothing: no listener call and no sound.
            if (cell.module == null) return;

            erase(cell);
            AstraXApp.astraX.getUiSoundManager().playSoundOnce(deleteSound);
        } else {
            if (getSelected() == null) return;
            // Placement also needs the canvas tile's canPaint flag; when it is false nothing is
            // placed and no sound plays.
            if (getCanvasTile().canPaint) {
                place(cell);
                AstraXApp.astraX.getUiSoundManager().playSoundOnce(placeSound);
            }
        }
    }

    public interface EditToolListener {
        void onErase(int x, int y);
        void onPlace(int x, int y, ModuleSettings module, Orientation orientation, Color color);
    }

}
