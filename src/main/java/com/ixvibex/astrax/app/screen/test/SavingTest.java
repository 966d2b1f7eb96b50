/*
 * Screen whose menu runs save-and-reload checks on generated game objects and reports the results
 * as alerts. The celestial and asteroid checks generate a target by tag through
 * AstraXTargetFactory and save its Saved wrapper as binary through the app's Java file handler.
 * They then read it back, rebuild it with the matching factory, compare fields with JUnit
 * assertions and show the rebuilt graphics centered on the HUD. The satellite check writes and
 * reads satellite.dat with plain object streams. create sets up a render context on the HUD stage
 * and builds the menu, whose buttons turn assertion failures into error alerts.
 */
package com.ixvibex.astrax.app.screen.test;

import com.badlogic.gdx.Gdx;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.Message;
import com.ixvibex.astrax.app.datapack.game.world.AsteroidTarget;
import com.ixvibex.astrax.app.datapack.game.world.AstraXTargetFactory;
import com.ixvibex.astrax.app.datapack.game.world.CelestialTarget;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.asteroid.AsteroidFactory;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.Satellite;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteFactory;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteGrid;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SavedSatellite;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.PlanetFactory;
import com.ixvibex.astrax.gfx.AstraXRenderContext;
import com.ixvibex.astrax.gfx.factories.PlanetGraphicsFactory;
import com.ixvibex.astrax.io.BlueprintLoader;
import com.ixvibex.astrax.io.FileHandler;
import com.ixvibex.astrax.io.binary.game.world.galaxy.SavedAsteroidTarget;
import com.ixvibex.astrax.io.binary.game.world.galaxy.SavedCelestialTarget;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.action.CustomAction;
import com.ixvibex.astrax.ui.commons.menu.Menu;
import com.ixvibex.astrax.util.TargetSettings;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import org.junit.jupiter.api.Assertions;
import org.opentest4j.AssertionFailedError;

public class SavingTest extends DevScreenBase {


  /**
   * Built in create. The target checks clear the HUD stage and add the menu back together with the
   * back button, so they depend on create having run first.
   */
  private Menu actionsMenu;

  public SavingTest(AstraXApp game) {
    super(game);
  }

  /**
   * Runs the same round trip as the satellite screen: blueprint load, SavedSatellite wrap, then a
   * write and read of satellite.dat. It does not clear the HUD stage, so graphics from an earlier
   * check stay visible.
   */
  private void testSatelliteTarget() {
    BlueprintLoader blueprintLoader = new BlueprintLoader();

    SatelliteGrid satelliteGrid = null;
    try {
      satelliteGrid = blueprintLoader.load("userdata/spacecraft/Driller.json", FileHandler.FileLocation.LOCAL);
    } catch (IOException e) {
      e.printStackTrace();
    }

    SatelliteFactory satelliteFactory = app.getFactoryByClass(SatelliteFactory.class);
    Satellite satellite = satelliteFactory.create(satelliteGrid);

    SavedSatellite saved = new SavedSatellite(satellite);

    SavedSatellite loaded = null;
    FileOutputStream fos = null;
    try {
      fos = new FileOutputStream("satellite.dat");
      ObjectOutputStream oos = new ObjectOutputStream(fos);
      oos.writeObject(saved);
      oos.flush();
      oos.close();
    } catch (IOException e) {
      e.printStackTrace();
      getApp().showErrorAlert("An error occured!");
      getApp().showErrorAlert(e.getClass().getSimpleName());
    }

    FileInputStream fis = null;
    try {
      fis = new FileInputStream("satellite.dat");
      ObjectInputStream ois = new ObjectInputStream(fis);
      loaded = (SavedSatellite) ois.readObject();
      ois.close();
    } catch (IOException | ClassNotFoundException e) {
      e.printStackTrace();
      getApp().showErrorAlert("An error occured!");
      getApp().showErrorAlert(e.getClass().getSimpleName());
    }

    getApp().showSuccessAlert("If no error occurred, test was successful!");
  }

  private void testSolarSysten() {
    
  }

  private void testAsteroidTarget() {
    // Clearing drops the previous check's graphics but also removes the back button and the menu,
    // which are added straight back.
    hudStage.clear();

    hudStage.addActor(backButton);
    hudStage.addActor(actionsMenu);

    String filename = "savedAsteroidTarget.dat";
    TargetSettings settings = new TargetSettings();
    // The single tag asteroid is what the generate call below receives. Its result is cast to
    // AsteroidTarget, so any other returned type throws ClassCastException, which the menu's
    // handler for AssertionFailedError does not catch.
    settings.tags = new ArrayList<>();
    settings.tags.add("asteroid");

    AstraXTargetFactory factory = AstraXApp.astraX.getFactoryByClass(AstraXTargetFactory.class);
    AsteroidTarget target = (AsteroidTarget) factory.generate(settings);

    SavedAsteroidTarget savedTarget = new SavedAsteroidTarget(target);

    // The target is saved through its SavedAsteroidTarget wrapper to savedAsteroidTarget.dat, a
    // different file from the celestial check's. The returned state is shown in a success alert
    // whatever its value.
    FileHandler.State state = AstraXApp.astraX.getJavaFileHandler().saveFileBinary(savedTarget, filename, null);

    Message msg = new Message(Message.MessageType.SUCCESS, "Saved: " + state);
    AstraXApp.astraX.showMessageAlert(msg);

    AsteroidFactory asteroidFactory = AstraXApp.astraX.getFactoryByClass(AsteroidFactory.class);

    // => READ
    SavedAsteroidTarget readTarget = (SavedAsteroidTarget) AstraXApp.astraX.getJavaFileHandler().readFileBinary(filename, null);
    // Reading casts the stored object back to SavedAsteroidTarget, and AsteroidFactory rebuilds an
    // AsteroidTarget from it to compare with the generated one.
    AsteroidTarget loadedTarget = asteroidFactory.deserialize(readTarget);


    // assertEquals throws AssertionFailedError at the first mismatch, so the later checks and the
    // display step are skipped. The fields compared are the ID, model name, base image, deposit
    // size and deposit name.
    Assertions.assertEquals(target.getID(), loadedTarget.getID());
    Assertions.assertEquals(target.getModel().getSettings().name, loadedTarget.getModel().getSettings().name);
    Assertions.assertEquals(target.getModel().getSettings().baseImage, loadedTarget.getModel().getSettings().baseImage);
    Assertions.assertEquals(target.getModel().getResourceDeposit().getDepositSize(), loadedTarget.getModel().getResourceDeposit().getDepositSize());
    Assertions.assertEquals(target.getModel().getResourceDeposit().getName(), loadedTarget.getModel().getResourceDeposit().getName());

    // => Add asteroid, centered like the celestial target (in the corner it would cover Back)
    loadedTarget.getGraphics().setPosition(
            Gdx.graphics.getWidth() / 2 - loadedTarget.getGraphics().getWidth() / 2f,
            Gdx.graphics.getHeight() / 2 - loadedTarget.getGraphics().getHeight() / 2f
    );
    // The rebuilt asteroid's graphics go on the HUD stage, centered the same way as the celestial
    // target's.
    hudStage.addActor(loadedTarget.getGraphics());
  }

  private void testCelestialTarget() {
    hudStage.clear();

    hudStage.addActor(backButton);
    hudStage.addActor(actionsMenu);

    // => SAVE
    String filename = "savedTarget.dat";
    TargetSettings settings = new TargetSettings();
    settings.tags = new ArrayList<>();
    // Follows the same flow as the asteroid check, with the tag habitable, a CelestialTarget cast
    // and savedTarget.dat as the file.
    settings.tags.add("habitable");

    AstraXTargetFactory factory = AstraXApp.astraX.getFactoryByClass(AstraXTargetFactory.class);
    CelestialTarget target = (CelestialTarget) factory.generate(settings);

    SavedCelestialTarget savedTarget = new SavedCelestialTarget(target);

    FileHandler.State state = AstraXApp.astraX.getJavaFileHandler().saveFileBinary(savedTarget, filename, null);

    Message msg = new Message(Message.MessageType.SUCCESS, "Saved: " + state.name());
    AstraXApp.astraX.showMessageAlert(msg);

    PlanetFactory planetFactory = AstraXApp.astraX.getFactoryByClass(PlanetFactory.class);

    // => READ
    SavedCelestialTarget readTarget = (SavedCelestialTarget) AstraXApp.astraX.getJavaFileHandler().readFileBinary(filename, null);
    CelestialTarget loadedTarget = planetFactory.deserialize(readTarget);

    // Compares the ID, world position, planet scale, icons and the number of custom traits; for
    // traits only the count is checked, not the traits themselves.
    Assertions.assertEquals(target.getID(), loadedTarget.getID());
    Assertions.assertEquals(target.getWorldPositionX(), loadedTarget.getWorldPositionX());
    Assertions.assertEquals(target.getWorldPositionY(), loadedTarget.getWorldPositionY());
    Assertions.assertEquals(target.getModel().getPlanetScale(), loadedTarget.getModel().getPlanetScale());
    Assertions.assertEquals(target.getModel().getCustomPlanetSettings().getTraits().size(), loadedTarget.getModel().getCustomPlanetSettings().getTraits().size());
    Assertions.assertEquals(target.getModel().getClassIcon(), loadedTarget.getModel().getClassIcon());
    Assertions.assertEquals(target.getModel().getTypeIcon(), loadedTarget.getModel().getTypeIcon());

    // Centering uses integer halves of the screen size. On a 1280 by 720 screen with graphics 200
    // wide and 100 tall, x is 640 minus 100, or 540, and y is 360 minus 50, or 310.
    loadedTarget.getGraphics().setPosition(
            Gdx.graphics.getWidth() / 2 - loadedTarget.getGraphics().getWidth() / 2f,
            Gdx.graphics.getHeight() / 2 - loadedTarget.getGraphics().getHeight() / 2f
    );
    hudStage.addActor(loadedTarget.getGraphics());
  }

  @Override
  public void updateOverride(float delta) {
    super.updateOverride(delta);
  }

  @Override
  public void create() {
    super.create();

    // use static context
    ComponentFactory componentFactory = AstraXApp.astraX.getAppFactoryByClass(ComponentFactory.class);

    PlanetGraphicsFactory graphicsFactory = AstraXApp.astraX.getFactoryByClass(PlanetGraphicsFactory.class);
    // This context is built over the HUD stage rather than a world stage. It is registered on
    // PlanetGraphicsFactory before any button can run a check.
    AstraXRenderContext astraXRenderContext = new AstraXRenderContext(
            componentFactory,
            getHudStage(),
            componentFactory.getSkin().getRegion("star_1")
    );

    graphicsFactory.setWorldRenderContext(astraXRenderContext);

    actionsMenu = new Menu<>(componentFactory, "dev");
    // Each button wraps its check in a Runnable through CustomAction. Only AssertionFailedError is
    // caught, printed and shown as an error alert with its message, so any other exception leaves
    // the Runnable.
    actionsMenu.addButtonForChoice(CustomAction.get(new Runnable() {
      @Override
      public void run() {
        try {
          testCelestialTarget();
        } catch (AssertionFailedError err) {
          err.printStackTrace();
          AstraXApp.astraX.showErrorAlert("Assertion failed: " + err.getMessage());
        }
      }
    }), "Test Celestial", actionsMenu.getStyle().buttonStyleName);
    // row ends the current row, so the four buttons stack vertically.
    actionsMenu.row();
    actionsMenu.addButtonForChoice(CustomAction.get(new Runnable() {
      @Override
      public void run() {
        try {
          testAsteroidTarget();
        } catch (AssertionFailedError err) {
          err.printStackTrace();
          AstraXApp.astraX.showErrorAlert("Assertion failed: " + err.getMessage());
        }
      }
    }), "Test Asteroid", actionsMenu.getStyle().buttonStyleName);
    actionsMenu.row();
    actionsMenu.addButtonForChoice(CustomAction.get(new Runnable() {
      @Override
      public void run() {
        try {
          testSolarSysten();
        } catch (AssertionFailedError err) {
          err.printStackTrace();
          AstraXApp.astraX.showErrorAlert("Assertion failed: " + err.getMessage());
        }
      }
    }), "Test Solar System", actionsMenu.getStyle().buttonStyleName);
    actionsMenu.row();
    actionsMenu.addButtonForChoice(CustomAction.get(new Runnable() {
      @Override
      public void run() {
        try {
          testSatelliteTarget();
        } catch (AssertionFailedError err) {
          err.printStackTrace();
          AstraXApp.astraX.showErrorAlert("Assertion failed: " + err.getMessage());
        }
      }
    }), "Test Satellite", actionsMenu.getStyle().buttonStyleName);
    // pack sizes the menu to fit its buttons before it is placed at 100, 400.
    actionsMenu.pack();
    actionsMenu.setPosition(
            100,
            400
    );
    hudStage.addActor(actionsMenu);
  }

}
