/*
 * Checks a ship for propulsion, tanks, beds, cargo, docking and a cockpit. validate recomputes the
 * grid-wide checks from scratch. Thruster counts per control group are running tallies that
 * validateTile adjusts one module at a time, so the editor can update them on each placement or
 * erasure without a rescan. processValidation turns those tallies into alerts and folds all
 * messages into one state and a summary.
 */
package com.ixvibex.astrax.editor.checklist;

import com.ixvibex.astrax.app.Message;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteGrid;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.ModuleSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.propulsion.ThrusterSettings;
import com.ixvibex.astrax.editor.placement.Orientation;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SpaceshipValidator implements SatelliteValidator {
    private List<Message> messages = new ArrayList<>();
    private Message validationMessage = new Message();
    private Message.MessageType validationState;
    /**
     * These tallies persist across validate calls and only validateAll resets them, so each placed
     * module must be matched by exactly one removal.
     */
    private int westThrusters = 0;
    private int eastThrusters = 0;
    private int lateralThrusters = 0;
    private SatelliteBaseValidator satelliteBaseValidator = new SatelliteBaseValidator();

    @Override
    public void validateAll(SatelliteGrid satelliteGrid) {
        messages.clear();
        westThrusters = 0;
        eastThrusters = 0;
        lateralThrusters = 0;
        validate(satelliteGrid);
        for (int x = 0; x < satelliteGrid.getData().getWidth(); x++) {
            for (int y = 0; y < satelliteGrid.getData().getHeight(); y++) {
                SatelliteGrid.SatelliteGridSettings settings = satelliteGrid.getData().get(x, y);
                if (settings != null) {
                    validateTile(settings.moduleSettings, settings.orientation, true);
                }
            }
        }
        processValidation();
    }

    @Override
    public void validate(SatelliteGrid satelliteGrid) {
        validationState = Message.MessageType.SUCCESS;
        messages.clear();

        if (satelliteGrid.thrusterSettings.isEmpty()) {
            messages.add(new Message(Message.MessageType.ALERT, SatelliteValidator.NO_PROPULSION));
        }
        if (satelliteGrid.tankSettings.isEmpty()) {
            messages.add(new Message(Message.MessageType.ALERT, SatelliteValidator.NO_TANKS));
        } else {
            // Single tanks are checked only once some tank exists, so an empty tank map gives the
            // one NO_TANKS alert instead of one alert per resource.
            Message oxygenMessage = satelliteBaseValidator.validateTank(satelliteGrid, "resource_oxygen");
            if (oxygenMessage != null) {
                messages.add(oxygenMessage);
            }
            Message fuelMessage = satelliteBaseValidator.validateTank(satelliteGrid, "resource_rocketFuel");
            if (fuelMessage != null) {
                messages.add(fuelMessage);
            }
            Message energyMessage = satelliteBaseValidator.validateTank(satelliteGrid, "resource_energy");
            if (energyMessage != null) {
                messages.add(energyMessage);
            }

            Message energyNetMessage = satelliteBaseValidator.validateNetProduction(satelliteGrid, "resource_energy");
            if (energyNetMessage != null) {
                messages.add(energyNetMessage);
            }
        }
        if (satelliteGrid.quarterSettings.beds == 0) {
            messages.add(new Message(Message.MessageType.ALERT, SatelliteValidator.NO_BEDS));
        }
        // A maxWeight of 0 gives NO_CARGO; anything up to 1, such as 0.5, gives LIMITED_CARGO
        // instead.
        if (satelliteGrid.cargoSettings.maxWeight == 0) {
            messages.add(new Message(Message.MessageType.WARNING, SatelliteValidator.NO_CARGO));
        } else if (satelliteGrid.cargoSettings.maxWeight <= 1) {
            messages.add(new Message(Message.MessageType.WARNING, SatelliteValidator.LIMITED_CARGO));
        }
        if (satelliteGrid.dockingSettings.isEmpty()) {
            messages.add(new Message(Message.MessageType.ALERT, SatelliteValidator.NO_DOCKER));
        }
        if (satelliteGrid.cockpitSettings.sensorRange == 0) {
            messages.add(new Message(Message.MessageType.ALERT, SatelliteValidator.NO_COCKPIT));
        }

    }

    @Override
    public void validateTile(ModuleSettings moduleSettings, Orientation orientation, boolean add) {
        if (moduleSettings.thrusterSettings != null) {
            if (Objects.equals("REAS", orientation.getControlGroup())) {
                if (Objects.equals(moduleSettings.thrusterSettings.operationMode, ThrusterSettings.OperationMode.HOLD)) {
                    if (add) {
                        eastThrusters++;
                    } else {
                        eastThrusters--;
                    }
                }
            }
            if (Objects.equals("RWES", orientation.getControlGroup())) {
                if (Objects.equals(moduleSettings.thrusterSettings.operationMode, ThrusterSettings.OperationMode.HOLD)) {
                    if (add) {
                        westThrusters++;
                    } else {
                        westThrusters--;
                    }
                }
            }
            if (Objects.equals("FLAT", orientation.getControlGroup())) {
                if (Objects.equals(moduleSettings.thrusterSettings.operationMode, ThrusterSettings.OperationMode.THROTTLE)) {
                    if (add) {
                        lateralThrusters++;
                    } else {
                        lateralThrusters--;
                    }
                }
            }
        }
    }

    @Override
    public void processValidation() {
        // A tally of zero or below counts as missing, so a removal that drives a count negative
        // still reports the direction.
        if (westThrusters <= 0) {
            messages.add(new Message(Message.MessageType.ALERT, SatelliteValidator.NO_PROPULSION_WEST));
        }
        if (eastThrusters <= 0) {
            messages.add(new Message(Message.MessageType.ALERT, SatelliteValidator.NO_PROPULSION_EAST));
        }
        if (lateralThrusters <= 0) {
            messages.add(new Message(Message.MessageType.ALERT, SatelliteValidator.NO_PROPULSION_LATERAL));
        }

        // Keeps the type with the highest ordinal among the start state and every message; a
        // WARNING and an ALERT message leave whichever of the two MessageType declares later.
        for (Message message : messages) {
            validationState = validationState.ordinal() < message.getType().ordinal() ? message.getType() : validationState;
        }

        // Maps the folded state to one of the three summary texts; INFO counts as warnings and
        // EXCEPTION as errors.
        switch (validationState) {
            case SUCCESS:
                validationMessage = new Message(Message.MessageType.SUCCESS, SatelliteValidator.CHECK_PASSED);
                break;
            case INFO:
            case WARNING:
                validationMessage = new Message(Message.MessageType.WARNING, SatelliteValidator.CHECK_WARNINGS);
                break;
            case ALERT:
            case EXCEPTION:
                validationMessage = new Message(Message.MessageType.WARNING, SatelliteValidator.CHECK_ERRORS);
                break;
        }
    }

    @Override
    public List<Message> getMessages() {
        return messages;
    }

    @Override
    public Message getSummary() {
        return validationMessage;
    }

    @Override
    public Message.MessageType getValidationState() {
        return validationState;
    }
}
