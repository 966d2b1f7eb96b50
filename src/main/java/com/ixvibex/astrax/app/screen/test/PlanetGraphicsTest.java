/*
 * Shows three planet graphics of scale 0.5, 1 and 4 on the world stage and lets the keyboard drive
 * them. create builds one render context over the world stage and registers it with
 * PlanetGraphicsFactory. It then builds each planet from its own PlanetCreationSettings, places it
 * and adds it to the stage. updateOverride polls keys each frame to toggle selection, resize the
 * small planet, zoom the camera and turn all planets to a given facing. updateOverride uses the
 * three planet fields, which only create assigns.
 */
package com.ixvibex.astrax.app.screen.test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.PlanetCreationSettings;
import com.ixvibex.astrax.gfx.AstraXRenderContext;
import com.ixvibex.astrax.gfx.entities.PlanetGraphics;
import com.ixvibex.astrax.gfx.factories.PlanetGraphicsFactory;
import com.ixvibex.astrax.ui.ComponentFactory;

import java.util.logging.Logger;

public class PlanetGraphicsTest extends DevScreenBase {

  Logger logger = Logger.getLogger(PlanetGraphicsTest.class.getCanonicalName());

  PlanetGraphicsFactory graphicsFactory;
  PlanetGraphics smallPlanetGfx;
  PlanetGraphics largePlanetGfx;
  PlanetGraphics mediumPlanetGfx;
  float time = 0;
  Vector2 planetPos = new Vector2();
  AstraXRenderContext astraXRenderContext;

  public PlanetGraphicsTest(AstraXApp game) {
    super(game);
  }

  @Override
  public void renderOverride(float delta) {
    super.renderOverride(delta);
  }

  /**
   * isKeyJustPressed polling means each key acts once per press, not every frame while it is held.
   * The polling works even though input events go to the HUD stage.
   */
  @Override
  public void updateOverride(float delta) {
    super.updateOverride(delta);

    time += delta;

    if (Gdx.input.isKeyJustPressed(Input.Keys.SPACE)) {
      smallPlanetGfx.toggleSelect();
      mediumPlanetGfx.toggleSelect();
      largePlanetGfx.toggleSelect();
    }

    // Only the small planet is resized, with updateSize called right after setPlanetSize; pressing
    // again repeats the same 300 by 300 size.
    if (Gdx.input.isKeyJustPressed(Input.Keys.ENTER)) {
      smallPlanetGfx.setPlanetSize(300, 300);
      smallPlanetGfx.updateSize();
    }

    // The cast requires the world stage's camera to be an OrthographicCamera. A larger zoom shows
    // more of the world, so the planets look smaller.
    if (Gdx.input.isKeyJustPressed(Input.Keys.NUM_1)) {
      OrthographicCamera camera = (OrthographicCamera) worldStage.getCamera();
      camera.zoom += 0.1f;
    }

    // No lower bound is applied: starting from a zoom of 1, ten presses bring it to about 0.
    if (Gdx.input.isKeyJustPressed(Input.Keys.NUM_2)) {
      OrthographicCamera camera = (OrthographicCamera) worldStage.getCamera();
      camera.zoom -= 0.1f;
    }

    // W, D, S and A pass 0, 90, 180 and 270 to faceTo, applied to all three planets together.
    if (Gdx.input.isKeyJustPressed(Input.Keys.W)) {
      smallPlanetGfx.faceTo(0);
      mediumPlanetGfx.faceTo(0);
      largePlanetGfx.faceTo(0);
    }

    if (Gdx.input.isKeyJustPressed(Input.Keys.D)) {
      smallPlanetGfx.faceTo(90);
      mediumPlanetGfx.faceTo(90);
      largePlanetGfx.faceTo(90);
    }

    if (Gdx.input.isKeyJustPressed(Input.Keys.S)) {
      smallPlanetGfx.faceTo(180);
      mediumPlanetGfx.faceTo(180);
      largePlanetGfx.faceTo(180);
    }

    if (Gdx.input.isKeyJustPressed(Input.Keys.A)) {
      smallPlanetGfx.faceTo(270);
      mediumPlanetGfx.faceTo(270);
      largePlanetGfx.faceTo(270);
    }
  }

  /**
   * hudStage receives the input events; the planets on the world stage get none from here and are
   * driven only by the polling in updateOverride.
   */
  @Override
  public InputProcessor getActiveInputProcessor() {
    return hudStage;
  }

  @Override
  public void create() {
    super.create();

    ComponentFactory factory = app.getAppFactoryByClass(ComponentFactory.class);

    // init gfx system
    this.graphicsFactory = AstraXApp.astraX.getFactoryByClass(PlanetGraphicsFactory.class);
    // 1. create render context, for the world stage the planets are drawn on
    this.astraXRenderContext = new AstraXRenderContext(
            factory,
            worldStage,
            factory.getSkin().getRegion("star_1")
    );
    // The context is registered on the factory before the three create calls below, and each
    // planet is also given it directly after it is created.
    this.graphicsFactory.setWorldRenderContext(astraXRenderContext);

    // medium planet
    {
      PlanetCreationSettings settings = new PlanetCreationSettings();
      settings.scale = 1f;

      // Each settings object stacks textures with a tint; the medium and small planets both end
      // with a black planet_mask layer and differ in their other textures and in scale.
      settings.addTextureSetting(98, "env/planet_rocky", Color.FOREST);
      settings.addTextureSetting(20, "env/planet_ocean", Color.BLUE);
      settings.addTextureSetting(0, "env/planet_mask", Color.BLACK);
      settings.useShadowMask = true;

      mediumPlanetGfx = graphicsFactory.create(settings);
      mediumPlanetGfx.setPosition(100, 200);
      mediumPlanetGfx.setAstraXRenderContext(astraXRenderContext);

      worldStage.addActor(mediumPlanetGfx);
    }

    // small planet
    {
      PlanetCreationSettings settings = new PlanetCreationSettings();
      settings.scale = 0.5f;

      settings.addTextureSetting(90, "env/planet_rocky", Color.BROWN);
      settings.addTextureSetting(20, "env/planet_frozen", Color.WHITE);
      settings.addTextureSetting(0, "env/planet_mask", Color.BLACK);
      settings.useShadowMask = true;

      smallPlanetGfx = graphicsFactory.create(settings);
      smallPlanetGfx.setPosition(500, 200);
      smallPlanetGfx.setAstraXRenderContext(astraXRenderContext);

      worldStage.addActor(smallPlanetGfx);
    }

    // large planet
    {
      PlanetCreationSettings settings = new PlanetCreationSettings();
      settings.scale = 4f;

      // The large planet uses a gaseous base and bands and, unlike the other two, adds no
      // planet_mask layer.
      settings.addTextureSetting(0, "env/planet_gaseous_base", Color.RED);
      settings.addTextureSetting(45, "env/planet_bands", Color.ORANGE);
      settings.useShadowMask = true;

      largePlanetGfx = graphicsFactory.create(settings);
      largePlanetGfx.setPosition(1300, 200);
      largePlanetGfx.setAstraXRenderContext(astraXRenderContext);

      worldStage.addActor(largePlanetGfx);
    }

  }
}
