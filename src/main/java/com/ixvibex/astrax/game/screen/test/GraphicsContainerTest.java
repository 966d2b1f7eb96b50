/*
 * Builds a development screen that puts a text selector, a star map tab and a GraphicsContainer
 * holding two half-transparent static images onto the HUD stage. It also draws an info icon twice
 * through its own SpriteBatch, outside any stage. create builds everything once. updateOverride
 * advances a counter, and renderOverride lets the base class render first, then uses that counter
 * as the icons' rotation in degrees.
 */
package com.ixvibex.astrax.game.screen.test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ixvibex.astrax.AstraXGame;
import com.ixvibex.astrax.gfx.entities.GraphicsContainer;
import com.ixvibex.astrax.gfx.entities.PlanetGraphics;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.text.TextSelector;
import com.ixvibex.astrax.ui.game.menu.StarMapTab2;

public class GraphicsContainerTest extends DevScreenBase {

    private TextSelector selector;
    private StarMapTab2 starMapTab2;
    private SpriteBatch planetBatch;
    private PlanetGraphics planetGraphics;
    private PlanetGraphics planetGraphicsCopy;
    private GraphicsContainer<PlanetGraphics> gfxContainer;
    private TextureRegionDrawable drawable;
    private int count = 0;

    public GraphicsContainerTest(AstraXGame astraXGame) {
        super(astraXGame);
    }

    @Override public void create() {
        super.create();
        ComponentFactory factory = game.getFactoryByClass(ComponentFactory.class);
        Skin skin = factory.getSkin();
        // Debug lines on every HUD actor show the bounds of the container, tab and selector,
        // including the container's 45 degree rotation.
        this.hudStage.setDebugAll(true);
        this.selector = new TextSelector(factory);
        selector.setPosition(120,300);
        this.starMapTab2 = new StarMapTab2(factory);
        // Centers the tab horizontally. With a 1280-wide window and a 200-wide tab, x = 640 - 100
        // = 540.
        starMapTab2.setPosition((Gdx.graphics.getWidth() / 2f) - starMapTab2.getWidth()/2, 50);
        this.planetBatch = new SpriteBatch( 30);

        planetGraphics = new PlanetGraphics();
        planetGraphics.addStaticImage(skin.getAtlas().findRegion("targetType_satellite_up"), new Color(1f,1f,1f,0.5f), 0f);
        planetGraphics.addStaticImage(skin.getAtlas().findRegion("targetType_asteroid_up"), new Color(1f,1f,1f,0.5f), 24f);
        // Both fields refer to the same PlanetGraphics instance; no second object is created here.
        planetGraphicsCopy = planetGraphics;

        gfxContainer = new GraphicsContainer<>();
        gfxContainer.setGraphics(planetGraphics);
        gfxContainer.setPosition(300f, 100f);
        gfxContainer.setSize(150f, 150f);
        gfxContainer.setRotation(45f);

        drawable = new TextureRegionDrawable();
        drawable.setRegion(skin.getAtlas().findRegion("icon_info"));

        hudStage.addActor(gfxContainer);
        hudStage.addActor(starMapTab2);
        hudStage.addActor(selector);
    }

    @Override public InputProcessor getActiveInputProcessor() {
        return this.hudStage;
    }

    @Override public void dispose() {

    }

    @Override public void updateOverride(float delta) {
        // Grows by one per update rather than by delta, so the icons turn one degree per update
        // regardless of frame time.
        count++;
    }

    @Override public void renderOverride(float delta) {
        super.renderOverride(delta);
        planetBatch.begin();
        // The origin is (0,0), so this 24x24 icon at (100,100) spins around its bottom-left corner
        // at unit scale.
        drawable.draw( planetBatch, 100f, 100f, 0f, 0f, 24f, 24f, 1f, 1f, count);
        // The origin (12,12) is the centre of the 24x24 region, so this copy is drawn at 48x48 and
        // spins around its own middle.
        drawable.draw( planetBatch, 150f, 100f, 12f, 12f, 24f, 24f, 2f, 2f, count);
        planetBatch.end();
    }
}
