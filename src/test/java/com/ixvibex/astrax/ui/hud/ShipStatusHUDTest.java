/*
 * Builds a ShipStatusHUD from the core data pack's skin and counts its descendants: exactly one
 * Image, its background, and one ProgressBar, its HP bar.
 */
package com.ixvibex.astrax.ui.hud;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.CoreDataPackFixture;
import org.junit.jupiter.api.Test;

import static com.ixvibex.astrax.GameTestSupport.findAll;
import static org.junit.jupiter.api.Assertions.assertEquals;

class ShipStatusHUDTest {

    @Test
    void theHudDrawsItsBackgroundAndHpBar() throws Exception {
        // Loading comes first, since the app and its skin are read from the fixture.
        CoreDataPackFixture.load();
        ShipStatusHUD hud = new ShipStatusHUD(CoreDataPackFixture.app().getComponentFactory().getSkin());

        assertEquals(1, findAll(hud, Image.class).size());
        assertEquals(1, findAll(hud, ProgressBar.class).size());
    }
}
