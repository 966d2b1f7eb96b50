/*
 * Previews generated star-system backgrounds for each galaxy type held in the core data pack.
 * create() loads the galaxy types into a selector and adds a label, but no background exists until
 * a key is pressed. SPACE rebuilds the background for the current type, A and D move the selector
 * and rebuild, and F3 toggles debug outlines on the world stage. Each rebuild removes the previous
 * background actor before adding a new one, so the world stage holds at most one.
 */
package com.ixvibex.astrax.game.screen.test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ixvibex.astrax.AstraXGame;
import com.ixvibex.astrax.game.galaxy.GalaxyTypeSettings;
import com.ixvibex.astrax.game.generator.StarSystemBackgroundFactory;
import com.ixvibex.astrax.game.repository.GalaxyTypeRepository;
import com.ixvibex.astrax.gfx.bg.StarSystemBackgroundGraphics;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.util.collections.DefaultSelector;

public class GalaxyBackgroundTest extends DevScreenBase {

    Label typeValue;

    StarSystemBackgroundFactory starSystemBackgroundFactory;
    StarSystemBackgroundGraphics backgroundGraphics;

    DefaultSelector<GalaxyTypeSettings> galaxySelector;

    public GalaxyBackgroundTest(AstraXGame game) {
        super(game);
    }

    @Override
    public InputProcessor getActiveInputProcessor() {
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
            // The label shows "-" from create() until the first A or D press; SPACE alone rebuilds
            // without updating it.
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

        backgroundGraphics = starSystemBackgroundFactory.createBackground(1000f, galaxySelector.getSelected().defaultBackgroundSettings);
        backgroundGraphics.setScale(0.5f);
        // The offset from the screen centre is the full scaled size: if the actor reported a width
        // of 1000, a 0.5 scale in a 1920-wide window gives x = 960 - 500 = 460.
        backgroundGraphics.setPosition(Gdx.graphics.getWidth() / 2f - backgroundGraphics.getWidth() * backgroundGraphics.getScaleX(),
                Gdx.graphics.getHeight() / 2f - backgroundGraphics.getHeight() * backgroundGraphics.getScaleY());
        worldStage.addActor(backgroundGraphics);
    }

    @Override
    public void create() {
        super.create();

        ComponentFactory componentFactory = AstraXGame.astraX.getFactoryByClass(ComponentFactory.class);
        typeValue = new Label("-", componentFactory.getSkin());
        typeValue.setPosition(50, 20);

        hudStage.addActor(typeValue);

        starSystemBackgroundFactory = AstraXGame.astraX.getCoreDataPack().getFactoryByClass(StarSystemBackgroundFactory.class);
        galaxySelector = new DefaultSelector<GalaxyTypeSettings>();
        galaxySelector.setElements(AstraXGame.astraX.getCoreDataPack().getRepository(GalaxyTypeRepository.class).all());
        // Index 0 selects the first type returned by the repository, which is the state before any
        // A or D press.
        galaxySelector.select(0);
    }
}
