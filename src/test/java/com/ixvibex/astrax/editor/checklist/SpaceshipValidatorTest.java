/*
 * Runs the spaceship checklist on a small lifeboat grid twice with one shared validator: first on
 * an empty grid, then after a single thruster is placed. Each run's messages are reduced to their
 * texts and compared with the string constants on SatelliteValidator. The east message is present
 * after the first run and must be absent after the second, so each validateAll call has to replace
 * the earlier run's messages rather than add to them.
 */
package com.ixvibex.astrax.editor.checklist;

import com.ixvibex.astrax.app.Message;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteGrid;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteRole;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.ModuleSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.docking.VesselSize;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.propulsion.ThrusterSettings;
import com.ixvibex.astrax.editor.placement.Orientation;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SpaceshipValidatorTest {

    /**
     * Keeps only the message texts, in order, so that contains can be checked against the constant
     * strings instead of against Message objects.
     */
    private static List<String> texts(List<Message> messages) {
        List<String> texts = new ArrayList<>();
        for (Message message : messages) {
            texts.add(message.getMessage());
        }
        return texts;
    }

    /**
     * An empty ship is non-functional; a HOLD thruster facing east counts for east rotation only.
     */
    @Test
    void thrustersCountByOrientationAndMode() {
        SatelliteGrid ship = new SatelliteGrid(SatelliteRole.LIFEBOAT, VesselSize.SMALL);
        SpaceshipValidator validator = new SpaceshipValidator();

        // With nothing placed, the state is ALERT, the summary carries the error text, and both
        // the cockpit and the east propulsion checks are reported.
        validator.validateAll(ship);
        assertEquals(Message.MessageType.ALERT, validator.getValidationState());
        assertEquals(SatelliteValidator.CHECK_ERRORS, validator.getSummary().getMessage());
        assertTrue(texts(validator.getMessages()).contains(SatelliteValidator.NO_COCKPIT));
        assertTrue(texts(validator.getMessages()).contains(SatelliteValidator.NO_PROPULSION_EAST));

        // The thruster needs its own ThrusterSettings holding a fuel type and an operation mode;
        // the test name ties how it is counted to its orientation and to HOLD.
        ModuleSettings thruster = new ModuleSettings("thruster", "Thruster", "thruster", "thruster", "", 10, 1f);
        thruster.thrusterSettings = new ThrusterSettings();
        thruster.thrusterSettings.fuelType = "resource_rocketFuel";
        thruster.thrusterSettings.operationMode = ThrusterSettings.OperationMode.HOLD;
        // One thruster at (1, 1) facing EAST clears the general and the east propulsion checks.
        // The west and lateral checks stay in the list, so facing decides which directions a
        // thruster covers.
        ship.placeData(1, 1, new SatelliteGrid.SatelliteGridSettings(thruster, Orientation.EAST, null));

        validator.validateAll(ship);
        List<String> texts = texts(validator.getMessages());
        assertFalse(texts.contains(SatelliteValidator.NO_PROPULSION));
        assertFalse(texts.contains(SatelliteValidator.NO_PROPULSION_EAST));
        assertTrue(texts.contains(SatelliteValidator.NO_PROPULSION_WEST));
        assertTrue(texts.contains(SatelliteValidator.NO_PROPULSION_LATERAL));
    }
}
