/*
 * Draws a ShapeTargetor outline around one of two actors that show the same kind of planet, so the
 * outline can be compared on both. One actor is a Stack of two atlas images and the other is a
 * GraphicsContainer wrapping factory-built PlanetGraphics. create() builds both and selects the
 * stack. Each frame, updateOverride reads keys that change the outline shape or the selection, and
 * renderOverride passes the bounds of the selected actor to the targetor. Both methods use
 * targetor and selected, so create() has to run first.
 */
package com.ixvibex.astrax.app.screen.test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.PlanetCreationSettings;
import com.ixvibex.astrax.gfx.entities.GraphicsContainer;
import com.ixvibex.astrax.gfx.entities.PlanetGraphics;
import com.ixvibex.astrax.gfx.factories.PlanetGraphicsFactory;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.hud.ShapeTargetor;

public class ShapeTargetorTest extends DevScreenBase {

    ShapeTargetor targetor;
    Stack planetStack;
    GraphicsContainer<PlanetGraphics> graphicsContainer;
    /**
     * Starts null and is set in create(); renderOverride reads its bounds every frame without a
     * null check.
     */
    Actor selected = null;

    protected ShapeTargetorTest(AstraXApp app) {
        super(app);
    }

    /**
     * Scaling by 1.4 about the centre makes the image draw 40% larger than its bounds, so a
     * 256-wide image covers 358.4 px, while getWidth() still reports the unscaled width.
     */
    private Image createImage(TextureAtlas.AtlasRegion region, Color color) {
        Image image = new Image(region);
        image.setColor(color);
        image.setSize(256, 256);
        image.setScale(1.4f);
        image.setOrigin(Align.center);
        return image;
    }

    // =================================================

    @Override
    public InputProcessor getActiveInputProcessor() {
        return hudStage;
    }

    // =================================================

    @Override
    public void updateOverride(float delta) {
        super.updateOverride(delta);
        // isKeyJustPressed is true only on the frame the key goes down, so holding a key switches
        // the shape or the selection once: A gives a circle, S a rectangle, D the stack and F the
        // container.
        if(Gdx.input.isKeyJustPressed(Input.Keys.A))
            targetor.setShapeType(ShapeTargetor.ShapeType.CIRCLE);

        if(Gdx.input.isKeyJustPressed(Input.Keys.S))
            targetor.setShapeType(ShapeTargetor.ShapeType.RECTANGLE);

        if(Gdx.input.isKeyJustPressed(Input.Keys.D))
            selected = planetStack;

        if(Gdx.input.isKeyJustPressed(Input.Keys.F))
            selected = graphicsContainer;
    }

    // =================================================

    @Override
    public void renderOverride(float delta) {
        // The stages are drawn by the base class first, so the targetor outline drawn below ends
        // up on top of both actors.
        super.renderOverride(delta);
        // Takes the bounds of the selected actor but no shape drawer (null), so the targetor
        // throws until one is given; it renders after the stages.
        targetor.render(null, selected.getX(), selected.getY(), selected.getWidth(), selected.getHeight(), delta);
    }

    // =================================================

    @Override
    public void create() {
        super.create();
        ComponentFactory componentFactory = AstraXApp.astraX.getAppFactoryByClass(ComponentFactory.class);
        targetor = new ShapeTargetor(componentFactory.getSkin());

        // Two texture layers, keyed 0 and 20, tinted red and gold; the factory turns them into the
        // planet graphics wrapped below.
        PlanetCreationSettings planetGraphicsSettings = new PlanetCreationSettings();
        planetGraphicsSettings.addTextureSetting(0f, "env/star_base", Color.RED);
        planetGraphicsSettings.addTextureSetting(20f, "env/planet_rocky", Color.GOLD);

        PlanetGraphicsFactory planetGraphicsFactory = AstraXApp.astraX.getFactoryByClass(PlanetGraphicsFactory.class);
        PlanetGraphics planetGraphics = planetGraphicsFactory.create(planetGraphicsSettings);
        // The container gets explicit bounds at (100, 200) of 200×200, and these are the values
        // the targetor reads when F selects it.
        graphicsContainer = new GraphicsContainer<>();
        graphicsContainer.setGraphics(planetGraphics);
        graphicsContainer.setPosition(100f, 200f);
        graphicsContainer.setSize(200, 200);

        TextureAtlas atlas = AstraXApp.astraX.getCoreDataPack().getTextureAtlas();

        // TextureAtlas.findRegion returns null for a name the atlas lacks, and that region would
        // reach the Image unchecked.
        TextureAtlas.AtlasRegion base = atlas.findRegion("env/star_base");
        TextureAtlas.AtlasRegion ao = atlas.findRegion("env/planet_ao");

        // Stack children overlap, and the later child draws on top, so the ambient-occlusion image
        // shades the red base beneath it.
        planetStack = new Stack();
        planetStack.add(createImage(base, Color.RED));
        planetStack.add(createImage(ao, Color.WHITE));
        planetStack.setOrigin(Align.center);
        // pack() sizes the stack from its children's preferred sizes, and these bounds are the
        // ones the targetor outlines.
        planetStack.pack();
        planetStack.setScale(1.0f);
        planetStack.setPosition(100f, 300f);

        // Gives renderOverride a target on the first frame, before any key has been pressed.
        selected = planetStack;

        hudStage.addActor(planetStack);
        hudStage.addActor(graphicsContainer);
    }
}
