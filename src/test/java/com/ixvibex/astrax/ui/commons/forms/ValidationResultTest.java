package com.ixvibex.astrax.ui.commons.forms;

import com.badlogic.gdx.scenes.scene2d.Actor;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ValidationResultTest {

    @Test
    void freshResultIsValidWithoutMessages() {
        ValidationResult result = new ValidationResult();

        assertEquals(Form.ValidationStatus.VALID, result.getStatus());
        assertTrue(result.getMessages().isEmpty());
    }

    @Test
    void failedCheckMakesResultInvalidAndKeepsMessagesInOrder() {
        Actor nameField = new Actor();
        ValidationResult result = new ValidationResult();

        result.addMessage("Name cannot be empty!", nameField).status(Form.ValidationStatus.INVALID);
        result.addMessage("Please select a user profile!");

        assertEquals(Form.ValidationStatus.INVALID, result.getStatus());
        assertEquals(2, result.getMessages().size());
        assertEquals("Name cannot be empty!", result.getMessages().get(0).message);
        assertSame(nameField, result.getMessages().get(0).component);
        assertNull(result.getMessages().get(1).component);
    }
}
