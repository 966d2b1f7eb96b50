/*
 * Builds a TraitEditForm and checks that resetForm does not throw while no trait has been loaded.
 */
package com.ixvibex.astrax.util.tools.trait;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.CoreDataPackFixture;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;

class TraitEditFormTest {

    @Test
    void resetBeforeAnyTraitIsLoadedKeepsTheForm() throws Exception {
        CoreDataPackFixture.load();
        TraitEditForm form = new TraitEditForm(CoreDataPackFixture.app().getComponentFactory());
        // The form is constructed first, the state the reset is tested in.
        form.construct();

        assertDoesNotThrow(form::resetForm);
    }
}
