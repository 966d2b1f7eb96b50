/*
 * Base for the app's screens. It builds four scene2d stages and keeps lifecycle flags that
 * subclasses read in their own render loops. It also passes resize on to every stage. The hidden
 * flag starts true and only show() clears it, so screens that check it draw nothing until shown;
 * pause and resume set and clear paused the same way. Subclasses build their actors in create()
 * and set created themselves, and they call renderOverride from render to get the debug-outline
 * toggle.
 */
package com.ixvibex.astrax.app.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.gfx.ScrollStage;

import java.util.logging.Logger;

public abstract class AbstractScreen implements Screen {

	protected Logger logger = Logger.getLogger(getClass().getCanonicalName());

	protected final AstraXApp app;

	protected ScrollStage backgroundStage;

	protected Stage parallaxStage;
	protected Stage hudStage;
	protected Stage uiStage;

	protected boolean loaded = false;
	protected boolean hidden = true;
	protected boolean paused = false;

	protected boolean created = false;

	/**
	 * All four stages are made here, so the getters return live stages unless a setter replaces
	 * one.
	 */
	protected AbstractScreen(AstraXApp game) {
		this.app = game;

		backgroundStage = new ScrollStage();
		parallaxStage = new Stage();
		hudStage = new Stage();
		uiStage = new Stage();
	}

	/**
	 * Defaults to the HUD stage; subclasses may return a different processor.
	 */
	public InputProcessor getActiveInputProcessor() {
		return hudStage;
	}

	/**
	 * Each press flips the HUD and UI debug outlines together, so both stay in step unless one is
	 * toggled elsewhere.
	 */
	public void renderOverride(float delta) {
		// Debug key toggles the scene2d debug outlines
		if (Gdx.input.isKeyJustPressed(139)) {
			if (hudStage != null) {
				hudStage.setDebugAll(!hudStage.isDebugAll());
			}
			if (uiStage != null) {
				uiStage.setDebugAll(!uiStage.isDebugAll());
			}
		}
	}

	public void updateOverride(float delta) { }

	public abstract void create();

	/**
	 * Passing true re-centres each viewport's camera on the new size; the background stage is
	 * reached through the Stage it wraps.
	 */
	@Override
	public void resize(int width, int height) {
		hudStage.getViewport().update(width, height, true);
		uiStage.getViewport().update(width, height, true);
		parallaxStage.getViewport().update(width, height, true);
		backgroundStage.getStage().getViewport().update(width, height, true);
	}

	public boolean isLoaded() {
		return loaded;
	}

	protected void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	@Override
	public void show() {
		hidden = false;
	}

	@Override
	public void hide() {
		hidden = true;
	}

	@Override
	public void pause() {
		paused = true;
	}

	@Override
	public void resume() {
		paused = false;
	}

	public boolean isCreated() {
		return created;
	}

	public boolean isHidden() {
		return hidden;
	}

	public boolean isPaused() {
		return paused;
	}

	public AstraXApp getApp() {
		return app;
	}

	public ScrollStage getBackgroundStage() {
		return backgroundStage;
	}

	public void setBackgroundStage(ScrollStage backgroundStage) {
		this.backgroundStage = backgroundStage;
	}

	public Stage getHudStage() {
		return hudStage;
	}

	public Stage getUiStage() {
		return uiStage;
	}

	public Stage getParallaxStage() {
		return parallaxStage;
	}

	public void setParallaxStage(Stage parallaxStage) {
		this.parallaxStage = parallaxStage;
	}

	public void onScreenFinishedLoading() { }

}
