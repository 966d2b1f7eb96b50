/*
 * Round-trips a satellite grid through JSON. Two modules are registered by id in a repository
 * behind a DataManager. A grid holding both is converted to indented text, parsed back into plain
 * maps and converted again. Loaded tiles must point at the same registered ModuleSettings objects,
 * and the loaded totals must equal the sums over the placed modules.
 */
package com.ixvibex.astrax.io.json.game;

import com.badlogic.gdx.graphics.Color;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteGrid;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteRole;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.ModuleSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.ModuleSettingsRepository;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.docking.VesselSize;
import com.ixvibex.astrax.editor.placement.Orientation;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

class JSONToSatelliteGridTest {

    /**
     * A saved grid loads back with the same modules, orientations, tints and totals.
     */
    @Test
    void savedGridLoadsBackUnchanged() {
        ModuleSettings hull = new ModuleSettings("module_hull", "Hull", "hull", "hull", "", 40, 2.5f);
        hull.value = 100f;
        ModuleSettings cockpit = new ModuleSettings("module_cockpit", "Cockpit", "cockpit", "cockpit", "", 20, 1f);
        cockpit.value = 300f;

        // Registering each module under its id lets the converter resolve saved ids back to these
        // exact objects, which the assertSame checks below rely on.
        ModuleSettingsRepository repository = new ModuleSettingsRepository();
        repository.add(hull.id, hull);
        repository.add(cockpit.id, cockpit);
        DataManager dataManager = new DataManager();
        dataManager.registerDataRepository(repository, null);
        JSONToSatelliteGrid converter = new JSONToSatelliteGrid(dataManager);

        SatelliteGrid ship = new SatelliteGrid(SatelliteRole.CAPITAL_SHIP, VesselSize.MEDIUM);
        ship.name = "Test Ship";
        // The hull gets an explicit red tint and the cockpit gets null, so both the stored-tint
        // path and the missing-tint path are exercised.
        ship.placeData(3, 4, new SatelliteGrid.SatelliteGridSettings(hull, Orientation.WEST, new Color(1f, 0f, 0f, 1f)));
        ship.placeData(3, 5, new SatelliteGrid.SatelliteGridSettings(cockpit, Orientation.NORTH, null));

        // saved as text, as BlueprintLoader writes it
        String saved = converter.convertToJSON(ship).toString(2);
        // toMap turns the parsed text into nested Java maps and lists, which is the input convert
        // takes.
        SatelliteGrid loaded = converter.convert(new JSONObject(saved).toMap());

        assertEquals("Test Ship", loaded.name);
        assertEquals(SatelliteRole.CAPITAL_SHIP, loaded.vesselRole);
        assertEquals(VesselSize.MEDIUM, loaded.vesselSize);
        // Worked totals: hull points 40 + 20 = 60, weight 2.5 + 1 = 3.5, and value 100 + 300 =
        // 400.
        assertEquals(60, loaded.hullpoints);
        assertEquals(3.5f, loaded.weight, 0.0001f);
        assertEquals(400f, loaded.value, 0.0001f);

        SatelliteGrid.SatelliteGridSettings loadedHull = loaded.getData().get(3, 4);
        assertSame(hull, loadedHull.moduleSettings);
        assertEquals(Orientation.WEST, loadedHull.orientation);
        assertEquals(new Color(1f, 0f, 0f, 1f), loadedHull.tint);
        assertSame(cockpit, loaded.getData().get(3, 5).moduleSettings);
        // A cockpit placed with a null tint comes back white after loading.
        assertEquals(Color.WHITE, loaded.getData().get(3, 5).tint);
        // Tiles that were never placed stay null after loading.
        assertNull(loaded.getData().get(0, 0));
    }
}
