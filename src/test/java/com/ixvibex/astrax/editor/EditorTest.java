package com.ixvibex.astrax.editor;

import com.badlogic.gdx.graphics.Color;
import com.ixvibex.astrax.app.Message;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.CoreDataPackFixture;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteRole;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.ModuleSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.docking.VesselSize;
import com.ixvibex.astrax.editor.checklist.SatelliteValidator;
import com.ixvibex.astrax.editor.placement.Orientation;
import com.ixvibex.astrax.io.BlueprintLoader;
import com.ixvibex.astrax.io.FileHandler;
import com.ixvibex.astrax.ui.editor.DataLayer;

import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
        // The overlay is chosen before any module is placed.
        editor.setActiveOverlay("Hitpoints");

        // The 40 becomes the ship's hull points, as the next assert shows.
        ModuleSettings hull = new ModuleSettings("module_hull", "Hull", "hull", "hull", "", 40, 2f);
        editor.onPlace(2, 1, hull, Orientation.NORTH, Color.WHITE);

        assertEquals(40, editor.getSpacecraft().hullpoints);
        DataLayer.DataCell cell = editor.getDataLayer().getCell(2, 1);
        // the only module has the most hull points, so its tile gets the overlay's full colour
        assertEquals(Color.PINK.r, cell.color.r, 0.001f);
        assertEquals(Color.PINK.g, cell.color.g, 0.001f);
        assertEquals(Color.PINK.b, cell.color.b, 0.001f);

        // Erasing brings the hull points back to 0 and the tile colour back to null.
        editor.onErase(2, 1);
        assertEquals(0, editor.getSpacecraft().hullpoints);
        assertNull(editor.getDataLayer().getCell(2, 1).color);

        // the chosen overlay stays for the next new spacecraft
        editor.onNew(settings);
        editor.onPlace(2, 1, hull, Orientation.NORTH, Color.WHITE);
        // Only green is compared, as a sample of the full colour.
        assertEquals(Color.PINK.g, editor.getDataLayer().getCell(2, 1).color.g, 0.001f);
    }

    /**
     * The shipped Scout, loaded as the editor loads a blueprint, has a cockpit and a docking port;
     * once the erase tool removes them, the checklist asks for each.
     */
    @Test
    void erasedCockpitAndDockingPortAreMissedByTheChecklist() throws Exception {
        // Core data is loaded before the blueprint is read.
        CoreDataPackFixture.load();
        Editor editor = new Editor();
        // Read from the working directory, so the shipped blueprint must be there.
        editor.onLoadSpacecraft(new BlueprintLoader().load("userdata/spacecraft/Scout.json", FileHandler.FileLocation.LOCAL));
        assertFalse(checklist(editor).contains(SatelliteValidator.NO_COCKPIT));

        // (4, 3) is the Scout's cockpit tile.
        editor.onErase(4, 3);
        assertTrue(checklist(editor).contains(SatelliteValidator.NO_COCKPIT));
        // A missing cockpit alone is enough to make the state ALERT.
        assertEquals(Message.MessageType.ALERT, editor.getSatelliteValidator().getValidationState());
        // The docking port is still in place, so only the cockpit is reported.
        assertFalse(checklist(editor).contains(SatelliteValidator.NO_DOCKER));

        // (3, 3) is the docking port.
        editor.onErase(3, 3);
        assertTrue(checklist(editor).contains(SatelliteValidator.NO_DOCKER));
    }

    private static List<String> checklist(Editor editor) {
        return editor.getSatelliteValidator().getMessages().stream().map(Message::getMessage).collect(Collectors.toList());
    }
}
