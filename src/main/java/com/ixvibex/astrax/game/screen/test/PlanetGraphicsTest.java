/*
 * Sets up a development screen for a single planet graphic built from two tinted textures with a
 * shadow mask, placed on the HUD stage. Every render measures the angle from the planet's world
 * position to the raw pointer coordinates and turns the planet to face it. It also prints that
 * angle and the pointer position. Keys zoom the HUD camera, scale the planet, or call faceTo with
 * fixed angles. create logs the sizes of the planet and of each texture image once.
 */
package com.ixvibex.astrax.game.screen.test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.ixvibex.astrax.AstraXGame;
import com.ixvibex.astrax.game.settings.generator.PlanetGraphicsSettings;
import com.ixvibex.astrax.gfx.AstraXRenderContext;
import com.ixvibex.astrax.gfx.entities.PlanetGraphics;
import com.ixvibex.astrax.gfx.entities.StaticPlanetImage;
import com.ixvibex.astrax.gfx.factories.PlanetGraphicsFactory;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.util.AstraXUtil;
import com.ixvibex.astrax.util.MathUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

public class PlanetGraphicsTest extends DevScreenBase {
    Logger logger = Logger.getLogger(PlanetGraphicsTest.class.getCanonicalName());
    PlanetGraphicsFactory graphicsFactory;
    PlanetGraphics planetGraphics;
    float time = 0;
    /**
     * Reused every frame to avoid allocating a new vector for the planet position.
     */
    Vector2 planetPos = new Vector2();
    AstraXRenderContext astraXRenderContext;

    public PlanetGraphicsTest(AstraXGame game) {
        super(game);
    }

    @Override public void renderOverride(float delta) {
        super.renderOverride(delta);
        // Uses the pointer coordinates exactly as Gdx.input reports them, with no unprojection
        // through a camera.
        Vector2 worldMouse = new Vector2(Gdx.input.getX(), Gdx.input.getY());
        // Reset before each lookup so every frame's position starts from zero.
        planetPos.setZero();
        AstraXUtil.getWorldPosition(planetPos, planetGraphics);
        float angle = MathUtil.getAngleBetweenVectors(planetPos, worldMouse);
        // Runs every frame, so the planet keeps turning toward the pointer each render.
        planetGraphics.faceTo(angle);
        getHudStage().getBatch().begin();
        this.font.draw(getHudStage().getBatch(), "Angle: " + angle, 100, 30);
        this.font.draw(getHudStage().getBatch(), "Mouse: " + Gdx.input.getX() + " " + Gdx.input.getY(), 100, 50);
        getHudStage().getBatch().end();
    }

    @Override public void updateOverride(float delta) {
        super.updateOverride(delta);
        time += delta;
        if (Gdx.input.isKeyJustPressed(8)) {
            // The HUD camera is zoomed here because the planet lives on the HUD stage, not the
            // world stage.
            OrthographicCamera orthographicCamera = (OrthographicCamera)this.hudStage.getCamera();
            orthographicCamera.zoom += 0.1f;
        }
        if (Gdx.input.isKeyJustPressed(9)) {
            OrthographicCamera orthographicCamera = (OrthographicCamera)this.hudStage.getCamera();
            orthographicCamera.zoom -= 0.1f;
        }

        if (Gdx.input.isKeyJustPressed(10)) {
            // scaleBy adds 0.1 to both scale factors per press, e.g. 1.0 becomes 1.1, and the
            // opposite key takes 0.1 away.
            planetGraphics.scaleBy(0.1f);
        }

        if (Gdx.input.isKeyJustPressed(11)) {
            planetGraphics.scaleBy(-0.1f);
        }

        if (Gdx.input.isKeyJustPressed(51)) {
            // Fixed facing presets: 0, 90, 180 and 270 degrees, one per key.
            planetGraphics.faceTo(0f);
        }
        if (Gdx.input.isKeyJustPressed(32)) {
            planetGraphics.faceTo(90f);
        }
        if (Gdx.input.isKeyJustPressed(47)) {
            planetGraphics.faceTo(180f);
        }
        if (Gdx.input.isKeyJustPressed(29)) {
            planetGraphics.faceTo(270f);
        }
    }

    @Override public InputProcessor getActiveInputProcessor() {
        return this.hudStage;
    }

    @Override public void create() {
        super.create();
        ComponentFactory factory = this.game.getFactoryByClass(ComponentFactory.class);
        graphicsFactory = AstraXGame.astraX.getCoreDataPack().getFactoryByClass(PlanetGraphicsFactory.class);
        astraXRenderContext = new AstraXRenderContext(getHudStage(), factory.getSkin().getRegion("star_1"));
        // The factory gets the HUD-based render context before create is called on it.
        graphicsFactory.setWorldRenderContext(astraXRenderContext);
        PlanetGraphicsSettings planetGraphicsSettings = new PlanetGraphicsSettings();
        planetGraphicsSettings.scale = 1f;
        planetGraphicsSettings.addTextureSetting("env/star_base", Color.RED);
        planetGraphicsSettings.addTextureSetting("env/planet_mask", Color.ORANGE);
        planetGraphicsSettings.useShadowMask = true;
        // The settings give scale 1, two tinted textures (base and mask) and the shadow mask
        // enabled.
        planetGraphics = graphicsFactory.create(planetGraphicsSettings);
        planetPos.set(200,200);
        planetGraphics.setPosition(200,200);
        planetGraphics.setAstraXRenderContext(astraXRenderContext);
        hudStage.addActor(planetGraphics);
        // Appending "" turns width, height and scale into Strings, so MessageFormat prints them as
        // they are. The preferred sizes stay numbers and go through MessageFormat's number
        // formatting.
        logger.log(Level.INFO, "Graphics size: {0} x {1} \nPref size {2} {3} \nScale: {4} {5}", new Object[]{ planetGraphics.getWidth() + "", planetGraphics.getHeight() + "",  planetGraphics.getPrefWidth(), planetGraphics.getPrefHeight(), planetGraphics.getScaleX() + "", planetGraphics.getScaleY() + ""});
        // Logs one entry for each texture image of the planet, giving its size, preferred size,
        // scale and position.
        for (StaticPlanetImage planetImage : planetGraphics.getPlanetTextures()) {
            logger.log(Level.INFO, "Image size: {0} x {1} \nPref size {2} {3} \nScale : {4} {5}\bPos: {6} {7}", new Object[]{ planetImage.getImage().getWidth() + "", planetImage.getImage().getHeight() + "",  planetImage.getImage().getPrefWidth(), planetImage.getImage().getPrefHeight(), planetImage.getImage().getScaleX() + "", planetImage.getImage().getScaleY() + "", planetImage.getImage().getX(), planetImage.getImage().getY()});
        }
    }
}
