/*
 * Runs one serialization round trip for a satellite when the screen is created. It loads a
 * blueprint from a local JSON file, builds a Satellite from it and wraps it in SavedSatellite. It
 * writes that to satellite.dat with Java object streams, reads it back and reports the result
 * through app alerts.
 */
package com.ixvibex.astrax.app.screen.test;

import com.badlogic.gdx.InputProcessor;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.Satellite;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteFactory;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteGrid;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SavedSatellite;
import com.ixvibex.astrax.io.BlueprintLoader;
import com.ixvibex.astrax.io.FileHandler;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SavedSatelliteTest extends DevScreenBase {

  public SavedSatelliteTest(AstraXApp game) {
    super(game);
  }

  @Override
  public InputProcessor getActiveInputProcessor() {
    return hudStage;
  }

  @Override
  public void create() {
    super.create();

    BlueprintLoader blueprintLoader = new BlueprintLoader();

    // If loading fails, only the stack trace is printed, and satelliteGrid is still null when
    // passed to create below.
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
      // The relative name resolves against the process working directory; closing the
      // ObjectOutputStream also closes the underlying file stream.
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
      // readObject throws ClassNotFoundException if the stored class cannot be found, and the cast
      // requires the stored object to be a SavedSatellite.
      loaded = (SavedSatellite) ois.readObject();
      ois.close();
    } catch (IOException | ClassNotFoundException e) {
      e.printStackTrace();
      getApp().showErrorAlert("An error occured!");
      getApp().showErrorAlert(e.getClass().getSimpleName());
    }

    // This alert is shown on every run, after any error alerts raised above.
    getApp().showSuccessAlert("If no error occurred, test was successful!");
  }

}
