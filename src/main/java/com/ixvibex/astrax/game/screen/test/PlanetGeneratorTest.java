/*
 * Provides a development screen for browsing planet generator namespaces and previewing one
 * generated target at a time. The namespaces array holds colon-separated paths from a broad
 * category down to a specific kind. Keys step a clamped index through the array, regenerate the
 * preview, or change the world camera zoom. generatePreview removes the previous target's graphics
 * container before adding the new one, so the world stage holds one preview.
 */
package com.ixvibex.astrax.game.screen.test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.ixvibex.astrax.AstraXGame;
import com.ixvibex.astrax.game.galaxy.CelestialTarget;
import com.ixvibex.astrax.game.generator.NameSpace;
import com.ixvibex.astrax.game.generator.PlanetFactory;
import com.ixvibex.astrax.gfx.AstraXRenderContext;
import com.ixvibex.astrax.gfx.factories.PlanetGraphicsFactory;
import com.ixvibex.astrax.ui.ComponentFactory;

public class PlanetGeneratorTest extends DevScreenBase {
    /**
     * 27 entries, so the valid index range is 0..26.
     */
    String [] namespaces = new String[] {
        "satellite",
        "satellite:archetype_wreck:WRECK",
        "satellite:archetype_wreck:STATION",
        "satellite:archetype_station",
        "satellite:archetype_station:OUTPOST",
        "planet:archetype_satellite",
        "planet:archetype_satellite:ASTEROID_RESOURCEFUL",
        "planet:archetype_satellite:ASTEROID_SMALL",
        "planet:archetype_satellite:ASTEROID_LARGE",
        "planet:archetype_solid",
        "planet:archetype_solid:OCEANIC",
        "planet:archetype_solid:MOON",
        "planet:archetype_solid:TOXIC",
        "planet:archetype_solid:VOLCANIC",
        "planet:archetype_solid:CONTINENTAL",
        "planet:archetype_gaseous",
        "planet:archetype_gaseous:ALKALI",
        "planet:archetype_gaseous:ICE",
        "planet:archetype_gaseous:GAS",
        "planet:archetype_star",
        "planet:archetype_star:YELLOW",
        "planet:archetype_star:BLUE",
        "planet:archetype_star:RED",
        "planet:archetype_star:RED_DWARF",
        "planet:archetype_star:PULSAR",
        "planet:archetype_star:MAGNETAR",
        "planet:archetype_star:CARBON_STAR"
    } ;
    int currentNameSpaceIndex = 0;
    PlanetFactory planetFactory;
    AstraXRenderContext renderContext;
    CelestialTarget targetPreview = null;

    public PlanetGeneratorTest(AstraXGame game) {
        super(game);
    }

    @Override public void renderOverride(float delta) {
        super.renderOverride(delta);
        getHudStage().getBatch().begin();
        // Draws the selected namespace on the HUD batch after the base rendering, so the text sits
        // on top.
        this.font.draw(getHudStage().getBatch(), namespaces[currentNameSpaceIndex], 100, 50);
        getHudStage().getBatch().end();
    }

    @Override public void updateOverride(float delta) {
        super.updateOverride(delta);
        if (Gdx.input.isKeyJustPressed(29)) {
            // Clamping stops at the ends instead of wrapping. Stepping down at 0 stays 0, and
            // stepping up at 26 stays 26.
            currentNameSpaceIndex = MathUtils.clamp(currentNameSpaceIndex-1, 0, namespaces.length-1);
        }
        if (Gdx.input.isKeyJustPressed(47)) {
            currentNameSpaceIndex = MathUtils.clamp(currentNameSpaceIndex+1, 0, namespaces.length-1);
        }
        if (Gdx.input.isKeyJustPressed(32)) {
            // Regenerates with the currently selected namespace; changing the index alone does not
            // rebuild the preview.
            generatePreview();
        }

        if (Gdx.input.isKeyJustPressed(8)) {
            OrthographicCamera orthographicCamera = (OrthographicCamera)this.worldStage.getCamera();
            // Zoom changes by 0.1 per press on the world camera only, so the namespace text on the
            // HUD keeps its size.
            orthographicCamera.zoom += 0.1f;
        }
        if (Gdx.input.isKeyJustPressed(9)) {
            OrthographicCamera orthographicCamera = (OrthographicCamera)this.worldStage.getCamera();
            orthographicCamera.zoom -= 0.1f;
        }
    }

    private void generatePreview() {
        if (targetPreview != null) {
            // Removing the old container from its stage keeps earlier previews from piling up when
            // a new one is generated.
            targetPreview.getGraphicsContainer().remove();
        }

        // A new NameSpace is built from the selected string on every call.
        targetPreview = planetFactory.createShuffledTarget(new NameSpace(namespaces[currentNameSpaceIndex]));
        // Centers the container on screen. With a 1280x720 window and a 100x100 container, the
        // position is (590, 310).
        targetPreview.getGraphicsContainer().setPosition(
                Gdx.graphics.getWidth() / 2f - targetPreview.getGraphicsContainer().getWidth() / 2f,
                Gdx.graphics.getHeight() / 2f - targetPreview.getGraphicsContainer().getHeight() / 2f
        );
        worldStage.addActor(targetPreview.getGraphicsContainer());
    }

    @Override public InputProcessor getActiveInputProcessor() {
        return this.hudStage;
    }

    @Override public void create() {
        super.create();
        ComponentFactory factory = AstraXGame.astraX.getFactoryByClass(ComponentFactory.class);
        PlanetGraphicsFactory graphicsFactory = AstraXGame.astraX.getCoreDataPack().getFactoryByClass(PlanetGraphicsFactory.class);
        planetFactory = AstraXGame.astraX.getCoreDataPack().getFactoryByClass(PlanetFactory.class);
        // The world render context is built on the world stage with the "star_1" skin region.
        renderContext = new AstraXRenderContext(this.worldStage, factory.getSkin().getRegion("star_1"));
        graphicsFactory.setWorldRenderContext(renderContext);
        // The factories and context are set up earlier in this method, before the first preview is
        // generated.
        generatePreview();
    }
}
