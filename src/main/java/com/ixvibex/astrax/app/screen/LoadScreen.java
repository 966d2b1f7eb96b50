/*
 * Runs a queue of load steps for another screen, one step about every 0.2 seconds, showing each
 * step's message and a progress bar. setLoadActions arms it with the target screen and the list,
 * and render removes steps from the front of that list as they succeed. Once the list is empty it
 * creates the target, marks it loaded, lets it react and switches to it. A step that throws shows
 * an error and a back-to-menu button, registers a fresh SpaceScreen in place of the old one and
 * disposes the target. create() must run before setLoadActions, which writes to the label.
 */
package com.ixvibex.astrax.app.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.ProgressBar;
import com.ixvibex.astrax.ui.commons.action.CustomAction;
import com.ixvibex.astrax.ui.commons.buttons.AstraXTextButton;
import com.ixvibex.astrax.ui.commons.text.AstraXLabel;
import com.ixvibex.astrax.util.animation.Tweening;

import java.util.List;

public class LoadScreen extends AbstractScreen {

	private ComponentFactory componentFactory;

	/**
	 * Seconds between two load steps; render compares against it with strict greater-than.
	 */
	private float interval = 0.2f;
	private float timer;

	/**
	 * List size at arming time, kept as the denominator for the progress value.
	 */
	private int actionCount;

	private AstraXLabel label;
	private AstraXTextButton backToMenu;
	private ProgressBar progressBar;

	private List<ScreenFactory.ScreenLoadAction> loadActions;

	private AbstractScreen screenToLoad;

	public LoadScreen(AstraXApp game) {
		super(game);
	}

	/**
	 * The list is consumed in place, so the caller's list is empty after a successful load.
	 */
	public void setLoadActions(AbstractScreen screenToLoad, List<ScreenFactory.ScreenLoadAction> loadActions) {
		this.loadActions = loadActions;

		actionCount = loadActions.size();
		timer = 0.0f;

		this.screenToLoad = screenToLoad;

		label.setText("");
	}

	@Override
	public void create() {
		componentFactory = AstraXApp.astraX.getAppFactoryByClass(ComponentFactory.class);

		backToMenu = new AstraXTextButton(componentFactory, null, "primary");
		backToMenu.setText(componentFactory.translate("load_screen_back_to_main"));
		backToMenu.setCanCheck(false);
		backToMenu.setVisible(false);
		backToMenu.setTouchable(Touchable.disabled);
		// Creates the main menu screen if needed before switching to it, then sends its flow back
		// to the main page and unpauses it.
		backToMenu.setButtonAction(CustomAction.get(new Runnable() {
			@Override
			public void run() {
				MainMenuScreen mainMenuScreen = AstraXApp.astraX.getScreen(MainMenuScreen.class);

				if (!mainMenuScreen.isCreated()) {
					mainMenuScreen.create();
				}

				backToMenu.setVisible(false);
				backToMenu.setTouchable(Touchable.disabled);

				AstraXApp.astraX.setScreen(MainMenuScreen.class);
				mainMenuScreen.getMainMenuFlowController().returnToMain();
				mainMenuScreen.resume();
			}
		}));

		label = new AstraXLabel(componentFactory, "", "default", null);

		progressBar = new ProgressBar(componentFactory) {
			@Override
			public float getPrefWidth() {
				return ComponentFactory.PRIMARY_TAB_WIDTH;
			}
		};

		progressBar.setSize(ComponentFactory.PRIMARY_TAB_WIDTH, 32);

		label.setPosition(Gdx.graphics.getWidth() / 2 - (progressBar.getPrefWidth()/ 2), Gdx.graphics.getHeight() / 2);
		progressBar.setPosition(Gdx.graphics.getWidth() / 2 - (progressBar.getPrefWidth()/ 2), (Gdx.graphics.getHeight() / 2) - 50);
		backToMenu.setPosition(Gdx.graphics.getWidth() / 2 - (backToMenu.getWidth() / 2), Gdx.graphics.getHeight() / 2 - 150);

		hudStage.addActor(progressBar);
		hudStage.addActor(label);
		hudStage.addActor(backToMenu);

		// Update flag
		created = true;
	}

	@Override
	public void render(float delta) {
		app.getMusicPlayer().update(delta);

		// The music update above still runs while hidden or paused; nothing is drawn or loaded.
		if (hidden || paused) {
			return;
		}

		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		hudStage.act();
		uiStage.act();

		hudStage.draw();
		uiStage.draw();

		// Null means not armed, or already finished or failed, since resetState clears it.
		if (loadActions == null) {
			return;
		}

		// Also reached on the first armed frame when the list was empty, so the division by
		// actionCount below never sees zero.
		if (loadActions.isEmpty()) {
			screenToLoad.create();

			screenToLoad.setLoaded(true);

			screenToLoad.onScreenFinishedLoading();

			// Reset runs before the switch so later frames stop at the null check.
			resetState();

			app.setScreen(screenToLoad.getClass());
			screenToLoad = null;

			return;
		}

		// The first step runs once more than 0.2 seconds have built up.
		timer += delta;

		// Run one load action per interval so the progress stays visible
		if (timer > interval) {
			ScreenFactory.ScreenLoadAction loadAction = loadActions.get(0);

			// The message is set before the step runs but only appears next frame, because the
			// stage was already drawn above.
			label.setText(loadAction.logMessage);

			try {
				loadAction.execute();
			} catch (Throwable e) {
				e.printStackTrace();
				label.setText(componentFactory.translate("load_screen_error"));

				backToMenu.addAction(Tweening.getDropDownFadeIn(1));

				SpaceScreen screen = AstraXApp.astraX.getScreen(SpaceScreen.class);
				screen.dispose();

				SpaceScreen newScreen = new SpaceScreen(AstraXApp.astraX);
				AstraXApp.astraX.addScreen(newScreen);

				resetState();

				screenToLoad.dispose();
				screenToLoad = null;

				return;
			}

			loadActions.remove(0);

			// Example: with 4 steps, after the first removal 3 remain, so the bar reads 1 - 3/4 =
			// 0.25; the last removal gives 1.
			float value = 1.0f - ((float)loadActions.size() / actionCount);

			progressBar.setValue(value);
			timer = 0;
		}
	}

	/**
	 * Clears the queue and empties the bar so the screen can be armed again.
	 */
	private void resetState() {
		timer = 0;

		loadActions = null;
		actionCount = 0;
		progressBar.setValue(0);
	}

	@Override
	public void dispose() {

	}
}
