package com.ixvibex.astrax.editor;

import com.badlogic.gdx.graphics.Color;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteRole;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.ModuleSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.docking.VesselSize;
import com.ixvibex.astrax.editor.placement.Orientation;
import com.ixvibex.astrax.ui.editor.DataLayer;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class EditorTest {

    /**
     * With an overlay chosen, a placed module's tile shows the overlay colour of that module, and
     * erasing the module clears the tile again.
     */
    @Test
    void placedTileShowsActiveOverlay() {
        Editor editor = new Editor();
        NewSatelliteSettings settings = new NewSatelliteSettings();
        settings.name = "Boat";
        settings.vesselRole = SatelliteRole.LIFEBOAT;
        settings.vesselSize = VesselSize.SMALL;
        editor.onNew(settings);
        editor.setActiveOverlay("Hitpoints");

        ModuleSettings hull = new ModuleSettings("module_hull", "Hull", "hull", "hull", "", 40, 2f);
        editor.onPlace(2, 1, hull, Orientation.NORTH, Color.WHITE);

        assertEquals(40, editor.getSpacecraft().hullpoints);
        DataLayer.DataCell cell = editor.getDataLayer().getCell(2, 1);
        // the only module has the most hull points, so its tile gets the overlay's full colour
        assertEquals(Color.PINK.r, cell.color.r, 0.001f);
        assertEquals(Color.PINK.g, cell.color.g, 0.001f);
        assertEquals(Color.PINK.b, cell.color.b, 0.001f);

        editor.onErase(2, 1);
        assertEquals(0, editor.getSpacecraft().hullpoints);
        assertNull(editor.getDataLayer().getCell(2, 1).color);
    }
}
