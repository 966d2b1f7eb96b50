package com.ixvibex.astrax.editor.toolbox;

import com.badlogic.gdx.graphics.Color;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.ModuleSettings;
import com.ixvibex.astrax.ui.editor.EditorCell;
import com.ixvibex.astrax.util.Vector2i;
import com.ixvibex.astrax.util.collections.Grid;

import org.junit.jupiter.api.Test;

import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

class PaintToolTest {

    /**
     * Resetting the paint of a selection gives module tiles their module's colour back and leaves
     * empty tiles alone.
     */
    @Test
    void resetGivesModuleTilesTheirModuleColour() {
        // like the editor grid: a cell on every tile, empty ones without module
        Grid<EditorCell> data = new Grid<EditorCell>(2, 1);
        // Every tile has a cell; only the first gets a module.
        data.place(0, 0, new EditorCell(0, 0));
        data.place(1, 0, new EditorCell(1, 0));

        ModuleSettings module = new ModuleSettings();
        module.color = new Color(Color.ORANGE);
        data.get(0, 0).module = module;
        // Blue paint differs from the module colour, so a reset that does nothing would fail
        // below.
        data.get(0, 0).color = Color.BLUE;

        PaintTool paintTool = new PaintTool();
        paintTool.resetPaintSelected(data, Arrays.asList(new Vector2i(0, 0), new Vector2i(1, 0)));

        assertEquals(Color.ORANGE, data.get(0, 0).color);
        // The tile gets its own Color, so later painting of the tile leaves the module's colour
        // unchanged.
        assertNotSame(module.color, data.get(0, 0).color);
        // The empty tile ends as WHITE.
        assertEquals(Color.WHITE, data.get(1, 0).color);
    }
}
