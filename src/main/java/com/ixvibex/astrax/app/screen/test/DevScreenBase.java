/*
 * Base for the dev test screens. create uses the inherited HUD stage to show a header titled with
 * the concrete screen's class name and a Back button to the main menu. render runs a fixed frame
 * loop, and subclasses hook into it through updateOverride and renderOverride. Subclasses call
 * super.create first, so header and backButton exist before they add their own actors.
 */
package com.ixvibex.astrax.app.screen.test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.screen.AbstractScreen;
import com.ixvibex.astrax.app.screen.MainMenuScreen;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.AstraXTextButton;
import com.ixvibex.astrax.ui.commons.widgets.Header;

public class DevScreenBase extends AbstractScreen
{
    protected BitmapFont font;
    protected Header header;

    protected AstraXTextButton backButton;
    /**
     * This second stage is drawn beneath the HUD stage each frame; it is made when the screen is
     * constructed, not in create.
     */
    protected Stage worldStage = new Stage();

    protected DevScreenBase(AstraXApp app)
    {
        super(app);
    }

    @Override
    public void create()
    {
        ComponentFactory componentFactory = app.getAppFactoryByClass(ComponentFactory.class);
        font = componentFactory.getSkin().getFont("default");
        header = componentFactory.getHeader(getClass().getSimpleName());

        // Stage y grows upward, so screen height minus header height places the header flush with
        // the top.
        header.setPosition(0, Gdx.graphics.getHeight() - header.getHeight());

        backButton = new AstraXTextButton(componentFactory, "primary");
        backButton.setText("Back");
        // Adds 10 to the text-sized width as padding and fixes the height at 50.
        backButton.setSize(backButton.getWidth() + 10, 50);

        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                app.setScreen(MainMenuScreen.class);
            }
        });

        hudStage.addActor(header);
        hudStage.addActor(backButton);

    }

    @Override
    public void render(float delta)
    {
        app.getMusicPlayer().update(delta);

        if(Gdx.input.isKeyJustPressed(Input.Keys.F11))
        {
            // Checked before the paused test, so debug outlines can be toggled even while paused.
            hudStage.setDebugAll(!hudStage.isDebugAll());
        }

        if (!paused)
        {
            // act with no argument uses the frame time from Gdx.graphics, and both stages act
            // before updateOverride, so subclass logic sees actors already advanced this frame.
            hudStage.act();
            worldStage.act();

            updateOverride(delta);
        }

        // A paused screen still draws; a hidden screen still updates unless it is also paused.
        if (!hidden)
        {
            Gdx.gl.glClearColor(0, 0, 0, 1);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

            // Draw order sets layering: world stage first, then HUD stage, then whatever
            // renderOverride draws on top.
            worldStage.draw();
            hudStage.draw();

            renderOverride(delta);
        }

    }

    @Override
    public void dispose()
    {
        // do nothing
    }
}
