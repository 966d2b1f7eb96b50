/*
 * Plays a credits roll. The header slides in from above when the screen is shown, each entry's
 * title and name then fade in, hold and fade out in turn, and a back button returns to the main
 * menu. renderOverride starts an action sequence on the credit table only when the table is idle
 * and index differs from oldIndex. The last step of that sequence advances index, which lets a
 * later frame start the next entry. Actions only advance while the screen is not paused, and
 * hide() rewinds index so each visit starts from the first entry.
 */
package com.ixvibex.astrax.app.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.action.CustomAction;
import com.ixvibex.astrax.ui.commons.buttons.AstraXTextButton;
import com.ixvibex.astrax.ui.commons.text.AstraXLabel;
import com.ixvibex.astrax.util.animation.Tweening;

public class CreditsScreen extends AbstractScreen {

	private class CreditsDisplay {
		String title;
		String name;
		float displayTime;

		public CreditsDisplay(String title, String name, float displayTime) {
			this.title = title;
			this.name = name;
			this.displayTime = displayTime;
		}
	}

	private int index = 0;
	/**
	 * Starts one below index so the first entry counts as not yet shown.
	 */
	private int oldIndex = -1;
	/**
	 * Each entry carries its hold time in seconds, used as the delay between fade-in and fade-out.
	 */
	private CreditsDisplay[] credits = {
			new CreditsDisplay("Game Design", "Alex Example", 3),
			new CreditsDisplay("Programming", "Alex Example", 3),
			new CreditsDisplay("Art & Graphics", "Alex Example", 3),
			new CreditsDisplay("SFX Design", "Alex Example", 3),
			new CreditsDisplay("Music", "Alex Example", 3),
			new CreditsDisplay("Marketing &\nCorporate Design", "Alex Example", 3),
			new CreditsDisplay("Testing & QA", "Alex Example\nSam Sample", 3),
			new CreditsDisplay("Big thanks to\nearly Playtesters", "Nova, Quill, Pebble, Orbit, Zed, Mira,\nlantern, Kestrel, BlueFoxStudio", 20)
	};

	private AstraXTextButton backButton;

	private Table creditTable;

	private AstraXLabel headerLabel;
	private AstraXLabel titleLabel;
	private AstraXLabel nameLabel;

	public CreditsScreen(AstraXApp game) {
		super(game);
	}

	@Override
	public void create() {
		ComponentFactory factory = app.getAppFactoryByClass(ComponentFactory.class);

		headerLabel = new AstraXLabel(factory, "Credits", "header", null);
		// Starts 100 pixels above the top edge so show() can slide it down into view.
		headerLabel.setPosition((Gdx.graphics.getWidth() / 2f) - (headerLabel.getWidth()) / 2f, Gdx.graphics.getHeight() + 100);

		titleLabel = new AstraXLabel(factory, "", "default", null);
		nameLabel = new AstraXLabel(factory, "", "default", null);

		creditTable = new Table();
		creditTable.add(titleLabel).minWidth(200).padRight(50);
		creditTable.add(nameLabel).center();
		creditTable.pack();
		// Fills the stage, so the entry is laid out in the middle of the screen.
		creditTable.setFillParent(true);

		backButton = new AstraXTextButton(factory, "primary");
		backButton.setText(factory.translate("form_back"));
		backButton.setCanCheck(false);
		backButton.setSize(backButton.getWidth() + 10, 50);

		backButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);

				app.setScreen(MainMenuScreen.class);
			}
		});

		hudStage.addActor(creditTable);
		hudStage.addActor(headerLabel);
		hudStage.addActor(backButton);

		// Update flag
		created = true;
	}

	@Override
	public void render(float delta) {
		// Music keeps updating whatever the paused and hidden flags say.
		app.getMusicPlayer().update(delta);

		// Stage.act() without arguments takes its frame time from Gdx.graphics, so delta only
		// reaches updateOverride.
		if (!this.paused) {
			hudStage.act();
			updateOverride(delta);
		}

		if (!this.hidden) {
			Gdx.gl.glClearColor(0, 0, 0, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

			hudStage.draw();

			renderOverride(delta);
		}
	}

	/**
	 * The runnable reads index when the action runs, not when it is built, so it shows the entry
	 * the sequence was queued for.
	 */
	public CustomAction getCreditUpdateAction() {
		return CustomAction.get(new Runnable() {
			@Override
			public void run() {
				CreditsScreen.this.titleLabel.setText(CreditsScreen.this.credits[index].title);
				CreditsScreen.this.nameLabel.setText(CreditsScreen.this.credits[index].name);
			}
		});
	}

	public CustomAction getForwardCreditsAction() {
		return CustomAction.get(new Runnable() {
			@Override
			public void run() {
				// Setting oldIndex first makes the pair differ again after the increment, for
				// example 2 and 3, which is what renderOverride waits for.
				CreditsScreen.this.oldIndex = index;
				CreditsScreen.this.index++;
			}
		});
	}

	@Override
	public void dispose() {

	}

	@Override
	public void show() {
		super.show();

		headerLabel.addAction(Tweening.getSlideFadeIn(0.4f, (Gdx.graphics.getWidth() / 2f) - (headerLabel.getWidth()) / 2f, Gdx.graphics.getHeight() / 2f + 100));
	}

	@Override
	public void renderOverride(float delta) {
		super.renderOverride(delta);

		// With 8 entries the last sequence leaves index at 8, so the bounds check ends the roll
		// and keeps credits[index] below in range.
		if (oldIndex != index && index < credits.length && !creditTable.hasActions()) {
			// One entry takes its fade-in, its display time, its fade-out and a 0.8 second gap
			// before the next one can be queued.
			creditTable.addAction(Actions.sequence(getCreditUpdateAction(),
					Tweening.getCenteredFadeIn(),
					Actions.delay(credits[index].displayTime),
					Tweening.getCenteredFadeOut(),
					Actions.delay(0.8f),
					getForwardCreditsAction()));
		}
	}

	@Override
	public void hide() {
		super.hide();

		// Starts over at the first entry on the next visit; the running entry is dropped.
		index = 0;
		// Clearing the table's actions drops an entry mid-sequence; otherwise the old sequence
		// would still advance index after the reset.
		oldIndex = -1;
		creditTable.clearActions();

		// Reset header position
		headerLabel.setPosition((Gdx.graphics.getWidth() / 2f) - (headerLabel.getWidth()) / 2f, Gdx.graphics.getHeight() + 100);
	}
}
