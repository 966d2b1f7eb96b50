/*
 * A dev screen that mixes HUD widgets with sprites drawn straight to the screen. create turns on
 * HUD debug outlines and installs a UI render context bound to the HUD stage in the component
 * factory. It then adds a text selector, a star map and a container rotated by 45 degrees that
 * holds a planet graphic built from two half-transparent atlas images. Each update increments
 * count. Each render then draws an info icon twice through a separate sprite batch, rotated by
 * count degrees, so the icons turn one degree per update.
 */
package com.ixvibex.astrax.app.screen.test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.gfx.AstraXRenderContext;
import com.ixvibex.astrax.gfx.entities.GraphicsContainer;
import com.ixvibex.astrax.gfx.entities.PlanetGraphics;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.text.TextSelector;
import com.ixvibex.astrax.ui.game.menu.StarMap;

public class GraphicsContainerTest extends DevScreenBase {

    private GraphicsContainer<PlanetGraphics> gfxContainer;
    private PlanetGraphics planetGraphics;
    private PlanetGraphics planetGraphicsCopy;
    private TextureRegionDrawable drawable;
    /**
     * Counts updates; it is used directly as the icons' rotation in degrees.
     */
    private int count = 0;

    private TextSelector selector;

    private StarMap starMap;
    /**
     * Holds up to 30 sprites and draws after super.renderOverride, so its icons land on top of
     * what that call draws.
     */
    private SpriteBatch planetBatch;

    public GraphicsContainerTest(AstraXApp game) {
        super(game);
    }

    @Override
    public void create() {
        super.create();

        ComponentFactory factory = app.getAppFactoryByClass(ComponentFactory.class);
        Skin skin = factory.getSkin();
        hudStage.setDebugAll(true);
        // The star map draws with the UI render context, bound to this screen's HUD stage.
        factory.setUiRenderContext(new AstraXRenderContext(factory, hudStage, skin.getRegion("star_1")));

        selector = new TextSelector(factory);
        selector.setPosition(120, 300);

        starMap = new StarMap(factory);
        // Centers the map horizontally using its width right after construction: on a 1280-wide
        // screen with a 400-wide map, x = 640 - 200 = 440.
        starMap.setPosition(Gdx.graphics.getWidth() / 2.0f - starMap.getWidth() / 2, 50);

        planetBatch = new SpriteBatch(30);
        planetGraphics = new PlanetGraphics();
        // The color's alpha of 0.5 draws each image half transparent.
        planetGraphics.addStaticImage(skin.getAtlas().findRegion("targetType_satellite_up"), new Color(1.f, 1.f, 1.f, 0.5f), 0, 0);
        planetGraphics.addStaticImage(skin.getAtlas().findRegion("targetType_asteroid_up"), new Color(1.f, 1.f, 1.f, 0.5f), 24, 1);

        planetGraphicsCopy = planetGraphics;
        gfxContainer = new GraphicsContainer<PlanetGraphics>();
        // The container shows this planet graphic inside its 150x150 box, rotated 45 degrees with
        // it.
        gfxContainer.setGraphics(planetGraphics);
        gfxContainer.setPosition(300, 100);
        gfxContainer.setSize(150, 150);
        gfxContainer.setRotation(45);

        drawable = new TextureRegionDrawable();
        drawable.setRegion(skin.getAtlas().findRegion("icon_info"));

        hudStage.addActor(gfxContainer);
        hudStage.addActor(starMap);
        hudStage.addActor(selector);
    }

    @Override
    public InputProcessor getActiveInputProcessor() {
        return hudStage;
    }

    @Override
    public void dispose() {

    }

    @Override
    public void updateOverride(float delta) {
        // The only per-frame change in this screen; renderOverride reads it as the rotation.
        count++;
    }

    @Override
    public void renderOverride(float delta) {
        super.renderOverride(delta);

        // Both icon draws must sit between begin and end.
        planetBatch.begin();

        // Origin (0, 0) at scale 1 turns a 24x24 icon about its lower-left corner. The second draw
        // uses origin (12, 12) at scale 2, drawing 48x48 about its center. At count = 90 both are
        // turned a quarter turn.
        drawable.draw(planetBatch, 100, 100, 0, 0, 24, 24, 1.f, 1.f, count);
        drawable.draw(planetBatch, 150, 100, 12, 12, 24, 24, 2.f, 2.f, count);

        planetBatch.end();
    }
}
