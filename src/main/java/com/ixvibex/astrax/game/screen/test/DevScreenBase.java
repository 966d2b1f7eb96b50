/*
 * Shared base for the developer test screens. create() adds a header titled with the concrete
 * subclass's simple name and a Back button that returns to the main menu. render() runs a fixed
 * frame order that subclasses extend through updateOverride() and renderOverride(). Subclasses
 * call super.create() first, so these widgets are on the HUD stage before their own actors are
 * added.
 */
package com.ixvibex.astrax.game.screen.test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ixvibex.astrax.AstraXGame;
import com.ixvibex.astrax.game.screen.AbstractScreen;
import com.ixvibex.astrax.game.screen.MainMenuScreen;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.widgets.Header;

public class DevScreenBase extends AbstractScreen {

    protected BitmapFont font;
    protected Header header;
    protected ImageTextButton backButton;

    protected DevScreenBase(AstraXGame game) {
        super(game);
    }

    @Override
    public void create() {

        final ComponentFactory factory = game.getFactoryByClass(ComponentFactory.class);

        font = factory.getSkin().getFont("default");
        header = factory.getHeader(getClass().getSimpleName());
        // Pins the header to the top-left: y is the screen height minus the header height.
        header.setPosition(0, Gdx.graphics.getHeight() - header.getHeight());

        backButton = new ImageTextButton("Back", factory.getSkin(), "base");
        // Adds 10 pixels to the packed width and fixes the height at 50; no position is set, so
        // the button stays at the stage origin.
        backButton.setSize(backButton.getWidth() + 10, 50);
        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                game.setScreen(MainMenuScreen.class);
            }
        });

        hudStage.addActor(header);
        hudStage.addActor(backButton);
    }

    @Override
    public void render(float delta) {

        game.getMusicPlayer().update(delta);

        if (!paused) {
            hudStage.act();
            worldStage.act();
            // Subclass logic runs after both stages have acted, so it sees this frame's actor
            // state; the music update above runs even while paused.
            updateOverride(delta);
        }

        if (!hidden) {
            Gdx.gl.glClearColor(0f, 0f, 0f, 1);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

            worldStage.draw();
            hudStage.draw();

            // Runs after both stages have drawn, so anything a subclass renders here lands on top
            // of the HUD.
            renderOverride(delta);
        }
    }

    @Override
    public void dispose() {
    }

}
