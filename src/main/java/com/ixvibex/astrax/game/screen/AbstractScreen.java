package com.ixvibex.astrax.game.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.ixvibex.astrax.AstraXGame;
import com.ixvibex.astrax.gfx.ScrollStage;

import java.util.logging.Logger;

/**
 * 
 * @description AbstractScreen provides us with basic compoments we often need to
 *              use and the game to access resources and services.
 * 
 */
public abstract class AbstractScreen implements Screen {
    /**
     * Named after the runtime subclass, so each concrete screen logs under its own name.
     */
    protected Logger logger = Logger.getLogger(getClass().getCanonicalName());
    /**
     * Reference to the whole Game Application (AstraXGame or any other)
     */
    protected final AstraXGame game;

    /**
     * Each screen needs a background. We provide any parallax stage implementation as BackgroundStage.
     * This background should be animated by a game.getWorld().pollSector(), if needed. Items in this stage
     * WILL NOT BE TRANSLATED by the viewport.
     */
    protected ScrollStage backgroundStage;
    /**
     * When we're behind our game we need to have lesser relations to our world, but we still need to have
     * some visual details interacting with the state of the player. E.g Stars, planets, dust particles, etc..
     * They must not translate with the player and be far enough from his general area so they can remain at
     * the same point if he travells, showing a parallax effect.
     * @Autoupdate
     */
    protected Stage parallaxStage;
    /**
     * A stage to have things of the game like planets, stations, other objects. This may
     * be left blank for some screens.
     * @Autoupdate
     */
    protected Stage worldStage;
    /**
     * A stage for having things always in front of the game. It's OK to include here basic UI elements
     * that don't allow user input like message bars, UI overlays, also menus and windows with buttons
     * can be here. 
     * @Autoupdate
     */
    protected Stage hudStage;
    /**
     * A stage for containing all the user interface elements, specially work menus.
     * @Autoupdate
     */
    protected Stage uiStage;
    
    /**
     * Is this screen drawable to the screen?
     */
    protected boolean hidden = true;
 
    /**
     * Is this screen updateable
     */
    protected boolean paused = false;
    
    /**
     * Never set in this class; isCreated stays false unless a subclass sets it.
     */
    protected boolean created = false;

    public InputProcessor getActiveInputProcessor()
    {
        // Input defaults to the world stage; subclasses override to route input elsewhere.
        return worldStage;
    }
    /**
     * Default constructor
     */
    protected AbstractScreen(AstraXGame game) {
        this.game = game;
        /**
         * Always init all stages, so we won't care about that in our logic again
         */
        this.backgroundStage = new ScrollStage();
        // All stages are built up front so render, resize and the getters never see null, though
        // subclasses may still replace them.
        this.parallaxStage = new Stage();
        this.worldStage = new Stage();
        this.hudStage = new Stage();
        this.uiStage = new Stage();
    }

    /**
     * F9 toggles debug outlines on the HUD and UI stages together, F10 on the world stage alone;
     * each key press flips the current state.
     */
    public void renderOverride(float delta) {
        /**
         * Static debug input checking for all game screens
         */

        // TODO: Loop through stages and make them debug.
        if (Gdx.input.isKeyJustPressed(Keys.F9)) {
            // The null checks allow subclasses that clear a stage through a setter.
            if (hudStage != null) {
                hudStage.setDebugAll(!hudStage.isDebugAll());
            }
            if (uiStage != null) {
                uiStage.setDebugAll(!uiStage.isDebugAll());
            }
        }
        if (Gdx.input.isKeyJustPressed(Keys.F10)) {
            if (worldStage != null) {
                worldStage.setDebugAll(!worldStage.isDebugAll());
            }
        }
    }

    public void updateOverride(float delta) {

    }

    public abstract void create();

    /**
     * TODO: Fix game screens to support this dynamic resizing
     */
    @Override
    public void resize(int width, int height) {
        // The true flag recenters each camera on resize.
        this.hudStage.getViewport().update(width, height, true);
        this.uiStage.getViewport().update(width, height, true);
        this.parallaxStage.getViewport().update(width, height, true);
        this.worldStage.getViewport().update(width, height, true);
        this.backgroundStage.getStage().getViewport().update(width, height, true);
    }

    @Override
    public void show() {
        // Rendering is skipped while hidden; updates are governed separately by paused.
        this.hidden = false;
    }

    @Override
    public void hide() {
        this.hidden = true;
    }

    @Override
    public void pause() {
        this.paused = true;
    }

    @Override
    public void resume() {
        this.paused = false;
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

    public AstraXGame getGame() {
        return game;
    }

    public ScrollStage getBackgroundStage() {
        return backgroundStage;
    }

    public void setBackgroundStage(ScrollStage backgroundStage) {
        this.backgroundStage = backgroundStage;
    }

    public Stage getWorldStage() {
        return worldStage;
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

}
