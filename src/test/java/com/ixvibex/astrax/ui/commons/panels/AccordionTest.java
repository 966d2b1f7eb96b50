/*
 * Drives an Accordion on a bare Stage through three header clicks, acting the stage in fixed steps
 * between them. It then checks that the accordion ends at y zero with its panel detached.
 */
package com.ixvibex.astrax.ui.commons.panels;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.CoreDataPackFixture;
import com.ixvibex.astrax.ui.commons.buttons.AstraXButton;
import org.junit.jupiter.api.Test;

import static com.ixvibex.astrax.GameTestSupport.click;
import static com.ixvibex.astrax.GameTestSupport.findAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

class AccordionTest {

    @Test
    void aClickWhileClosingDoesNotCloseItTwice() throws Exception {
        CoreDataPackFixture.load();
        Table panel = new Table();
        panel.setSize(100, 50);
        Accordion<Table> accordion = new Accordion<>(CoreDataPackFixture.app().getComponentFactory(), panel);
        Stage stage = new Stage();
        stage.addActor(accordion);
        AstraXButton header = findAll(accordion, AstraXButton.class).get(0);

        // Ten frames after the first click make half a second; the third click comes only one 0.05
        // s frame after the second.
        click(header);
        frames(stage, 10);
        click(header);
        frames(stage, 1);
        click(header);
        frames(stage, 10);

        assertEquals(0f, accordion.getY(), 0.001f);
        assertFalse(panel.hasParent());
    }

    /**
     * Each act uses a fixed 0.05 s step, so ten frames stand for half a second of animation.
     */
    private static void frames(Stage stage, int count) {
        for (int i = 0; i < count; i++) stage.act(0.05f);
    }
}
