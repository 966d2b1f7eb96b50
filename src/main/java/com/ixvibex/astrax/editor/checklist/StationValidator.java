/*
 * Checks a station for tanks, beds, cargo, docking and a cockpit, with the same message texts and
 * severity fold as the ship validator. Stations carry no thruster tallies. validateTile does
 * nothing, so per-tile calls from the editor leave the result as it was, and the grid-wide checks
 * in validate alone decide the state.
 */
package com.ixvibex.astrax.editor.checklist;

import com.ixvibex.astrax.app.Message;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteGrid;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.ModuleSettings;
import com.ixvibex.astrax.editor.placement.Orientation;

import java.util.ArrayList;
import java.util.List;

public class StationValidator implements SatelliteValidator {
    private List<Message> messages = new ArrayList<>();
    private Message validatioMessage = new Message();
    private Message.MessageType validationState;
    private SatelliteBaseValidator satelliteBaseValidator = new SatelliteBaseValidator();

    @Override
    public void validateAll(SatelliteGrid satelliteGrid) {
        // The tile pass calls the empty validateTile, so only validate and processValidation shape
        // the result.
        messages.clear();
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
        // Sets the state to SUCCESS before the fold in processValidation, which only raises it, so
        // processValidation needs this to have run first.
        validationState = Message.MessageType.SUCCESS;
        messages.clear();

        if (satelliteGrid.tankSettings.isEmpty()) {
            messages.add(new Message(Message.MessageType.ALERT, SatelliteValidator.NO_TANKS));
        } else {
            // Oxygen and energy tanks and the net energy are checked here, but not the rocket fuel
            // that ships check, and only when some tank exists.
            Message oxygenMessage = satelliteBaseValidator.validateTank(satelliteGrid, "resource_oxygen");
            if (oxygenMessage != null) {
                messages.add(oxygenMessage);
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
        // Only a maxWeight of exactly 0 is flagged; stations get no limited-cargo warning.
        if (satelliteGrid.cargoSettings.maxWeight == 0) {
            messages.add(new Message(Message.MessageType.WARNING, SatelliteValidator.NO_CARGO));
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

    }

    @Override
    public void processValidation() {
        // Keeps the message type with the highest ordinal among SUCCESS and all messages; with no
        // messages the state stays SUCCESS and the summary becomes CHECK_PASSED.
        for (Message message : messages) {
            validationState = validationState.ordinal() < message.getType().ordinal() ? message.getType() : validationState;
        }
        // INFO and WARNING share the warnings summary, and ALERT and EXCEPTION share the errors
        // summary.
        switch (validationState) {
            case SUCCESS:
                validatioMessage = new Message(Message.MessageType.SUCCESS, SatelliteValidator.CHECK_PASSED);
                break;
            case INFO:
            case WARNING:
                validatioMessage = new Message(Message.MessageType.WARNING, SatelliteValidator.CHECK_WARNINGS);
                break;
            case ALERT:
            case EXCEPTION:
                validatioMessage = new Message(Message.MessageType.WARNING, SatelliteValidator.CHECK_ERRORS);
                break;
        }
    }

    @Override
    public Message.MessageType getValidationState() {
        return validationState;
    }
    public List<Message> getMessages() {
        return messages;
    }

    @Override
    public Message getSummary() {
        return validatioMessage;
    }
}
