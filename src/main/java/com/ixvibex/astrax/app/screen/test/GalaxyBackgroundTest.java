/*
 * A dev screen that previews one star system background per galaxy type. create puts a "-" label
 * on the HUD and loads every galaxy type from the repository into a selector, starting at the
 * first one. Each frame updateOverride polls the keyboard. A and D step the selection back or
 * forward, update the label and rebuild the background. Space rebuilds it for the current type,
 * and F3 toggles debug outlines on the world stage. No background appears until one of those keys
 * is pressed.
 */
package com.ixvibex.astrax.app.screen.test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.GalaxyTypeRepository;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.GalaxyTypeSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.StarSystemBackgroundFactory;
import com.ixvibex.astrax.gfx.bg.StarSystemBackgroundGraphics;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.util.collections.DefaultSelector;

public class GalaxyBackgroundTest extends DevScreenBase {

    /**
     * Fetched in create and used for every rebuild.
     */
    StarSystemBackgroundFactory starSystemBackgroundFactory;
    /**
     * The background now on the world stage, null until the first rebuild; it is removed before
     * its replacement is added, so no more than one is on the stage.
     */
    StarSystemBackgroundGraphics backgroundGraphics;

    /**
     * Its current selection decides which type's default background settings a rebuild uses.
     */
    DefaultSelector<GalaxyTypeSettings> galaxySelector;
    /**
     * Reads "-" until A or D is first pressed.
     */
    Label typeValue;

    public GalaxyBackgroundTest(AstraXApp game) {
        super(game);
    }

    @Override
    public InputProcessor getActiveInputProcessor() {
        // The keys below are polled through Gdx.input rather than received by this processor, so
        // they work whatever the HUD stage does with input.
        return hudStage;
    }

    @Override
    public void updateOverride(float delta) {
        super.updateOverride(delta);

        if (Gdx.input.isKeyJustPressed(Input.Keys.F3)) {
            worldStage.setDebugAll(!worldStage.isDebugAll());
        }
        if (Gdx.input.isKeyJustPressed(Input.Keys.SPACE)) {
            recreateBackground();
        }
        if (Gdx.input.isKeyJustPressed(Input.Keys.A)) {
            galaxySelector.previousElement();
            typeValue.setText(galaxySelector.getSelected().galaxyClass.getDisplayName());
            recreateBackground();
        }
        if (Gdx.input.isKeyJustPressed(Input.Keys.D)) {
            galaxySelector.nextElement();
            typeValue.setText(galaxySelector.getSelected().galaxyClass.getDisplayName());
            recreateBackground();
        }
    }

    private void recreateBackground() {
        if (backgroundGraphics != null) {
            backgroundGraphics.remove();
        }
        // Uses the selected type's defaultBackgroundSettings, so Space with an unchanged selection
        // rebuilds from the same settings.
        backgroundGraphics = starSystemBackgroundFactory.createBackground(1000, galaxySelector.getSelected().defaultBackgroundSettings);
        backgroundGraphics.toBack();
        backgroundGraphics.setScale(0.5f);
        // Half the screen minus the full scaled size: on a 1280x720 screen with a 1000x1000
        // background at scale 0.5, x = 640 - 500 = 140 and y = 360 - 500 = -140.
        backgroundGraphics.setPosition(
                Gdx.graphics.getWidth() / 2.0f - backgroundGraphics.getWidth() * backgroundGraphics.getScaleX(),
                Gdx.graphics.getHeight() / 2.0f - backgroundGraphics.getHeight() * backgroundGraphics.getScaleY()
        );
        worldStage.addActor(backgroundGraphics);
    }

    @Override
    public void create() {
        super.create();

        ComponentFactory componentFactory = AstraXApp.astraX.getAppFactoryByClass(ComponentFactory.class);

        typeValue = new Label("-", componentFactory.getSkin());
        // Right of the Back button, which sits in the lower-left corner.
        typeValue.setPosition(130, 20);
        hudStage.addActor(typeValue);

        starSystemBackgroundFactory = AstraXApp.astraX.getFactoryByClass(StarSystemBackgroundFactory.class);
        galaxySelector = new DefaultSelector<>();
        galaxySelector.setElements(AstraXApp.astraX.getRepository(GalaxyTypeRepository.class).all());
        // Selecting index 0 here gives getSelected a value before the first key press reads it.
        galaxySelector.select(0);
    }

}
