/*
 * Shows a ShapeTargetor drawn around one of two HUD actors so its circle and rectangle shapes can
 * be compared. The first actor is a Stack of two tinted atlas images, and the second is a
 * GraphicsContainer holding planet graphics built by PlanetGraphicsFactory. Each frame the
 * targetor is drawn with the position and size of the selected actor. Keys A and S switch the
 * shape to circle or rectangle, and keys D and F switch the selection between the two actors.
 */
package com.ixvibex.astrax.game.screen.test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.AstraXGame;
import com.ixvibex.astrax.game.settings.generator.PlanetGraphicsSettings;
import com.ixvibex.astrax.game.settings.generator.PlanetTextureSetting;
import com.ixvibex.astrax.gfx.entities.GraphicsContainer;
import com.ixvibex.astrax.gfx.entities.PlanetGraphics;
import com.ixvibex.astrax.gfx.factories.PlanetGraphicsFactory;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.hud.ShapeTargetor;

public class ShapeTargetorTest extends DevScreenBase {

    /**
     * create sets this to planetStack; renderOverride reads it without a null check, so create
     * must run before the first render.
     */
    Actor selected = null;
    Stack planetStack;
    ShapeTargetor targetor = new ShapeTargetor();
    GraphicsContainer<PlanetGraphics> graphicsContainer;

    protected ShapeTargetorTest(AstraXGame game) {
        super(game);
    }

    /**
     * Builds one stacked layer: a tinted image sized 256 by 256 and scaled 1.4 about its centre,
     * so it draws about 358 px wide while its layout size stays 256.
     */
    private Image createImage(TextureAtlas.AtlasRegion region, Color color) {
        Image image = new Image(region);
        image.setColor(color);
        image.setSize(256, 256);
        image.setScale(1.4f);
        image.setOrigin(Align.center);
        return image;
    }

    @Override
    public InputProcessor getActiveInputProcessor() {
        return hudStage;
    }

    @Override
    public void updateOverride(float delta) {
        super.updateOverride(delta);

        if (Gdx.input.isKeyJustPressed(Input.Keys.A)) targetor.setShapeType(ShapeTargetor.ShapeType.CIRCLE);
        if (Gdx.input.isKeyJustPressed(Input.Keys.S)) targetor.setShapeType(ShapeTargetor.ShapeType.RECTANGLE);

        // planetStack and graphicsContainer are set in create, so these keys only switch between
        // the two existing actors.
        if (Gdx.input.isKeyJustPressed(Input.Keys.D)) selected = planetStack;
        if (Gdx.input.isKeyJustPressed(Input.Keys.F)) selected = graphicsContainer;
    }

    @Override
    public void renderOverride(float delta) {
        super.renderOverride(delta);

        // Only the actor's unscaled x, y, width and height are passed, so any scale set on the
        // actor or its children is not reflected in the targetor's bounds.
        targetor.render(null, selected.getX(), selected.getY(), selected.getWidth(), selected.getHeight(), delta);
    }

    @Override
    public void create() {
        super.create();

        ComponentFactory componentFactory = AstraXGame.astraX.getFactoryByClass(ComponentFactory.class);

        PlanetGraphicsSettings planetGraphicsSettings = new PlanetGraphicsSettings();

        // Each texture setting pairs an atlas region with two colours, and the factory below
        // builds the planet graphics from both layers.
        planetGraphicsSettings.addTextureSetting(new PlanetTextureSetting("env/star_base", Color.RED, Color.YELLOW));
        planetGraphicsSettings.addTextureSetting(new PlanetTextureSetting("env/planet_rocky", Color.GOLD, Color.OLIVE));

        PlanetGraphicsFactory planetGraphicsFactory = AstraXGame.astraX.getCoreDataPack().getFactoryByClass(PlanetGraphicsFactory.class);

        PlanetGraphics planetGraphics = planetGraphicsFactory.create(planetGraphicsSettings);
        graphicsContainer = new GraphicsContainer<>();
        graphicsContainer.setGraphics(planetGraphics);
        // The container is placed at (100, 200) with a 200 by 200 size, and this size is what the
        // targetor uses when F selects it.
        graphicsContainer.setPosition(100, 200);
        graphicsContainer.setSize(200, 200);

        TextureAtlas atlas = AstraXGame.astraX.getCoreDataPack().getTextureAtlas();
        TextureAtlas.AtlasRegion base = atlas.findRegion("env/star_base");
        TextureAtlas.AtlasRegion ao = atlas.findRegion("env/planet_ao");

        // Layered image
        planetStack = new Stack();
        planetStack.add(createImage(base, Color.RED));
        planetStack.add(createImage(ao, Color.WHITE));
        planetStack.setOrigin(Align.center);
        // pack sizes the stack to its children's preferred size, and this gives the width and
        // height later handed to the targetor.
        planetStack.pack();
        planetStack.setScale(1f);
        planetStack.setPosition(100, 300);
        selected = planetStack;

        hudStage.addActor(planetStack);
        // The container is added after the stack, so it draws on top where the two overlap.
        hudStage.addActor(graphicsContainer);
    }
}
