package com.ixvibex.astrax.ui.commons.forms;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the messages of a form validation and its overall status. A fresh result is VALID;
 * forms set INVALID (or another status) explicitly when a check fails. Both mutators return the
 * result itself, so calls can be chained: result.addMessage(..).status(..).
 */
public class ValidationResult {

    /**
     * One message of a validation, optionally bound to the actor that caused it.
     */
    public static class ValidationMessage {
        public String message;
        public Actor component;

        public ValidationMessage(String message, Actor component) {
            this.message = message;
            this.component = component;
        }
    }

    /**
     * A fresh result is VALID. Adding messages never changes the status; only status() does.
     */
    private Form.ValidationStatus status = Form.ValidationStatus.VALID;
    private List<ValidationMessage> messages = new ArrayList<>();

    public ValidationResult addMessage(String message) {
        // A message without an actor marks no label.
        return addMessage(message, null);
    }

    /**
     * Messages keep the order they were added in.
     */
    public ValidationResult addMessage(String message, Actor component) {
        messages.add(new ValidationMessage(message, component));
        return this;
    }

    public ValidationResult status(Form.ValidationStatus status) {
        this.status = status;
        return this;
    }

    public Form.ValidationStatus getStatus() {
        return status;
    }

    public List<ValidationMessage> getMessages() {
        // This returns the list itself, not a copy; adding to it adds to the result.
        return messages;
    }
}
