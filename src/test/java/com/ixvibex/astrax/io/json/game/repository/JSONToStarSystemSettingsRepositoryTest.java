/*
 * Checks that converting a star-system entry that has a name but no systemMembers throws an
 * AstraXException. Its message must start with code E2005 and name the missing field.
 */
package com.ixvibex.astrax.io.json.game.repository;

import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.io.json.game.DataManager;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class JSONToStarSystemSettingsRepositoryTest {

    @Test
    void systemWithoutMembersIsRejected() {
        DataManager dataManager = new DataManager();
        // The converter is created through the DataManager factory method.
        JSONToStarSystemSettingsRepository converter = dataManager.newConverterInstance(JSONToStarSystemSettingsRepository.class);

        AstraXException exception = assertThrows(AstraXException.class,
                () -> converter.convert("{\"solarsystem_empty\": {\"name\": \"Empty\"}}"));

        assertTrue(exception.getMessage().startsWith("E2005"), exception.getMessage());
        assertTrue(exception.getMessage().contains("systemMembers"), exception.getMessage());
    }
}
