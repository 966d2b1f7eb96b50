/*
 * Contract for the editor's spacecraft checks, plus the text of every message they produce; the %s
 * templates are filled with a resource name. Callers run validate to reset state and rebuild the
 * grid-wide messages, and validateTile once per added or removed module to adjust the per-tile
 * tallies. processValidation then adds the tally checks and settles the state and summary.
 * validateAll does the whole sequence over every tile of a grid.
 */
package com.ixvibex.astrax.editor.checklist;

import com.ixvibex.astrax.app.Message;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteGrid;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.ModuleSettings;
import com.ixvibex.astrax.editor.placement.Orientation;

import java.util.List;

public interface SatelliteValidator {
    String CHECK_PASSED = "No issues could be detected.";
    String CHECK_WARNINGS = "Spacecraft functional, minor issues are present.";
    String CHECK_ERRORS = "Spacecraft is non-functional.";

    String NO_PROPULSION = "Needs thrusters for mobility.";
    String NO_PROPULSION_WEST = "Needs thruster in operation mode 'Hold' facing west for rotation.";
    String NO_PROPULSION_EAST = "Needs thrusters in operation mode 'Hold' facing east for rotation.";
    String NO_PROPULSION_LATERAL = "Needs thrusters in operation mode 'Throttle' facing back for speed.";
    String NO_COCKPIT = "Needs a cockpit. ";
    String NO_DOCKER = "Needs a docker module in order to connect to stations.";
    String NO_TANKS = "Needs tanks for fuel or oxygen supply. ";
    String NO_TANK_CONTENT = "Needs tanks for %s.";
    String LIMITED_TANK_CONTENT = "Has only little %s capacity.";
    String NET_NEGATIVE = "Has negative %s production & will run empty.";
    String NO_BEDS = "Needs at least one bed.";
    String NO_CARGO = "Has no cargo hold & will not be able to hold items.";
    String LIMITED_CARGO = "Has only little cargo space (< 1 t).";

    /**
     * add is true for a placed module and false for a removed one.
     */
    void validateTile(ModuleSettings moduleSettings, Orientation orientation, boolean add);

    void validate(SatelliteGrid satelliteGrid);

    void validateAll(SatelliteGrid satelliteGrid);

    void processValidation();

    Message.MessageType getValidationState();

    List<Message> getMessages();

    Message getSummary();
}
