/*
 * Shows a logo and an "a game by" line that fade in and out, then moves to the main menu. The
 * actors are built and centred in the constructor. show() queues both timelines, and the logo's
 * timeline ends with the screen switch after 5.7 seconds (0.7 delay, 2 fade-in, 2 hold, 1
 * fade-out). render does nothing while hidden and lets any key or mouse button jump straight to
 * the menu.
 */
package com.ixvibex.astrax.app.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.action.SwitchScreenAction;

public class IntroScreen extends AbstractScreen {

	private Label gameByLabel;
	private Image companyLogo;

	private Class<AbstractScreen> nextScreen;

	public IntroScreen(AstraXApp game) {
		super(game);

		ComponentFactory factory = app.getAppFactoryByClass(ComponentFactory.class);

		companyLogo = new Image(factory.getSkin(), "ixvibex-logo");
		companyLogo.setVisible(false);
		// Scaled to three times its skin size before centring, so the centring uses the scaled
		// size.
		companyLogo.setSize(companyLogo.getWidth() * 3, companyLogo.getHeight() * 3);
		companyLogo.setPosition((Gdx.graphics.getWidth() / 2f) - (companyLogo.getWidth() / 2f), (Gdx.graphics.getHeight() / 2f) - (companyLogo.getHeight() / 2f));

		gameByLabel = new Label("a game by", factory.getSkin(), "default-no-bg");
		gameByLabel.setVisible(false);
		// Sits one logo height above the centre line, above the logo.
		gameByLabel.setPosition((Gdx.graphics.getWidth() / 2f) - (gameByLabel.getWidth() / 2f), (Gdx.graphics.getHeight() / 2f) - (gameByLabel.getHeight() / 2f) + companyLogo.getHeight());

		this.hudStage.addActor(companyLogo);
		this.hudStage.addActor(gameByLabel);
	}

	@Override
	public InputProcessor getActiveInputProcessor() {
		return hudStage;
	}

	@Override
	public void show() {
		super.show();

		// Alpha is zeroed before show() makes the actor visible, so it never flashes at full
		// opacity.
		companyLogo.addAction(Actions.sequence(Actions.alpha(0f),
												Actions.delay(.7f),
												Actions.show(),
												Actions.alpha(1, 2f),
												Actions.delay(2f),
												Actions.alpha(0, 1),
												new SwitchScreenAction(AstraXApp.astraX, MainMenuScreen.class)
		));

		// The label's timeline lasts 5 seconds and has no screen switch, so only the logo's
		// sequence ends the intro.
		gameByLabel.addAction(Actions.sequence(Actions.alpha(0f),
				Actions.show(),
				Actions.alpha(1, 1),
				Actions.delay(3),
				Actions.alpha(0, 1)
		));

	}

	@Override
	public void create() {

	}

	@Override
	public void render(float delta) {
		if (hidden) {
			return;
		}

		// Any key or mouse button skips the intro
		if (Gdx.input.isKeyJustPressed(Input.Keys.ANY_KEY)
				|| Gdx.input.isButtonJustPressed(Buttons.LEFT)
				|| Gdx.input.isButtonJustPressed(Buttons.RIGHT)
				|| Gdx.input.isButtonJustPressed(Buttons.MIDDLE)
				|| Gdx.input.isButtonJustPressed(Buttons.BACK)
				|| Gdx.input.isButtonJustPressed(Buttons.FORWARD)
			) {
			gameByLabel.clearActions();

			AstraXApp.astraX.setScreen(MainMenuScreen.class);
		}

		// After a skip the rest of this frame still runs and draws this screen once more.
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		hudStage.act();

		// Update this screen with custom rendering
		renderOverride(delta);

		// The background is drawn before the HUD so the logo and label end up on top.
		backgroundStage.render(0, 0);

		hudStage.draw();
	}

	@Override
	public void dispose() {

	}
}
